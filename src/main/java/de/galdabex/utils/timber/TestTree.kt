/*
 * Prints each log line to standard output with a level prefix, and tags each line with the simple
 * class name plus method, file and line number, unshortened.
 */
package de.galdabex.utils.timber

import android.util.Log
import timber.log.Timber

class TestTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        tag = tag.substringAfterLast(".")

        val methodFileTag = ".${element.methodName}(${element.fileName}:${element.lineNumber})"

        return tag + methodFileTag
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Any other priority gets no prefix.
        val logLevel = when (priority) {
            Log.VERBOSE -> "[Verbose] "
            Log.DEBUG -> "[DEBUG] "
            Log.INFO -> "[Info] "
            Log.WARN -> "[WARNING] "
            Log.ERROR -> "[ERROR] "
            Log.ASSERT -> "[ASSERT] "
            else -> ""
        }
        // Prefixes already end in a space, so two spaces follow them; a null tag prints as "null",
        // and a throwable adds only its message, not its stack trace.
        println(logLevel + " " + tag + " " + message + " " + (t?.message ?: ""))
    }
}

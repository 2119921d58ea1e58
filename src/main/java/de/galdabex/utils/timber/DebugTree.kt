package de.galdabex.utils.timber

import android.os.Build
import timber.log.Timber

open class DebugTree : Timber.DebugTree() {

    // Log tags were limited to 23 characters before API 24.
    private val MAX_TAG_LENGTH = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        23
    } else
        82

    /**
     * Shortens the string to at most [length] characters, ending in an ellipsis when it is cut.
     * @param length the max length of the result
     * @return the string as-is if it fits, an empty string if [length] is not positive,
     * else its first <code>length - 1</code> characters followed by an ellipsis.
     */
    private fun String.ellipsize(length: Int): String = if (this.length > length) {
        // Guards substring against a negative end index when the method and file part alone fill
        // the limit.
        if (length <= 0) {
            ""
        } else {
            val s = this.substring(0, length - 1)
            "${s}…"
        }
    } else {
        this
    }

    override fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className

        tag = tag.substringAfterLast(".")

        val methodFileTag = ".${element.methodName}(${element.fileName}:${element.lineNumber})"

        // The 4 covers "DBGLOG" beyond 2, plus 3 spare; e.g. on API 23 with a 14-character method
        // part, the class name gets 23-4-3-14 = 2 characters, "X…".
        return "DBGLOG " + tag.ellipsize(MAX_TAG_LENGTH - 4 - 3 - methodFileTag.length) + methodFileTag
    }
}

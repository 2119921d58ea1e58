/*
 * Turns a throwable into a message for the user. Connection failures, unknown hosts and failed
 * server calls map to string resources, and anything else falls back to its own message or
 * toString().
 */
package de.galdabex.offset.utils

import android.content.Context
import de.galdabex.offset.R
import java.net.ConnectException
import java.net.UnknownHostException

fun Throwable.localise(ctx: Context): String {
    return when (this) {
        is ConnectException -> ctx.getString(R.string.error_could_not_connect)
        is UnknownHostException -> ctx.getString(R.string.error_no_internet)
        is CallFailedException -> when (code) {
            // Codes 400 and 401 count as authentication errors, and any other code is shown inside
            // the generic message.
            400, 401 -> ctx.getString(R.string.error_auth_error)
            else -> ctx.getString(R.string.error_generic_error_with_code, code.toString())
        }
        else -> this.message ?: toString()
    }
}

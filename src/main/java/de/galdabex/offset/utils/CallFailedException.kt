package de.galdabex.offset.utils

/**
 * Exception for a server response with an error. The [code] contains the server-code to further
 * distinguish between authentication errors (400 and 401) and other errors
 */
class CallFailedException(val code: Int) : Exception("Failed with code $code")

package de.galdabex.utils.extensions

/**
 * Turns a `when` into an expression, so the compiler requires it to cover every case.
 */
fun <T> T.exhaustive(): T = this

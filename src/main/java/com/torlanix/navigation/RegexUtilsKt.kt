/*
 * Whole-sequence regex match that compiles the pattern anew on each call.
 */
package com.torlanix.navigation

internal fun CharSequence.matches(regex: String): Boolean =
    Regex(regex).matches(this)

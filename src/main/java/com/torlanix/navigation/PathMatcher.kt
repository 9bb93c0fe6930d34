package com.torlanix.navigation

/**
 * Whether a link's path matches one of the shop's page patterns (ApiUrls' regexes), as a whole.
 */
object PathMatcher {

    @JvmStatic
    fun matches(path: String, regex: String): Boolean = path.matches(regex.toRegex())
}

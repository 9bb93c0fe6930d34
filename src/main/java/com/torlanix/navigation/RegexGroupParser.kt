package com.torlanix.navigation

import java.util.regex.Pattern

/**
 * Reads a number out of a link's path: the given group of the first match of the pattern.
 */
class RegexGroupParser {

    companion object {

        /**
         * The group as a number; null when the pattern is not found or the group is not a number.
         */
        @JvmStatic
        fun findGroup(regex: String, index: Int, content: String): Int? {
            val matcher = Pattern.compile(regex).matcher(content)
            if (!matcher.find()) {
                return null
            }
            return matcher.group(index)?.toIntOrNull()
        }
    }
}

package com.torlanix.base.utils

import android.text.Html
import android.text.Spanned
import android.util.Patterns

import java.text.DecimalFormat
import java.util.Locale

fun truncate(obj: Any?, maxLength: Int, suffix: String?): String {

    if (obj == null) return ""

    val string = obj.toString()

    // The suffix is added only when text is cut, so output can exceed maxLength:
    // truncate("abcdef", 3, "...") gives "abc...", and a null suffix appends "null".
    if (string.length <= maxLength) return string

    return string.substring(0, maxLength) + suffix
}

fun isNullOrSpace(str: String?): Boolean {
    return str == null || str.isBlank()
}

fun formatNumber(obj: Any?, pattern: String?): String {
    val formatter = DecimalFormat(pattern)
    return formatter.format(obj)
}

fun String.toLowerCase(): String {
    return toLowerCase(Locale.getDefault())
}

fun dotStringParser(list: List<String?>): Spanned {
    var strNoticeLine = ""
    for (i in 0 until list.size) {
        // Null items render as the text null.
        strNoticeLine += "&#8226;  ${list[i]}<br/>"
    }
    return Html.fromHtml(strNoticeLine)
}

/**
 * return defaultValue when the text is null or blank,
 * else return the text
 *
 * @defaultValue value to fill in, empty string when omitted
 */
@JvmOverloads
fun String?.getText(defaultValue: String = ""): String {
    return if (this.isNullOrBlank()) {
        defaultValue
    }
    else {
        this
    }
}

fun CharSequence?.isValidEmail(): Boolean {
    return !(this == null || this.isEmpty()) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * CMS 變數在拆成 List 時的會有的 html tags
 *
 * @param htmlString    html
 * @return        array list
 */
fun splitHtmlToList(htmlString: String): List<String> {
    // A closing </li> leaves an empty last element: "<ul><li>a</li><li>b</li></ul>" gives [a, b,
    // ""].
    return htmlString
            .replace("<ul>", "")
            .replace("</ul>", "")
            .replace("<li>", "")
            .split("</li>")
}

/*
 * Extracts campaign-tracking parameters from a URI into a UtmInfo. It takes the text after the
 * first "?", URL-decodes it when it holds an encoded "=", splits it on "&" and "=", and stores
 * each recognised key. If no source is found, the host becomes the source. The function returns
 * null for an empty URI string, for text without any "=", or when decoding fails.
 */
@file:JvmName("UtmExtractorKt")

package com.torlanix.base.utils.utm

import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

fun parseUtm(uri: Uri): UtmInfo? {
    val utmInfo = UtmInfo()
    val utmParams = uri.toString()
    if (utmParams.toString().isEmpty()) {
        return null
    }
    // Keep only the query part when the url has one.
    var utmString = utmParams
    if (utmString.contains("?")) {
        if (utmString.split("?").size > 1) {
            // Only the text between the first and second "?" is kept, so "a?b?c" yields "b".
            utmString = utmString.split("?")[1]
        }
    }
    // "%3D" is the encoded "=", so the whole string is decoded, and the plain "=" check is
    // skipped.
    if (utmString.contains("%3D")) {
        try {
            utmString = URLDecoder.decode(utmString, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            return null
        }
    } else if (!utmString.contains("=")) {
        return null
    }
    val params = utmString.split("&")
    for (param in params) {
        val kv = param.split("=")
        // Pairs with no "=" or with several, such as "a=b=c", are skipped; unknown keys are
        // ignored, and a repeated key keeps its last value.
        if (kv.size == 2) {
            val key = kv[0]
            val value = kv[1]
            when (key) {
                UtmParam.UTM_CAMPAIGN.key -> utmInfo.apply { campaign = value }
                UtmParam.UTM_SOURCE.key -> utmInfo.apply { updateSource(value) }
                UtmParam.UTM_MEDIUM.key -> utmInfo.apply { medium = value }
                UtmParam.UTM_CONTENT.key -> utmInfo.apply { content = value }
                UtmParam.UTM_TERM.key -> utmInfo.apply { term = value }
                UtmParam.ACLID.key -> utmInfo.apply { aclid = value }
                UtmParam.CP1.key -> utmInfo.apply { cp1 = value }
                UtmParam.DCLID.key -> utmInfo.apply { dclid = value }
                UtmParam.GCLID.key -> utmInfo.apply { gclid = value }
                UtmParam.UTM_ID.key -> utmInfo.apply { this.utmId = value }
                UtmParam.ANID.key -> utmInfo.apply { anid = value }
                UtmParam.GMOB_T.key -> utmInfo.apply { gmobT = value }
            }
        }
    }
    // Fall back to the host as source when none was given.
    if (utmInfo.source.isEmpty()) {
        // A URI with no host passes an empty string.
        utmInfo.updateSource(uri.host ?: "")
    }
    return utmInfo
}

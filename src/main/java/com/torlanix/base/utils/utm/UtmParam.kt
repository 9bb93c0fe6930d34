package com.torlanix.base.utils.utm

/**
 * The query keys parseUtm reads.
 */
enum class UtmParam(val key: String) {
    UTM_CAMPAIGN("utm_campaign"),
    UTM_SOURCE("utm_source"),
    UTM_MEDIUM("utm_medium"),
    UTM_CONTENT("utm_content"),
    UTM_TERM("utm_term"),
    ACLID("aclid"),
    CP1("cp1"),
    DCLID("dclid"),
    GCLID("gclid"),
    UTM_ID("utm_id"),
    ANID("anid"),
    GMOB_T("gmob_t")
}

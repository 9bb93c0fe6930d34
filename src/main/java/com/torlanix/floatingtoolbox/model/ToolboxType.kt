package com.torlanix.floatingtoolbox.model

/**
 * Kind of a floating toolbox entry, from the CMS toolbox id.
 */
enum class ToolboxType {
    LINE,
    FACEBOOK,
    INSTAGRAM,
    CUSTOM,
    STORE_INFO,
    COUPON,
    FB_MESSENGER,
    UNKNOWN
}

package com.torlanix.base.utils.utm

/**
 * The campaign parameters of one link (see parseUtm); a parameter the link lacks is "".
 */
class UtmInfo {
    @JvmField var campaign: String = ""
    @JvmField var source: String = ""
    @JvmField var medium: String = ""
    @JvmField var content: String = ""
    @JvmField var term: String = ""
    @JvmField var utmId: String = ""
    @JvmField var aclid: String = ""
    @JvmField var cp1: String = ""
    @JvmField var dclid: String = ""
    @JvmField var gclid: String = ""
    @JvmField var anid: String = ""
    @JvmField var gmobT: String = ""

    fun updateSource(value: String) {
        source = value
    }
}

package com.torlanix.data.model_bff.welcomepage

/**
 * The splash's combined answer: the member's login state next to the welcome page settings.
 */
class WelcomeComposeData(
    val memberSettings: WelcomeMemberSettings,
    val loginStatus: WelcomeLoginStatus,
    val shopSettings: WelcomeShopSettings,
    val crmSettings: WelcomeCrmSettings,
    val shopStaticSetting: ShopStaticSetting,
    val cmsData: WelcomeCmsData
)

/** Which member features the shop's contract includes. */
class WelcomeMemberSettings {
    var memberModule: Boolean = false
    var locationMember: Boolean = false
}

/** The login state the server has for this member ("" when logged out, "Logout" to drop it). */
class WelcomeLoginStatus(val status: String)

/** The app's hosts and web settings. */
class WelcomeShopSettings {
    var cdnDomain: String = ""
    var officialShopAvailable: Boolean = false
    var officialShopDomain: String = ""
    var mobileDomain: String = ""
    var isFBFanPageWebView: Boolean = false
    var isAntiFraud: Boolean = false
}

class WelcomeCrmSettings {
    var crmEnabled: Boolean = false
}

/** Third-party login switches; the auth one stays null when the server does not say. */
class ShopStaticSetting(
    val thirdPartyBasedAuthEnabled: Boolean?,
    val thirdPartyAppSSOEnabled: Boolean
)

/** CMS state: whether CMS styling is on, with its theme colours and global styles. */
class WelcomeCmsData {
    var result: Boolean = false
    var themeColors: Map<String, Any> = HashMap()
    var globalStyles: Map<String, Any> = HashMap()
}

package com.torlanix.base.config

import android.content.Context
import android.content.Intent
import com.torlanix.base.config.model.LocationType
import com.torlanix.base.config2.ExternalAppType
import com.torlanix.base.config2.FeatureModule
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's settings. They ship in assets/config.json and are read by init (NyApp calls it when
 * the base context is attached); the splash overwrites some of them (cdnDomain, the domain and
 * Facebook settings, the redirect whitelist) with the shop server's answers.
 *
 * The system property "torlanix.server" (for example http://localhost:8080) points every
 * server host but the shop's website at one server; its scheme also sets whether SSL is used.
 *
 * Callers reach the same object as AppConfig.INSTANCE, AppConfig.instance, AppConfig.config, or
 * through the static methods.
 */
object AppConfig {

    @JvmField val instance: AppConfig = this
    @JvmField val config: AppConfig = this
    @JvmField val AppConfig: AppConfig = this

    private const val PREFS = "com.torlanix.appconfig"
    const val SERVER_PROPERTY = "torlanix.server"

    private var appContext: Context? = null
    private var json: JSONObject = JSONObject()

    /** Reads assets/config.json and the values the splash stored with flush. */
    @JvmStatic
    fun init(context: Context) {
        appContext = context
        json = try {
            context.assets.open("config.json").bufferedReader().use { JSONObject(it.readText()) }
        } catch (e: Exception) {
            JSONObject()
        }
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString("cdnDomain", null)?.let { cdnDomain = it }
        prefs.getString("redirectWhitelist", null)?.let { saved ->
            redirectWhitelist = Gson().fromJson(saved, Array<RedirectWhitelist>::class.java).toList()
        }
    }

    /** Stores the values that came from the server, so the next start begins with them. */
    fun flush() {
        appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putString("cdnDomain", serverCdnDomain)
            ?.putString("redirectWhitelist", Gson().toJson(redirectWhitelist))
            ?.apply()
    }

    private fun str(key: String, default: String = ""): String = json.optString(key, default)
    private fun bool(key: String, default: Boolean = false): Boolean = json.optBoolean(key, default)
    private fun int(key: String, default: Int = 0): Int = json.optInt(key, default)

    /**
     * A server host from the "servers" block, or the host of the torlanix.server setting; the
     * shop's website ("web": the host of its links, cookies and shared pages) stays as configured.
     */
    private fun host(key: String): String {
        val server = System.getProperty(SERVER_PROPERTY)
        if (!server.isNullOrEmpty() && key != "web") {
            return server.substringAfter("://").trimEnd('/')
        }
        return json.optJSONObject("servers")?.optString(key, "") ?: ""
    }

    // ---- shop and app ----

    @JvmStatic fun getShopId(): Int = int("shopId")

    @get:JvmName("shopIdValue")
    val shopId: Int get() = getShopId()

    fun getAppName(): String = str("appName")

    @JvmStatic fun getAppVersion(): String = str("appVersion", "1.0.0")

    fun getVersionName(): String = getAppVersion()

    fun getDefaultVersionName(): String = getAppVersion()

    fun getVersionCode(): Int = int("versionCode", 1)

    fun getAppId(): String = str("gaAppId")

    fun getGlobalId(): String = str("gaGlobalId")

    fun getTrackingId(): String = str("trackingId")

    fun getCountryCode(): String = str("countryCode", "TW")

    /** The kind of cart the app asks the server for ("cartType" in config.json). */
    fun getCartType(): String = str("cartType", "Normal")

    /** What the promotion basket's calculation is asked for ("basketParameter" in config.json). */
    fun getBasketParameter(): String = str("basketParameter", "AndroidApp")

    private val sessionId: String = java.util.UUID.randomUUID().toString()

    /** This run's session with the shop server (the cart's calculations name it). */
    fun getSessionId(): String = sessionId

    fun getAppContext(): Context? = appContext

    @JvmStatic fun getOsType(): String = "Android"

    @JvmStatic fun getDeviceType(): String = "Mobile"

    @JvmStatic fun getShopType(): ShopType = enumValue(str("shopType"), ShopType.NORMAL)

    fun getThemeType(): ThemeType = enumValue(str("themeType"), ThemeType.A)

    fun getHomeType(): HomeType = enumValue(str("homeType"), HomeType.NONE)

    fun getAdultCensorConfig(): Int = int("adultCensor")

    fun getAppPrivacyParam(): Int = getShopId()

    @JvmStatic fun isAgeVerificationRequired(): Boolean = bool("ageVerificationRequired")

    @JvmStatic fun shouldResetState(): Boolean = bool("resetStateOnResume")

    @JvmField val defaultThemeColor: String = "#E5004F"

    @JvmField val appScheme: String = "torlanix"

    // ---- servers ----

    fun getApiServerHostName(): String = host("api")
    fun getApi2ServerHostName(): String = host("api2")
    fun getCdnServerHostName(): String = host("cdn")
    fun getWebServerHostName(): String = host("web")
    fun getCmsServerHostName(): String = host("cms")
    fun getAppDomainServer(): String = host("appDomain")
    fun getAppCdnServer(): String = host("appCdn")
    fun getGraphQLHostName(): String = host("graphQL")

    fun isApi2Enabled(): Boolean = bool("api2Enabled", true)

    /** True when the servers are reached over plain http. */
    fun isSslDisabled(): Boolean {
        val server = System.getProperty(SERVER_PROPERTY)
        if (!server.isNullOrEmpty()) {
            return server.startsWith("http://")
        }
        return bool("sslDisabled")
    }

    fun isOverrideHostNameVerify(): Boolean = bool("overrideHostNameVerify")

    fun isDebugToolEnabled(): Boolean = bool("debugToolEnabled")

    /** The cart pays in ShoppingCartPaymentFragment (else in the older pay-ready page). */
    fun isNewPaymentFlow(): Boolean = bool("newPaymentFlow")

    /** The cart's summary leaves out the currency note. */
    fun shouldHideCurrencyDesc(): Boolean = bool("hideCurrencyDesc")

    @JvmStatic fun isDebug(): Boolean = bool("debug")

    @JvmStatic fun isDebugMode(): Boolean = bool("debug")

    @JvmStatic fun isDryRun(): Boolean = bool("analyticsDryRun", true)

    @JvmStatic fun isExceptionHandlingEnabled(): Boolean = bool("analyticsExceptionHandling")

    private var serverCdnDomain: String = ""

    /** CDN host sent by the shop server at start (AppProperty); the CDN Retrofit is built on it. */
    @JvmStatic
    var cdnDomain: String
        get() = if (serverCdnDomain.isEmpty()) getCdnServerHostName() else serverCdnDomain
        set(value) { serverCdnDomain = value }

    // These hosts are read anew each time, as the getters above are, so they follow the
    // torlanix.server setting when one run moves it to another server (tests in one process).
    @JvmField val ecouponServer: Lazy<String> = hostValue("ecoupon")
    @JvmField val trackDomain: Lazy<String> = hostValue("track")
    private fun hostValue(key: String): Lazy<String> = object : Lazy<String> {
        override val value: String get() = host(key)
        override fun isInitialized(): Boolean = true
    }
    @JvmField val aesKey: Lazy<String> = lazy { str("aesKey") }
    @JvmField val aesIv: Lazy<String> = lazy { str("aesIv") }
    @JvmField val aesSalt: Lazy<String> = lazy { str("aesSalt") }
    @JvmField val dataDroidLogEnabled: Lazy<Boolean> = lazy { bool("dataDroidLog") }
    @JvmField val trackServiceEnabled: Lazy<Boolean> = lazy { bool("trackServiceEnabled", true) }
    @JvmField val cmsBlockEnabled: Lazy<Boolean> = lazy { bool("cmsBlockEnabled", true) }
    @JvmField val currencyCodeLazy: Lazy<String> = lazy { str("currencyCode", "TWD") }
    @JvmField val logLevelLazy: Lazy<String> = lazy { str("analyticsLogLevel", "warning") }
    @JvmField val sampleRateEnabledLazy: Lazy<Boolean> = lazy { bool("analyticsSampleRateEnabled") }
    @JvmField val sampleRateLazy: Lazy<Double> = lazy { json.optDouble("analyticsSampleRate", 100.0) }
    @JvmField val overrideUpdateApp: Lazy<Boolean> = lazy { bool("overrideUpdateApp") }
    @JvmField val locationBookEnabled: Lazy<Boolean> = lazy { bool("locationBookEnabled", true) }
    @JvmField val invoiceEnabled: Lazy<Boolean> = lazy { bool("invoiceEnabled", true) }
    @JvmField val hideSupplierInfo: Lazy<Boolean> = lazy { bool("hideSupplierInfo") }
    @JvmField val serviceAnnouncementEnabled: Lazy<Boolean> = lazy { bool("serviceAnnouncementEnabled") }
    // The third-party (SSO) login: whether the third-party app's hand-off is tried, and the state,
    // source and auth source that its authorize link carries.
    @JvmField val thirdPartyLoginEnabled: Lazy<Boolean> = lazy { bool("thirdPartyLoginEnabled") }
    @JvmField val authState: Lazy<String> = lazy { str("authState") }
    @JvmField val sourceName: Lazy<String> = lazy { str("sourceName", "AndroidApp") }
    @JvmField val authSourceName: Lazy<String> = lazy { str("authSourceName") }

    // ---- domains ----

    class DomainConfig(
        var isEnabled: Boolean = false,
        var domain: String = "",
        var isOfficialUrlEnabled: Boolean = false,
        var officialUrl: String? = null,
        var mobileDomain: String? = null
    ) {
        var host: String
            get() = domain
            set(value) { domain = value }
    }

    class SiteConfig(val hostName: String)

    class FacebookConfig(var isFanPageWebView: Boolean = false)

    private val domainConfig = DomainConfig()
    private val customDomainSetting by lazy { domainConfigOf("customDomain") }
    private val referralDomainSetting by lazy { domainConfigOf("referralDomain") }
    private val facebookConfig = FacebookConfig()
    private var antiFraud = false

    private fun domainConfigOf(key: String): DomainConfig {
        val domain = json.optString(key, "")
        return DomainConfig(domain.isNotEmpty(), domain)
    }

    @JvmStatic fun getDomainConfig(): DomainConfig = domainConfig

    fun getCustomDomainConfig(): DomainConfig = customDomainSetting

    fun getOfficialShopUrlSetting(): DomainConfig = customDomainSetting

    fun getReferralDomainConfig(): DomainConfig = referralDomainSetting

    /** The shop's own web domain, or "" when it has none. */
    fun getCustomDomain(): String = if (customDomainSetting.isEnabled) customDomainSetting.domain else ""

    @JvmStatic fun getFacebookConfig(): FacebookConfig = facebookConfig

    @JvmStatic fun setAntiFraud(enabled: Boolean) {
        antiFraud = enabled
    }

    @JvmStatic fun getWebDomain(): String = getWebServerHostName()

    fun getWebHost(): String = getWebServerHostName()

    fun getDefaultHost(): String = getWebServerHostName()

    fun getDefaultDomain(): String = getWebServerHostName()

    fun getAppDomain(): String = getAppDomainServer()

    fun getDomain(): String = getAppDomainServer()

    @JvmStatic fun getShopDomain(): String = domainConfig.mobileDomain ?: getWebServerHostName()

    @JvmStatic fun getAlternateDomain(): String = domainConfig.officialUrl ?: getCustomDomain()

    @JvmStatic fun getSiteConfig(): SiteConfig = SiteConfig(getAppDomainServer())

    @JvmStatic fun getDynamicLinkDomain(): String = str("dynamicLinkDomain")

    fun getFdlDomain(): String = getDynamicLinkDomain()

    /** One app that links may open: web links on its domains, or links with its schemes. */
    class RedirectWhitelist(
        val packageName: String = "",
        val domain: List<String> = emptyList(),
        val scheme: List<String> = emptyList()
    )

    private var redirectWhitelist: List<RedirectWhitelist> = emptyList()

    @JvmStatic fun getRedirectWhitelist(): List<RedirectWhitelist> = redirectWhitelist

    @JvmStatic fun setRedirectWhitelist(list: List<*>?) {
        redirectWhitelist = list?.filterIsInstance<RedirectWhitelist>() ?: emptyList()
    }

    // ---- features ----

    class FeatureSetting(
        @JvmField val isEnabled: Boolean,
        @JvmField val displayName: String,
        @JvmField val value: String,
        @JvmField val url: String
    ) {
        override fun toString(): String = "$displayName (enabled: $isEnabled)"
    }

    @JvmStatic
    fun getFeatureSetting(module: FeatureModule): FeatureSetting {
        val setting = json.optJSONObject("features")?.optJSONObject(module.name) ?: JSONObject()
        return FeatureSetting(
            setting.optBoolean("enabled", false),
            setting.optString("displayName", module.name),
            setting.optString("value", ""),
            setting.optString("url", setting.optString("value", ""))
        )
    }

    fun getModule(module: FeatureModule): FeatureSetting = getFeatureSetting(module)

    @JvmStatic fun getFeature(module: FeatureModule): FeatureSetting? = getFeatureSetting(module)

    /** Whether the location feature of that name is on. */
    @JvmStatic fun getLocation(type: LocationType): Boolean = isFeatureEnabled(FeatureModule.valueOf(type.name))

    @JvmStatic fun isFeatureEnabled(module: FeatureModule): Boolean = getFeatureSetting(module).isEnabled

    fun isModuleEnabled(module: FeatureModule): Boolean = isFeatureEnabled(module)

    fun isEnabled(module: FeatureModule): Boolean = isFeatureEnabled(module)

    @JvmStatic fun getModuleTitle(module: FeatureModule): String = getFeatureSetting(module).displayName

    @JvmStatic fun isCouponEnabled(): Boolean = isFeatureEnabled(FeatureModule.ECoupon)

    fun isFacebookWebPage(): Boolean = facebookConfig.isFanPageWebView

    @JvmStatic fun isFanPageWebEnabled(): Boolean = facebookConfig.isFanPageWebView

    fun isLocationServiceEnabled(): Boolean = bool("locationServiceEnabled")

    fun isLocationEnabled(): Boolean = isLocationServiceEnabled()

    fun isBrandLogoEnabled(): Boolean = bool("brandLogoEnabled")

    fun isLoginRequired(): Boolean = bool("loginRequired")

    fun isTaiwanShop(): Boolean = getCountryCode() == "TW"

    // ---- main screen ----

    /** The main screen's tabs in order: tab type name to its display name. */
    fun getShopMainTabs(): Map<String, String> {
        val tabs = LinkedHashMap<String, String>()
        val obj = json.optJSONObject("shopMainTabs") ?: JSONObject().put("Home", "Home")
        for (key in obj.keys()) {
            tabs[key] = obj.optString(key)
        }
        return tabs
    }

    /** Per tab, its name by language key, with "defaultDisplayName" as the fallback. */
    fun getDisplayNames(): Map<String, Map<String, String>> {
        val names = HashMap<String, Map<String, String>>()
        val obj = json.optJSONObject("displayNames") ?: return names
        for (tab in obj.keys()) {
            val byLanguage = obj.optJSONObject(tab) ?: continue
            names[tab] = byLanguage.keys().asSequence().associateWith { byLanguage.optString(it) }
        }
        return names
    }

    fun getExternalAppInfo(type: ExternalAppType): ExternalAppInfo {
        val app = json.optJSONObject("externalApps")?.optJSONObject(type.name) ?: JSONObject()
        return ExternalAppInfo(
            app.optString("packageName"), app.optInt("minVersionCode"), app.optString("appName"),
            app.optString("launchClassName"), app.optString("prefix"), app.optString("baseUrl")
        )
    }

    fun getExternalApp(type: ExternalAppType): ExternalAppInfo = getExternalAppInfo(type)

    fun getExternalAppConfig(type: ExternalAppType): ExternalAppInfo = getExternalAppInfo(type)

    class ExternalAppInfo(
        @JvmField val packageName: String,
        @JvmField val minVersionCode: Int,
        @JvmField val appName: String,
        @JvmField val launchClassName: String,
        @JvmField val prefix: String,
        @JvmField val baseUrl: String
    ) {
        @JvmField val versionCode: Int = minVersionCode
    }

    fun getHomeIntent(context: Context): Intent =
        context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()

    private inline fun <reified E : Enum<E>> enumValue(name: String, default: E): E =
        enumValues<E>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default

    /**
     * The user that member-specific lists (promotions) are asked for: the logged-in member's code
     * as the start stored it, "" for a guest.
     */
    @JvmStatic fun getUserId(): String = com.torlanix.AppPreferences().memberCode

    /** The language the app shows (as the language settings hold it), for localized shop texts. */
    fun getLocaleCode(): String = appContext?.let { com.torlanix.base.utils.LanguageUtils.getCurrentLanguage(it) } ?: ""

    /**
     * The shop's id in its shop line (brand chain), sent with the discount-event call; "" when the
     * shop belongs to none.
     */
    @JvmStatic fun getShoplineId(): String = str("shoplineId")

    /**
     * The id that the shop home's layout template items are built with (config "layoutTemplateLimit").
     */
    fun getLimit(): Int = int("layoutTemplateLimit")

    /** The order of the side drawer's sections (names of sidebar.newsidebar.ModuleType). */
    @JvmStatic val sidebarSectionOrder: List<String>
        get() = json.optJSONArray("sidebarSectionOrder")?.let { array -> (0 until array.length()).map { array.getString(it) } }
                ?: listOf("Category", "InfoModule", "RetailStore")

    /** Whether the shop has physical stores to list. */
    @JvmStatic fun isPhysicalStoreEnabled(): Boolean = bool("physicalStoreEnabled")

    /** The links beside the brand logo in the header, "" for none. */
    fun getLeftLink(): String = str("leftLink")

    fun getRightLink(): String = str("rightLink")

    /** The language id that localized shop lists (promotions) are asked for (config "languageId"). */
    @JvmStatic fun getLanguageId(): Int = int("languageId")

    /** Whether my coupons has the store (physical shop) coupon tab (config "storeCouponEnabled"). */
    fun isStoreCouponEnabled(): Boolean = bool("storeCouponEnabled")

    /** Whether the coupon list opens with the coupon history (config "couponHistoryEnabled"). */
    fun isCouponHistoryEnabled(): Boolean = bool("couponHistoryEnabled")
}

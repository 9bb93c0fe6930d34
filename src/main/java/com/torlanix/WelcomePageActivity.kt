/*
 * Runs the startup sequence of the welcome screen and opens the next screen once every required
 * answer has arrived. onResume resets the readiness booleans and flags, then sends the language,
 * locale and redirect-whitelist requests. Once the language and locale subscribers have both
 * finished, loadAppConfigIfReady starts loadFacebookFlow, which runs the dynamic-link lookup, the
 * censor, advertising-id, app-state, device-registration and combined welcome queries, and the
 * Facebook deferred-link fetch. Each callback sets its boolean and calls launchIfReady, which
 * posts launchRunnable only when all nine are true. Blocking failures go to showOfflinePage, whose
 * retry starts the chain again.
 */
package com.torlanix

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.iid.FirebaseInstanceId
import com.torlanix.activity.ToolbarActivity
import com.torlanix.analytics.AnalyticsHelper
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.apiflag.AppIdHelper
import com.torlanix.base.activity.AdultCensorManager
import com.torlanix.base.censor.AgeVerification
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.ShopFeatureConfig
import com.torlanix.base.facebook.DeferredLinkListener
import com.torlanix.base.facebook.FacebookDeepLink
import com.torlanix.base.facebook.FacebookManager
import com.torlanix.base.login.LoginSettingStore
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.retrofit.DefaultSubscriber
import com.torlanix.base.tracking.ga.AnalyticsGaEvent
import com.torlanix.base.utils.ActionLogger
import com.torlanix.base.utils.NetworkUtils
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.ColorKey
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.cms.CmsContext
import com.torlanix.data.GsonProvider
import com.torlanix.data.model_bff.welcomepage.ShopStaticSetting
import com.torlanix.data.model_bff.welcomepage.WelcomeCmsData
import com.torlanix.data.model_bff.welcomepage.WelcomeComposeData
import com.torlanix.data.model_bff.welcomepage.WelcomeCrmSettings
import com.torlanix.data.model_bff.welcomepage.WelcomeLoginStatus
import com.torlanix.data.model_bff.welcomepage.WelcomeMemberSettings
import com.torlanix.data.model_bff.welcomepage.WelcomeShopSettings
import com.torlanix.data.model.censor.CensorInfo
import com.torlanix.data.model.openapp.AppNotificationData
import com.torlanix.graphql.api.Android_welcomePageApiQuery
import com.torlanix.graphql.api.LoginStateQuery
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.memberzone.MemberZoneHelper
import com.torlanix.referral.ReferrerTracker
import com.torlanix.retrofit.ApiRecorder
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.RetrofitFactory
import com.torlanix.shopapp.ShopContractSettingUtils
import com.torlanix.state.AppState
import com.torlanix.helper.CookieHelper
import com.torlanix.tools.PushIntentHelper
import com.torlanix.helper.UiUtils

import debug.DebugLogger

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

import java.lang.ref.WeakReference

import retrofit2.HttpException

class WelcomePageActivity : ToolbarActivity() {
    private var accessTokenHolder: AccessTokenHolder? = null
    private var facebookLinkHelper: FacebookDeepLink? = null
    internal var offlineView: WelcomeOfflineView? = null
    /**
     * Shared recorder that holds the launchIfReady state lines; it is switched on in onCreate and
     * cleared and switched off in onDestroy.
     */
    internal var apiRecorder: ApiRecorder? = null
    private var retryDialog: OfflineDialog? = null
    private var memberZoneHelper: MemberZoneHelper? = null
    private var dynamicLink: Uri? = null
    private var appIdHelper: AppIdHelper? = null
    /**
     * Each AppIdHelper.Flag records success, failure and log lines for one startup request under a
     * fixed key in appIdHelper, so that onPause and showOfflinePage can dump the status of every
     * request.
     */
    private var cdnHostFlag: AppIdHelper.Flag? = null
    internal var gcmFlag: AppIdHelper.Flag? = null
    private var shopContractFlag: AppIdHelper.Flag? = null
    private var shopCustomFlag: AppIdHelper.Flag? = null
    private var cmsSettingFlag: AppIdHelper.Flag? = null
    private var censorFlag: AppIdHelper.Flag? = null
    private var getFdlFlag: AppIdHelper.Flag? = null
    private var fromFdlFlag: AppIdHelper.Flag? = null
    private var welcomeRepo: WelcomePageRepo? = null
    private var analyticsHelper: AnalyticsHelper? = null
    /**
     * Readiness booleans read by launchIfReady; onResume resets all of them to false. The censor,
     * dynamic-link and redirect-whitelist booleans are also set when their requests fail, so those
     * requests cannot block the launch.
     */
    internal var isGetCdnHost = false
    internal var isGetGcm = false
    internal var isGetShopContractSetting = false
    internal var isGetShopCustomSetting = false
    internal var isCmsSettingBack = false
    internal var isCensorInfoBack = false
    internal var isGetFdl = false
    private var isFromFdl = false
    internal var redirectWhitelistBack = false
    internal var isFacebookTrigger = false
    /**
     * languageBack and listBack gate loadAppConfigIfReady, not the launch.
     */
    internal var languageBack = false
    internal var listBack = false
    /**
     * Base time taken in onResume. Each *Time field below holds the milliseconds from it to the
     * matching response and is sent with sendApiTiming.
     */
    internal var startTime: Long = 0
    private var adIdTime: Long = 0
    private var censorTime: Long = 0
    private var notificationTime: Long = 0
    internal var gcmRegisterTime: Long = 0
    internal var gcmUpdateTime: Long = 0
    private var customizationTime: Long = 0
    private var apTime: Long = 0
    private var shopContractTime: Long = 0
    private var cmsTime: Long = 0
    private var fdlTime: Long = 0
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread;
     * launchRunnable is posted here, and onDestroy removes any pending post.
     */
    internal val handler = Handler()
    private val compositeDisposableHelper = CompositeDisposableHelper()

    // Opens the next screen once every startup request has returned
    internal var launchRunnable: Runnable = Runnable {
        // launcher holds the base intent. It is started first, with any targetIntent opened on top
        // of it.
        val launcher = MainActivityIntentCreator(WeakReference(this))
        launcher.intent?.putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)

        var targetIntent: Intent? = null
        // Targets are tried in this order: age verification, push data, Firebase dynamic link,
        // Facebook deferred link, then a plain url extra. Only the first matching branch applies.
        if (!AgeVerification.isVerified() && AppConfig.isAgeVerificationRequired()) {
            targetIntent = Intent(this, TorlaNixApp.component.getNavigation().getActivityMap().getAgeVerificationActivity())
        } else if (hasPushData()) {
            // A push that carries a notify message is logged to analytics with the message text as
            // the label.
            if (intent.extras!!.containsKey("com.torlanix.gcm.notify.message")) {
                val text = intent.extras!!.getString("com.torlanix.gcm.message.text")
                intent.extras!!.getSerializable("com.torlanix.gcm.message.cbd")
                AnalyticsTracker.logCategoryEvent(
                    getString(R.string.ga_category_gcm_msg),
                    getString(R.string.ga_action_push_press),
                    text
                )
            }
            // With a target class, the push extras go to that activity, which opens above the base
            // intent; without one, the base intent itself receives the push extras.
            if (hasPushTarget()) {
                targetIntent = Intent(this, getPushTargetClass())
                targetIntent.putExtras(intent)
            } else {
                launcher.putExtras(intent.extras)
            }
        } else if (isFromFdl) {
            // The base intent carries the from-fdl marker and takes the dynamic link as its data.
            val bundle = Bundle()
            bundle.putBoolean("com.torlanix.welcomepageactivity.from.fdl", isFromFdl)
            launcher.putExtras(bundle)
            launcher.setUriData(dynamicLink)
            val launchIntent = launcher.intent
            if (launchIntent != null) {
                launchIntent.flags = 335544320
            }
        } else if (facebookLinkHelper!!.hasTargetUri()) {
            // A deferred Facebook link becomes the data of the base intent.
            launcher.setUriData(facebookLinkHelper!!.link)
        } else {
            // For a plain launch every extra is passed through, and a url extra, if present,
            // becomes the intent data.
            launcher.putExtras(intent.extras)
            if (intent != null && intent.extras != null
                && intent.extras!!.containsKey("com.torlanix.welcomepageactivity.url")
            ) {
                launcher.setUriData(Uri.parse(intent.extras!!.getString("com.torlanix.welcomepageactivity.url")))
            }
        }

        val intents = arrayOf(targetIntent)
        val launchActivity = launcher.activity
        if (launchActivity != null) {
            // Example: a push with a target class gives [base intent, target intent], so the
            // target ends on top with the base screen below it. Without a targetIntent the null is
            // filtered out and only the base intent starts. If launcher has no activity, nothing
            // is started, but finish still runs.
            launchActivity.startActivities(arrayOf(launcher.intent, *intents).filterNotNull().toTypedArray())
        }
        // finish removes the welcome screen, so going back from the next screen does not return
        // here.
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.memberZoneHelper = MemberZoneHelper()

        this.analyticsHelper = AnalyticsHelper.getInstance()

        this.apiRecorder = ApiRecorder.getInstance()
        // Recording stays on for the life of this screen; onDestroy clears the log and switches it
        // off.
        this.apiRecorder!!.isEnabled = true

        AnalyticsTracker.startSession()

        DebugLogger.getInstance().isEnabled = false

        this.accessTokenHolder = AccessTokenHolder(this)

        this.facebookLinkHelper = FacebookDeepLink()

        this.appIdHelper = AppIdHelper()

        // The campaign uri comes from the url extra when that extra is non-empty, otherwise from
        // the intent data. With neither, no campaign is logged.
        var targetUri: Uri? = null
        val i = intent
        if (!TextUtils.isEmpty(i.getStringExtra("com.torlanix.welcomepageactivity.url"))) {
            targetUri = Uri.parse(i.getStringExtra("com.torlanix.welcomepageactivity.url"))
        } else if (i.data != null) {
            targetUri = i.data
        }

        if (targetUri != null) {
            AnalyticsTracker.logCampaignUri(targetUri)
            AnalyticsTracker.logCampaignParameters(targetUri)
        }

        receiverEnabled = false
    }

    public override fun onResume() {
        super.onResume()

        if (AppConfig.shouldResetState()) {
            AppState.getInstance().setReady(false)
        }

        // Without a network connection no request is sent and the offline page is shown instead.
        if (NetworkUtils.isConnected(this)) {
            setContentView(R.layout.welcome_page)
            val welcomeView = findViewById<View>(R.id.welcome_root)

            val cmsColorHelper = CmsColorHelper.getInstance()

            // The background uses the primary style color, unless CMS colors are enabled. In that
            // case it uses the CMS main-theme color, or the configured default when the CMS has no
            // value for it.
            var color = StyleColors.getPrimaryColor()
            val defaultColor: String = AppConfig.defaultThemeColor
            val colorKey: String = ColorKey.mainThemeColor.name

            if (CmsColorHelper.isColorSettingEnabled()) {
                val colorStr = cmsColorHelper.getColorString(colorKey)
                if (colorStr != null) {
                    color = Color.parseColor(colorStr)
                } else {
                    color = Color.parseColor(defaultColor)
                }
                // The CMS string, null included, is cached only when the key is absent, so an
                // existing cache entry is never overwritten here.
                if (!CmsColorHelper.colorCache.containsKey(colorKey)) {
                    CmsColorHelper.colorCache[colorKey] = colorStr
                }
            }

            welcomeView.setBackgroundColor(color)

            // Disposes requests still held from an earlier pass, so their callbacks cannot set the
            // booleans that are reset below.
            this.compositeDisposableHelper.compositeDisposable.clear()
            this.appIdHelper!!.map.clear()
            this.isGetCdnHost = false
            this.isGetGcm = false
            this.isFacebookTrigger = false
            this.isGetShopContractSetting = false
            this.isCmsSettingBack = false
            this.isGetShopCustomSetting = false
            this.isCensorInfoBack = false
            this.isGetFdl = false
            this.isFromFdl = false
            this.redirectWhitelistBack = false
            this.languageBack = false
            this.listBack = false

            // Registers the flags so the status map lists these keys from the start; later steps
            // put new Flag objects under the same keys.
            appIdHelper!!.put("com.torlanix.apiflaghelper.getgcm", AppIdHelper.Flag("com.torlanix.apiflaghelper.getgcm"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.facebooktrigger", AppIdHelper.Flag("com.torlanix.apiflaghelper.facebooktrigger"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.getshopcontractsetting", AppIdHelper.Flag("com.torlanix.apiflaghelper.getshopcontractsetting"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.cmssettingback", AppIdHelper.Flag("com.torlanix.apiflaghelper.cmssettingback"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.getshopcontractsetting", AppIdHelper.Flag("com.torlanix.apiflaghelper.getshopcontractsetting"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.censorinfo", AppIdHelper.Flag("com.torlanix.apiflaghelper.censorinfo"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.getfdl", AppIdHelper.Flag("com.torlanix.apiflaghelper.getfdl"))
            appIdHelper!!.put("com.torlanix.apiflaghelper.fromfdl", AppIdHelper.Flag("com.torlanix.apiflaghelper.fromfdl"))

            // startTime is taken after the reset and before any request, so every timing measures
            // from the start of this pass.
            this.startTime = System.currentTimeMillis()
            requestLanguagesLocalesAndWhitelist()
            return
        }

        showOfflinePage()
    }

    /**
     * The three requests run in parallel. The language and locale answers feed
     * loadAppConfigIfReady, while the whitelist answer feeds launchIfReady directly, so the config
     * chain never waits for the whitelist.
     */
    private fun requestLanguagesLocalesAndWhitelist() {
        compositeDisposableHelper.add(
            TorlaNixApiClient.getAvailableLanguages(AppConfig.getAppVersion())
                .subscribeWith(AvailableLanguageSubscriber(this))
        )
        compositeDisposableHelper.add(
            TorlaNixApiClient.getLocaleList()
                .subscribeWith(LocaleListSubscriber(this))
        )
        compositeDisposableHelper.add(
            TorlaNixApiClient.getRedirectWhitelist()
                .subscribeWith(RedirectWhitelistSubscriber(this))
        )
    }

    /**
     * The offline page's retry also reaches this through loadAppConfigIfReady. It starts the dynamic-link lookup, the
     * app config chain and the Facebook deferred-link fetch together.
     */
    internal fun loadFacebookFlow() {
        this.setupFdlFlags()
        this.welcomeRepo = WelcomePageRepo
        this.loadAppConfig()
        // The deferred-link callback sets isFacebookTrigger whether or not a link came back, and
        // moves to the UI thread before calling launchIfReady.
        FacebookManager.getInstance().fetchDeferredLink(this, object : DeferredLinkListener {
            override fun onLinkReceived(link: Uri?) {
                if (link != null) {
                    // A received link is kept in facebookLinkHelper, which launchRunnable checks
                    // when neither push data nor a dynamic link applies.
                    facebookLinkHelper!!.link = link
                    AnalyticsTracker.logCampaignUri(link)
                    StringBuilder("targetUri ").append(link)
                }
                isFacebookTrigger = true
                runOnUiThread { launchIfReady() }
            }
        })
    }

    private fun loadAppConfig() {
        censorFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.censorinfo")
        appIdHelper!!.put("com.torlanix.apiflaghelper.censorinfo", censorFlag!!)

        // With the adult censor disabled, the censor step counts as done at once; otherwise the
        // response, or any error, marks it done before a launch attempt.
        if (AdultCensorManager.getInstance().isEnabled()) {
            compositeDisposableHelper.add(
                TorlaNixApiClient.getCensorInfo(
                    AppConfig.getOsType(),
                    AppConfig.getShopId(), AppConfig.getAppVersion(),
                    AppConfig.getDeviceType()
                ).subscribeWith(object : DefaultSubscriber() {
                    override fun onNext(o: Any) {
                        val censorInfo = o as CensorInfo
                        AdultCensorManager.getInstance()
                        AdultCensorManager.save(censorInfo)
                        censorTime = System.currentTimeMillis() - startTime
                        sendApiTiming("cs", censorTime)
                        isCensorInfoBack = true
                        censorFlag!!.success()
                        launchIfReady()
                    }

                    // A failed censor request still sets isCensorInfoBack, so it cannot hold back
                    // the launch; only censorFlag records the failure.
                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            if (e.code() == 403) {
                                e.message()
                            }
                        }
                        isCensorInfoBack = true
                        censorFlag!!.fail()
                        launchIfReady()
                    }
                })
            )
        } else {
            isCensorInfoBack = true
            censorFlag!!.success()
        }

        cmsSettingFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.cmssettingback")
        appIdHelper!!.put("com.torlanix.apiflaghelper.cmssettingback", cmsSettingFlag!!)
        gcmFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.getgcm")
        appIdHelper!!.put("com.torlanix.apiflaghelper.getgcm", gcmFlag!!)

        // The chain runs the advertising id, then the app-state query, then device registration
        // and the login check, then the combined welcome query. The single WelcomeComposeData at
        // the end drives every save method.
        compositeDisposableHelper.add(
            analyticsHelper!!.loadAdvertisingId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Runs on the main thread because of the observeOn above; the adid timing is
                    // sent only when the advertising id loaded.
                    adIdTime = System.currentTimeMillis() - this.startTime
                    sendApiTiming("adid", adIdTime)
                    WelcomePageRepo.appStateQuery()
                }
                .onErrorResumeNext(
                    Function {
                        WelcomePageRepo.appStateQuery()
                    }
                )
                .flatMap { data: AppNotificationData ->
                    notificationTime = System.currentTimeMillis() - startTime
                    sendApiTiming("and", notificationTime)
                    gcmFlag!!.addLog("status: " + data.Status)
                    // Only an online status continues. No auth token means a new registration
                    // (type 0), and an existing token means a token update (type 1). Without Play
                    // Services no registration is sent and the result code is only logged.
                    if (data.Status.equals("online")) {
                        if (!CookieHelper.hasAuthToken(this)) {
                            if (UiUtils.isPlayServicesAvailable(TorlaNixApp.context)) {
                                val regId = FirebaseInstanceId.getInstance().token
                                registerDevice(regId, 0)
                            } else {
                                val connResult = GoogleApiAvailability.getInstance()
                                    .isGooglePlayServicesAvailable(this@WelcomePageActivity)
                                gcmFlag!!.addLog("connectionResult: $connResult")
                                ActionLogger.getInstance().logPlayServicesUnavailable()
                            }
                        } else if (UiUtils.isPlayServicesAvailable(TorlaNixApp.context)) {
                            val regId = FirebaseInstanceId.getInstance().token
                            registerDevice(regId, 1)
                        } else {
                            val connResult = GoogleApiAvailability.getInstance()
                                .isGooglePlayServicesAvailable(this@WelcomePageActivity)
                            gcmFlag!!.addLog("connectionResult: $connResult")
                            ActionLogger.getInstance().logPlayServicesUnavailable()
                        }
                        // The registration request runs as its own subscription; the chain goes on
                        // with the current login state without waiting for it.
                        return@flatMap Flowable.just(TorlaNixApp.getLoginManager().isLoggedIn())
                    }
                    // Any other status shows the server's offline message and ends the chain with
                    // no item, so onNext below never runs.
                    accessTokenHolder!!.showOfflineMessage(data.OfflineMessage)
                    return@flatMap Flowable.empty<Boolean>()
                }
                .flatMap { isLogin -> this.buildStartupFlow(isLogin) }
                .subscribeWith(object : DefaultSubscriber() {
                    // The order matters, because each method creates the Flag the next one writes
                    // to: handleLoginStatus creates cdnHostFlag for saveAppProperty, which creates
                    // shopContractFlag for saveShopContract, which creates shopCustomFlag for
                    // saveShopSetting.
                    override fun onNext(composeResponse: Any) {
                        val response = composeResponse as WelcomeComposeData
                        saveShopFeature(response.memberSettings)
                        handleLoginStatus(response.loginStatus)
                        fetchMemberCodeIfNeeded()
                        saveAppProperty(response.shopSettings)
                        saveShopContract(response.crmSettings)
                        saveShopSetting(response.shopStaticSetting)
                        saveCmsSetting(response.cmsData)
                        launchIfReady()
                    }

                    // Any error still left in the chain after the resume step, such as from the
                    // combined query, shows the offline page.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showOfflinePage()
                    }
                })
        )
    }

    /**
     * Logged-in users first get their login state as a string through LoginStateQuery, while
     * logged-out users get an empty string. zip pairs that value with the uncached welcome query,
     * and WelcomeComposeCombiner builds one WelcomeComposeData from each pair.
     */
    private fun buildStartupFlow(isLogin: Boolean): Publisher<*> {
        val loginObservable: Flowable<String> =
            if (isLogin) {
                TorlaNixApiClient.query(LoginStateQuery.builder().build())
                    .map(WelcomePageRepo.LoginStatusMapper)
            } else {
                Flowable.just("")
            }

        return Flowable.zip(
            loginObservable,
            TorlaNixApiClient.queryWithoutCache(
                Android_welcomePageApiQuery.builder().shopId(AppConfig.getShopId())
                    .appVer(AppConfig.getAppVersion())
                    .device("Mobile")
                    .source("AndroidApp")
                    .build()
            ),
            WelcomePageRepo.WelcomeComposeCombiner
        )
    }

    override fun onPause() {
        super.onPause()
        // Example: paused at 12,000 ms with gcmFlag still open, the whole status map is logged
        // once as JSON. When every flag is done, or the pause comes within 10 seconds, nothing is
        // logged.
        if (System.currentTimeMillis() - startTime > 10000L) {
            var isAllDone = true
            val flags = appIdHelper!!.map.values
            for (flag in flags) {
                if (!flag.isDone) {
                    isAllDone = false
                }
            }
            if (!isAllDone) {
                val mapFlag = appIdHelper!!.toStatusMap()
                ActionLogger.getInstance().logException(Exception(GsonProvider.gson.toJson(mapFlag)))
            }
        }

        // Cancels the requests still running; onResume starts a new pass with fresh requests.
        compositeDisposableHelper.compositeDisposable.clear()
    }

    override fun onDestroy() {
        // Removing a pending launchRunnable keeps it from starting activities after the screen is
        // gone.
        handler.removeCallbacks(launchRunnable)
        super.onDestroy()

        // An exception while clearing the log is ignored, so the recorder is still switched off.
        try {
            this.apiRecorder!!.log.setLength(0)
        } catch (ex: Exception) {
        }
        this.apiRecorder!!.isEnabled = false
    }

    internal fun showOfflinePage() {
        // The flag status map is logged every time the offline page is requested.
        val mapFlag = appIdHelper!!.toStatusMap()
        ActionLogger.getInstance().logMessage(GsonProvider.gson.toJson(mapFlag))
        // The first call swaps in the offline layout, wires its buttons and builds the retry
        // dialog without showing it. Later calls, with offlineView already set, only show that
        // dialog.
        if (offlineView == null) {
            setContentView(R.layout.welcome_page_offline)
            offlineView = findViewById(R.id.offline_view)
            offlineView!!.setOnOffineClickListener(object : WelcomeOfflineView.OnOfflineClickListener {
                override fun onSettingClick() {
                    memberZoneHelper!!.open(this@WelcomePageActivity)
                }

                override fun onRetryClick() {
                    // Retry sends the language, locale and whitelist requests again. The language
                    // and locale answers start loadFacebookFlow through loadAppConfigIfReady.
                    languageBack = false
                    listBack = false
                    // Only languageBack and listBack are reset here. The other readiness booleans
                    // keep their values, so steps that already succeeded still count in
                    // launchIfReady.
                    requestLanguagesLocalesAndWhitelist()
                }
            })
            retryDialog = createRetryDialog()
            return
        }
        retryDialog!!.show()
    }

    private fun createRetryDialog(): OfflineDialog {
        // Any click on the dialog hides the offline loading view.
        val myListener = DialogInterface.OnClickListener { _, _ -> hideOfflineLoading() }
        return OfflineDialog(this, myListener)
    }

    private fun setupFdlFlags() {
        getFdlFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.getfdl")
        fromFdlFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.fromfdl")
        appIdHelper!!.put("com.torlanix.apiflaghelper.getfdl", getFdlFlag!!)
        appIdHelper!!.put("com.torlanix.apiflaghelper.fromfdl", fromFdlFlag!!)
        // Firebase reads a pending dynamic link from the launch intent. Every success path sets
        // isGetFdl, marks fromFdlFlag successful and calls launchIfReady; only a non-null link
        // also sets isFromFdl and keeps the uri for launchRunnable.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(OnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                fdlTime = System.currentTimeMillis() - startTime
                sendApiTiming("fdl", fdlTime)
                isGetFdl = true
                getFdlFlag!!.success()
                if (pendingDynamicLinkData != null) {
                    if (pendingDynamicLinkData.link != null) {
                        isFromFdl = true
                        dynamicLink = pendingDynamicLinkData.link
                        fromFdlFlag!!.addLog("dynamicLinkData: " + dynamicLink.toString())
                        fromFdlFlag!!.success()
                        launchIfReady()
                    } else {
                        fromFdlFlag!!.addLog("dynamicLink is null")
                        fromFdlFlag!!.success()
                        launchIfReady()
                    }
                } else {
                    fromFdlFlag!!.addLog("pendingDynamicLinkData is null")
                    fromFdlFlag!!.success()
                    launchIfReady()
                }
            })
            .addOnFailureListener(OnFailureListener {
                javaClass.simpleName
                // A failure also sets isGetFdl, so a failed lookup does not block the launch;
                // getFdlFlag records the failure and fromFdlFlag stays open.
                getFdlFlag!!.addLog("onFailure: getDynamicLink:onFailure Fail")
                getFdlFlag!!.fail()
                isGetFdl = true
                launchIfReady()
            })
    }

    internal fun sendApiTiming(label: String, time: Long) {
        WelcomePageActivity::class.java.simpleName
        StringBuilder("sendApiTimingHint label: ").append(label).append(" time: ").append(time)
        // Example: label "fdl" with 850 ms since startTime is sent as a timing event under the
        // product-page category with the variable "wcp".
        AnalyticsGaEvent.getInstance().sendTiming(
            getString(R.string.ga_category_product_page),
            "wcp",
            label,
            time
        )
    }

    private fun hasPushData(): Boolean {
        // True only when the launch intent carries the push message extra.
        return intent != null && intent.extras != null &&
                intent.extras!!.containsKey(PushIntentHelper.EXTRA_PUSH_MESSAGE)
    }

    private fun hasPushTarget(): Boolean {
        return intent != null && intent.extras != null &&
                intent.extras!!.containsKey(PushIntentHelper.EXTRA_TARGET_CLASS)
    }

    private fun getPushTargetClass(): Class<*> {
        return PushIntentHelper.getTargetClass(intent)
    }

    internal fun loadAppConfigIfReady() {
        // Both the language and locale subscribers call this method. If the locale answer arrives
        // first, languageBack is still false and nothing happens; the language answer then finds
        // both true and starts loadFacebookFlow once.
        if (languageBack && listBack) {
            loadFacebookFlow()
        }
    }

    internal fun launchIfReady() {
        // The state of every readiness boolean is recorded on each call, whether or not the launch
        // goes ahead.
        apiRecorder!!.append(
            "mGetGCM " + isGetGcm + " mGetCDNHost " + isGetCdnHost + " mIsFacebookTrigger " + isFacebookTrigger +
                    " mIsGetShopContractSetting " + isGetShopContractSetting + " mIsGetShopCustomSetting " + isGetShopCustomSetting +
                    " mIsCensorInfoBack " + isCensorInfoBack + " mCmsSettingBack " + isCmsSettingBack + " mIsGetFDL " + isGetFdl +
                    "mIsRedirectWhitelistBack" + redirectWhitelistBack
        )
        // All nine booleans must be true. The launch is posted to the handler rather than run
        // inline.
        if (isGetGcm && isGetCdnHost && isFacebookTrigger && isGetShopContractSetting && isGetShopCustomSetting &&
            isCensorInfoBack && isCmsSettingBack && isGetFdl && redirectWhitelistBack
        ) {
            val referrerTracker = ReferrerTracker(this)
            // A launch from GCM takes its referral source from the frcode extra, or "direct" when
            // that extra is missing or empty. Otherwise a from.ref launch that is not from
            // third-party payment sets "ref", and any other launch sets no source.
            if (intent.extras != null &&
                intent.extras!!.containsKey("com.torlanix.welcomepageactivity.fromwhere") &&
                intent.extras!!.get("com.torlanix.welcomepageactivity.fromwhere") == "FromGcm"
            ) {
                val frCode = intent.getStringExtra("com.torlanix.welcomepageactivity.frcode")
                if (frCode != null && !frCode.isEmpty()) {
                    referrerTracker.setSource(frCode)
                } else {
                    referrerTracker.setSource("direct")
                }
            } else if ((intent.extras != null &&
                        intent.extras!!.getBoolean("com.torlanix.welcomepageactivity.from.ref", false)) &&
                !(intent.extras != null &&
                        intent.extras!!.getBoolean("com.torlanix.welcomepageactivity.from.thirdpartypay", false))
            ) {
                referrerTracker.setSource("ref")
            }
            handler.post(launchRunnable)
        }
    }

    internal fun hideOfflineLoading() {
        // Does nothing until the offline page has been shown, because offlineView is assigned only
        // in showOfflinePage.
        val view = offlineView
        if (view != null) {
            view.loadingView.visibility = View.INVISIBLE
        }
    }

    private fun saveShopFeature(shopFeature: WelcomeMemberSettings) {
        ShopFeatureConfig.getInstance(this).isMemberModule = shopFeature.memberModule
        ShopFeatureConfig.getInstance(this).isLocationMember = shopFeature.locationMember
    }

    private fun handleLoginStatus(loginStatus: WelcomeLoginStatus) {
        // A server status of "Logout" logs the user out locally before any settings are saved.
        if ("Logout" == loginStatus.status) {
            TorlaNixApp.getLoginManager().logout()
        }
        // saveAppProperty writes to this flag next, so it must be created first.
        cdnHostFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.getcdnhost")
        appIdHelper!!.put("com.torlanix.apiflaghelper.getcdnhost", cdnHostFlag!!)
    }

    private fun fetchMemberCodeIfNeeded() {
        val appPreferences = AppPreferences()
        // Fetched only when the user is logged in and the stored member code is the empty string.
        if (TorlaNixApp.getLoginManager().isLoggedIn() && "" == appPreferences.getMemberCode()) {
            Thread(MemberCodeFetcher(this)).run()
        }
    }

    private fun saveAppProperty(appProperty: WelcomeShopSettings) {
        apTime = System.currentTimeMillis() - startTime
        sendApiTiming("ap", apTime)
        val cdnDomain = appProperty.cdnDomain
        AppConfig.cdnDomain = cdnDomain
        // The CDN client is rebuilt right after the new domain is stored.
        TorlaNixApiClient.setCdnRetrofit(RetrofitFactory.createCdnRetrofit(TorlaNixApp.appContext))
        cdnHostFlag!!.addLog("cdnDomain: $cdnDomain")
        AppConfig.getDomainConfig().isOfficialUrlEnabled = appProperty.officialShopAvailable
        AppConfig.getDomainConfig().officialUrl = appProperty.officialShopDomain
        cdnHostFlag!!.addLog("officialUrl: " + appProperty.officialShopDomain)
        AppConfig.getDomainConfig().mobileDomain = appProperty.mobileDomain
        cdnHostFlag!!.addLog("mobileDomain: " + appProperty.mobileDomain)
        AppConfig.getFacebookConfig().isFanPageWebView = appProperty.isFBFanPageWebView
        cdnHostFlag!!.addLog("isFBFanPageWebView: " + appProperty.isFBFanPageWebView)
        AppConfig.setAntiFraud(appProperty.isAntiFraud)
        cdnHostFlag!!.addLog("isAntiFraud: " + appProperty.isAntiFraud)
        // Marks the CDN host as ready, then creates shopContractFlag for saveShopContract.
        isGetCdnHost = true
        cdnHostFlag!!.success()
        shopContractFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.getshopcontractsetting")
        appIdHelper!!.put("com.torlanix.apiflaghelper.getshopcontractsetting", shopContractFlag!!)
    }

    private fun saveShopContract(shopContract: WelcomeCrmSettings) {
        shopContractTime = System.currentTimeMillis() - startTime
        shopContractFlag!!.addLog("shopContractSettingData: " + GsonProvider.gson.toJson(shopContract, WelcomeCrmSettings::class.java))
        sendApiTiming("scs", shopContractTime)
        isGetShopContractSetting = true
        // The CRM switch is saved with apply, so the write to disk happens in the background.
        ShopContractSettingUtils.getPreferences().edit()
            .putBoolean("com.torlanix.shopapp.iscrmenabled", shopContract.crmEnabled).apply()
        shopContractFlag!!.success()
        // Creates shopCustomFlag, which saveShopSetting writes to next.
        shopCustomFlag = AppIdHelper.Flag("com.torlanix.apiflaghelper.getshopcontractsetting")
        appIdHelper!!.put("com.torlanix.apiflaghelper.getshopcontractsetting", shopCustomFlag!!)
    }

    private fun saveShopSetting(shopSetting: ShopStaticSetting) {
        customizationTime = System.currentTimeMillis() - startTime
        sendApiTiming("sss", customizationTime)
        LoginSettingStore.getInstance(this).setMemberOnly(shopSetting.thirdPartyAppSSOEnabled)
        val useThirdPartyLogin = shopSetting.thirdPartyBasedAuthEnabled
        // Only a non-null third-party-auth value marks the custom setting as done. A null value
        // stores false and leaves isGetShopCustomSetting and shopCustomFlag unchanged.
        if (useThirdPartyLogin != null) {
            LoginSettingStore.getInstance(this).setUseThirdPartyLogin(useThirdPartyLogin)
            shopCustomFlag!!.addLog("isUseThirdPartyLogin: $useThirdPartyLogin")
            isGetShopCustomSetting = true
            shopCustomFlag!!.success()
            return
        }
        LoginSettingStore.getInstance(this).setUseThirdPartyLogin(false)
    }

    private fun saveCmsSetting(cmsSetting: WelcomeCmsData) {
        CmsContext.getCmsContext()
        // Theme colors and global styles both go through applyColorMap, and the response's result
        // field sets whether CMS is enabled.
        CmsContext.applyColorMap(cmsSetting.themeColors)
        CmsContext.getCmsContext()
        CmsContext.applyColorMap(cmsSetting.globalStyles)
        CmsContext.getCmsContext()
        CmsContext.setCmsEnabled(cmsSetting.result)
        cmsTime = System.currentTimeMillis() - startTime
        cmsSettingFlag!!.addLog("cmsStatus: " + GsonProvider.gson.toJson(cmsSetting, WelcomeCmsData::class.java))
        sendApiTiming("cms", cmsTime)
        // Sets the last of the compose-driven booleans before onNext calls launchIfReady.
        isCmsSettingBack = true
        cmsSettingFlag!!.success()
    }

    // type 0 registers the device, type 1 updates the token of a registered device
    private fun registerDevice(regId: String?, type: Int) {
        val advertisingId = analyticsHelper!!.advertisingIdStore.get()
        gcmFlag!!.addLog("regId: $regId")
        gcmFlag!!.addLog("type: $type")
        gcmFlag!!.addLog("advertisingId: $advertisingId")

        if (type == 0) {
            val deviceId: String
            // Type 0 identifies the device by its advertising id, or by the Android ID when the
            // advertising id is empty.
            if (advertisingId.isEmpty()) {
                deviceId = Settings.Secure.getString(contentResolver, "android_id")
                gcmFlag!!.addLog("uuid: $deviceId")
            } else {
                deviceId = advertisingId
            }
            compositeDisposableHelper.add(
                TorlaNixApiClient.registerDevice(
                    deviceId,
                    AppConfig.getShopId(),
                    regId,
                    advertisingId,
                    AppConfig.getAppVersion()
                ).subscribeWith(DeviceRegisterSubscriber(this, regId))
            )
            return
        }

        if (type == 1) {
            val appVersion = AppConfig.getAppVersion()
            val guid = AppPreferences().getGuid()
            AnalyticsTracker.logPairEvent(
                getString(R.string.ga_category_app_open),
                getString(R.string.ga_action_app_open)
            )
            AnalyticsTracker.trackFirebaseEvent(getString(R.string.fa_app_open))
            // The update needs a non-empty stored guid and a token. Without them no request is
            // sent and gcmFlag stays open, but the app-open events above are still logged.
            if (!guid.isEmpty() && regId != null) {
                gcmFlag!!.addLog("guid: $guid")
                compositeDisposableHelper.add(
                    TorlaNixApiClient.updateDeviceToken(guid, regId, advertisingId, appVersion)
                        .subscribeWith(DeviceTokenUpdateSubscriber(this, regId))
                )
            }
        }
    }
}

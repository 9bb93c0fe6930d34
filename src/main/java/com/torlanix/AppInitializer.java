/*
 * Builds the app-wide runtime once the Application exists. The constructor publishes the
 * application and this object through static fields. init() then sets up the SDKs, price
 * formatting and the API configuration, builds two OkHttp clients from one interceptor list, hands
 * the services to TorlaNixApiClient and registers activity lifecycle callbacks. The interceptors
 * in this package hold this object and read or refresh its cookieHeader, which
 * createCookieSyncer() fills from stored cookies. The constructor must run before init(), and
 * init() before anything uses the services or the token listener.
 */
package com.torlanix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apollographql.apollo.ApolloClient;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.analytics.AnalyticsBridge;
import com.torlanix.analytics.TrackingSessionProvider;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.config.ThemeType;
import com.torlanix.base.config2.Currency2;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.facebook.FacebookSession;
import com.torlanix.base.activity.ActivityHeapHelper;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.http.HttpClientFactory;
import com.torlanix.base.coupon.LoginInitializer;
import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.coupon.ModuleHost;
import com.torlanix.base.coupon.ModuleRegistry;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.IShoppingCartFetcher;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.provider.application.ProviderCallbacks;
import com.torlanix.base.provider.session.SessionHolder;
import com.torlanix.base.repo.NyRepo;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.HomeTemplateHolder;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.price.CurrencyFormat;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.cms.FragmentWrapper;
import com.torlanix.data.ApiConfig;
import com.torlanix.data.ApiLogger;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.Builder;
import com.torlanix.data.aes.AesCipher;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.navigation.DeepLinkParser;
import com.torlanix.helper.CookieHelper;
import com.torlanix.retrofit.ApiServiceFactory;
import com.torlanix.retrofit.EmptyApi2Service;
import com.torlanix.retrofit.EmptyTrackService;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;
import com.torlanix.session.SessionValueProvider;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;
import de.greenrobot.event.EventBusException;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppInitializer implements ModuleHost {

    /**
     * The application cast to ModuleRegistry. getDataStore, getAppInfo and getAppSettings all go
     * through it, so they throw NullPointerException before the constructor has run.
     */
    public static ModuleRegistry appDelegate;

    /**
     * Built in init(). Until then it is null, and that null is what the provider callbacks'
     * getApiConfig returns.
     */
    ApiConfig apiConfig;

    /**
     * Set to the last activity that reached onActivityStarted. It is null until the first start
     * and is not cleared when that activity stops or is destroyed.
     */
    public static Activity currentActivity;

    public FragmentWrapper cmsContext;

    /**
     * Returns the same object as application, appContext and context, all assigned together in the
     * constructor.
     */
    public static Context getContext() {
        return application;
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public static Application application;

    /** The application, under the names that callers read it by. */
    public static Context appContext;
    public static Context context;

    /**
     * Cookie token
     */
    String cookieHeader = "";

    /**
     * Client for every service except login. It is built in init() from the shared interceptor
     * list.
     */
    OkHttpClient okHttpClient;

    /**
     * Login service with capable cookie
     */
    private OkHttpClient authOkHttpClient;

    /**
     * Kept in a field so that the success handler can unregister this exact instance and
     * getRegistrationListener can call it directly.
     */
    Application.ActivityLifecycleCallbacks tokenCallbacks;

    private Application.ActivityLifecycleCallbacks activityTracker;

    public static AppInitializer instance;

    private ModuleFactory providerCache = null;

    /**
     * Must run before init(), because init(), the interceptors and the static accessors all read
     * the fields set here.
     */
    public AppInitializer(Application application) {
        instance = this;
        AppInitializer.application = application;
        AppInitializer.appContext = application;
        AppInitializer.context = application;
        TorlaNixApp.attach(application);
        // The Application subclass must implement ModuleRegistry; otherwise this cast throws
        // ClassCastException and construction fails.
        AppInitializer.appDelegate = (ModuleRegistry) application;
    }

    /**
     * Has the application make its session module (the cart), which publishes itself as it starts.
     */
    public void initApp() {
        appDelegate.getSessionModule();
    }

    /**
     * Order matters here. apiConfig must be built before ApiUrls.setConfig, the service factories
     * and the GraphQL check. okHttpClient must exist before any service created from it, and the
     * cookie sync runs once the clients are ready.
     */
    public void init(Application application) {
        // The repository is created only when none exists, so calling init() a second time keeps
        // the first one.
        if (NyRepo.instance == null) {
            NyRepo.instance = new NyRepo(application);
        }


        /* Facebook SDK */
        FacebookManager.getInstance();
        FacebookSession.init(AppInitializer.application);

        /* Tracking SDK */
        TrackingSessionProvider.init(new TrackingSessionProvider.SessionProvider(AppInitializer.application));

        final ActionLogger actionLogger = ActionLogger.getInstance();

        /* Crashlytics */
        Fabric.with(AppInitializer.application,
                new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        actionLogger.enabled = true;

        /* StethoInterceptor debug tool */
        if (AppConfig.INSTANCE.isDebugToolEnabled()) {
            //将ChromeDevtoolsInspector的服务注册到adb中
            Stetho.initializeWithDefaults(AppInitializer.application);
        }
        /* EventBus */
        try {
            EventBusBuilder eventBusBuilder = EventBus.builder();
            // Events posted with no subscriber are dropped quietly instead of being re-posted as a
            // NoSubscriberEvent.
            eventBusBuilder.sendNoSubscriberEvent(false);
            eventBusBuilder.installDefaultEventBus();
        } catch (EventBusException e) {
            // the default instance may already exist
        }

        com.torlanix.base.provider.analytics.AnalyticsTracker.getInstance().delegate = new AnalyticsBridge();

        SessionHolder.getInstance().provider = (new SessionValueProvider());

        // The device's currency and price options fix how every price string is formatted
        // afterwards.
        Currency2 currencyLabel = CurrencyUtils.getCurrency(AppInitializer.application);
        PriceFormatHelper.init(new CurrencyFormat(currencyLabel),
                CurrencyUtils.getPriceFormatOption(AppInitializer.application));

        AppPreferences appPreferences = new AppPreferences();
        Long cardId = appPreferences.getCardId();
        // A card id of -1 means no card is stored, and crash reports then stay without a user id.
        // Any other value makes the stored member code the Crashlytics user identifier.
        if (cardId != -1) {
            String memberCode = appPreferences.getMemberCode();
            if (ActionLogger.getInstance().enabled) {
                Crashlytics.setUserIdentifier(memberCode);
            }
        }

        // Tags crash reports with the shop id and host names in effect, so a crash can be matched
        // to its server configuration.
        if (ActionLogger.getInstance().enabled) {
            Crashlytics.getInstance().core.setInt("NyConfig.SHOP_ID", AppConfig.INSTANCE.getShopId());
            Crashlytics.getInstance().core.setString("NyConfig.API_SERVER_HOST_NAME", AppConfig.INSTANCE.getApiServerHostName());
            Crashlytics.getInstance().core.setString("NyConfig.API2_SERVER_HOST_NAME", AppConfig.INSTANCE.getApi2ServerHostName());
            Crashlytics.getInstance().core.setString("NyConfig.CDN_SERVER_HOST_NAME", AppConfig.INSTANCE.getCdnServerHostName());
            Crashlytics.getInstance().core.setString("NyConfig.WEB_SERVER_HOST_NAME", AppConfig.INSTANCE.getWebServerHostName());
        }

        // These callbacks read static state only when they are called. getApiConfig therefore
        // returns null until apiConfig is assigned further down in this method.
        ApplicationProvider.getInstance().callbacks = new ProviderCallbacks() {
            @Override
            public Context getContext() {
                return AppInitializer.application;
            }

            @Override
            public ApiConfig getApiConfig() {
                return instance.apiConfig;
            }

            @Override
            public String getAppName() {
                return "SampleBrand";
            }

            @Override
            public Drawable getLogo() {
                return AppInitializer.application.getResources().getDrawable(R.drawable.logo_nav);
            }

            @Override
            public Resources getResources() {
                return AppInitializer.application.getResources();
            }
        };


        int shopId = AppConfig.INSTANCE.getShopId();
        // Gathers the hosts, cipher parameters and flags from AppConfig into one ApiConfig. SSL is
        // enabled unless the configuration disables it.
        Builder configBuilder = new Builder(shopId)
            .webApiServer(AppConfig.INSTANCE.getApiServerHostName())
            .appDomainServer(AppConfig.INSTANCE.getAppDomainServer())
            .api2Server(AppConfig.INSTANCE.getApi2ServerHostName())
            .cdnServer(AppConfig.INSTANCE.getCdnServerHostName())
            .ecouponServer(AppConfig.ecouponServer.getValue())
            .websiteDomain(AppConfig.INSTANCE.getWebServerHostName())
            .trackDomain(AppConfig.trackDomain.getValue())
            .aesCipher(new AesCipher(AppConfig.aesKey.getValue(), AppConfig.aesIv.getValue(),
                AppConfig.aesSalt.getValue()))
            .logger(new ApiLogger(Log.DEBUG))
            .appVer(AppConfig.INSTANCE.getAppVersion())
            .enableDataDroidLog(AppConfig.dataDroidLogEnabled.getValue())
            .enableSSL(!AppConfig.INSTANCE.isSslDisabled())
            .isOverrideHostNameVerify(AppConfig.INSTANCE.isOverrideHostNameVerify())
            .isDebug(AppConfig.isDebug())
            .cmsServerHostName(AppConfig.INSTANCE.getCmsServerHostName())
            .appCdnServer(AppConfig.INSTANCE.getAppCdnServer())
            .graphQLHostName(AppConfig.INSTANCE.getGraphQLHostName());
        apiConfig = configBuilder.build();

        ApiUrls.setConfig(apiConfig);


        AdultCensorManager.init(AppConfig.INSTANCE.getAdultCensorConfig());

        ImageLoader.init(AppInitializer.application, R.drawable.bg_default);

        // Parses the bundled theme for the home template. If readThemeJson returns null after a
        // read error, Gson yields null and the holder gets a null template.
        ShopHomeTemplate shopHome = ApiUrls.gson.fromJson(AppInitializer.readThemeJson(), ShopHomeTemplate.class);
        HomeTemplateHolder.getInstance().template = shopHome;

        /* Okhttp3 */

        List<Interceptor> interceptors = new ArrayList<>();
        // Network interceptors see each request as it goes on the wire. Stetho is added there only
        // when the debug tools are enabled.
        List<Interceptor> networkInterceptors = new ArrayList<>();

        /* Interceptors */
        interceptors.add(new AuthCookieInterceptor(this));
        // OkHttp runs application interceptors in list order. Each request gets the Cookie,
        // User-Agent and Accept-Language headers, then the shopId and lang parameters, then the
        // shop-id response check; the body logger, added last, records the request in its final
        // form.
        interceptors.add(new UserAgentInterceptor(this));
        interceptors.add(new AcceptLanguageInterceptor(this));
        interceptors.add(AppInitializer::addShopIdParam);
        interceptors.add(AppInitializer::checkShopIdHeader);

        HttpLoggingInterceptor interceptor
                = new HttpLoggingInterceptor(new HttpLogger(this));
        // At BODY level, headers and full bodies of every request and response go through
        // HttpLogger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        interceptors.add(interceptor);

        if (AppConfig.INSTANCE.isDebugToolEnabled()) {
            networkInterceptors.add(new StethoInterceptor());
        }

        okHttpClient = HttpClientFactory.create(apiConfig, interceptors, networkInterceptors);

        /* Service instances */
        boolean enableLogTracker = AppConfig.trackServiceEnabled
                .getValue();
        // When tracking is disabled, EmptyTrackService is used, so TorlaNixApiClient always receives
        // a non-null TrackService. Api2Service follows the same rule below.
        TrackService trackService;
        if (enableLogTracker) {
            trackService = ApiServiceFactory.createTrackService(apiConfig, okHttpClient);
        } else {
            trackService = new EmptyTrackService();
        }
        WebApiService webApiService
                = ApiServiceFactory.createWebApiService(apiConfig, okHttpClient);
        DynamicApiService dynamicApiService
                = ApiServiceFactory.createDynamicApiService(okHttpClient);
        Api2Service api2Service;
        if (AppConfig.INSTANCE.isApi2Enabled()) {
            api2Service = ApiServiceFactory.createApi2Service(apiConfig, okHttpClient);
        } else {
            api2Service = new EmptyApi2Service();
        }
        ECouponService eCouponService
                = ApiServiceFactory.createECouponService(apiConfig, okHttpClient);
        CdnService cdnService
                = ApiServiceFactory.createCdnService(okHttpClient);
        AppCdnService appCdnService
                = ApiServiceFactory.createAppCdnService(okHttpClient);
        FacebookApiService fbApiService
                = ApiServiceFactory.createFacebookApiService(okHttpClient);

        CmsService cmsService = ApiServiceFactory.createCmsService(apiConfig, okHttpClient);

        // Copies the list so that SetCookieInterceptor is attached only to the auth client.
        // networkInterceptors itself is left unchanged for okHttpClient.
        List<Interceptor> networkInterceptorsWithSetCookie = new ArrayList<>(networkInterceptors);
        networkInterceptorsWithSetCookie.add(new SetCookieInterceptor(this));
        // Uses the same application interceptors as okHttpClient, so login calls also carry
        // cookies and shop parameters. Only loginApiService uses this client, so only its
        // responses can store a new auth cookie.
        authOkHttpClient = HttpClientFactory.create(apiConfig, interceptors, networkInterceptorsWithSetCookie);

        LoginApiService loginApiService = ApiServiceFactory.createLoginApiService(apiConfig, authOkHttpClient);

        // Both Apollo clients stay null when no GraphQL host name is configured, and
        // TorlaNixApiClient then receives nulls.
        ApolloClient apolloService = null;
        ApolloClient apolloSericeSub = null;
        if (!apiConfig.graphQLHostName.isEmpty()) {
            apolloService = ApiServiceFactory.createApolloClient(apiConfig, okHttpClient);
            apolloSericeSub = ApiServiceFactory.createApolloClientSecondary(apiConfig, okHttpClient);
        }

        TorlaNixApiClient.setServices(webApiService
                , api2Service
                , eCouponService
                , trackService
                , cdnService
                , loginApiService
                , cmsService
                , dynamicApiService
                , appCdnService
                , apolloService
                , apolloSericeSub
        );

        FacebookManager.getInstance();
        FacebookManager.setApiService(fbApiService);

        /* Cookie LoginController */
        LoginInitializer loginInitializer = createCookieSyncer();
        // Loads cookieHeader from the stored cookies before any request runs, so the first calls
        // already carry a saved auth cookie.
        loginInitializer.sync();

        com.torlanix.analytics.AnalyticsTracker.init(AppInitializer.application);

        // Only onActivityResumed does anything. While no token is saved under the push-token key,
        // a logged-in member's push token is sent with the device guid and the tracking session
        // id. If any of these is missing or empty, the send waits for a later resume.
        tokenCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                AppPreferences appPreferences = new AppPreferences();
                if (!appPreferences.hasKey("com.torlanix.gcm.token")) {
                    boolean isLogin = CookieHelper.hasAuthToken(AppInitializer.application);
                    if (!isLogin) {
                        return;
                    }

                    String guid = appPreferences.getGuid();
                    String token = FirebaseInstanceId.getInstance().getToken();
                    String sessionId = TrackingSessionProvider.getInstance().provider.getSessionId();
                    String appVersion = AppConfig.INSTANCE.getAppVersion();

                    if (guid == null || guid.isEmpty()
                            || token == null || token.isEmpty()
                            || sessionId == null || sessionId.isEmpty()) {
                        return;
                    }

                    // On ApiReturnCode.API0001 the token is saved and these callbacks unregister
                    // themselves, so later resumes stop trying. Any other return code, or an
                    // error, leaves them registered, and the next resume sends the token again.
                    TorlaNixApiClient
                            .registerGcmToken(guid, token, sessionId, appVersion)
                            .subscribeWith(new ApiSubscriber<ReturnCode>() {
                                @Override
                                public void onNext(ReturnCode returnCode) {
                                    if (returnCode.ReturnCode.equals(ApiReturnCode.API0001.toString())) {
                                        new AppPreferences().saveGcmToken(token);
                                        AppInitializer.application.unregisterActivityLifecycleCallbacks(tokenCallbacks);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };
        // Keeps the activity stack bounded. Each new activity is pushed; when the keep limit is
        // exceeded, the first non-main activity in the stack is removed. Destroyed activities are
        // taken out.
        activityTracker = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityHeapHelper.addActivityToHeap(activity);
                if (ActivityHeapHelper.isOutOfKeepNum()) {
                    ActivityHeapHelper.removeFirstNotMainActivityFromHeap();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppInitializer.currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityHeapHelper.removeActivity(activity);
            }
        };
        // Android calls lifecycle callbacks in the order they were registered. For the same event,
        // the tracker therefore runs before the token callbacks, and these before the locale
        // callback.
        AppInitializer.application.registerActivityLifecycleCallbacks(activityTracker);
        AppInitializer.application.registerActivityLifecycleCallbacks(tokenCallbacks);
        AppInitializer.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The locale update is skipped under Robolectric, which is detected by its build
                // fingerprint.
                if (!"robolectric".equals(Build.FINGERPRINT)) {
                    CurrencyUtils.updateLocale(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        try {
            // The CMS context is loaded by class name. If the class is absent or cannot be
            // instantiated, the exception is ignored and cmsContext is left unset, which CmsConfig
            // then receives as its home fragment wrapper.
            cmsContext = (FragmentWrapper) Class.forName("com.torlanix.cms.CmsContext").newInstance();
        } catch (Exception ignore) {
        }

        // start setup cms block config
        CmsConfig.init(AppInitializer.application, AppConfig.cmsBlockEnabled.getValue());
        CmsConfig.getInstance().homeFragmentWrapper = cmsContext;

        // init cms color
        CmsColorHelper.init(AppInitializer.application);
    }

    public static ModuleRegistry getAppDelegate() {
        return appDelegate;
    }

    /**
     * Told by the splash when the device has been registered (a guid is stored); the push token of
     * a logged-in member is then sent at once instead of at the next resume.
     */
    public interface RegistrationListener {
        void onRegistered();
    }

    public RegistrationListener getRegistrationListener() {
        // tokenCallbacks.onActivityResumed never reads its activity argument, so a null
        // currentActivity does no harm here. Calling the returned listener before init() throws
        // NullPointerException, because tokenCallbacks is still null.
        return () -> tokenCallbacks.onActivityResumed(currentActivity);
    }

    @Override
    public ModuleFactory getFactory() {
        // The parser is created on the first call and the same object is returned afterwards.
        if (providerCache == null) {
            providerCache = new DeepLinkParser();
        }

        return providerCache;
    }

    /**
     * Reaches the debug module through appDelegate, so the constructor must have run first.
     */
    public static DebugSettings getDataStore() {
        return appDelegate.getDebugModule().getSettings();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    @NonNull
    public static IShoppingCartFetcher getAppInfo() {
        // The session module is resolved through appDelegate on every call rather than cached
        // here.
        return appDelegate.getSessionModule().getController();
    }

    @NonNull
    public static IShoppingCartDataManager getAppSettings() {
        return appDelegate.getSessionModule().getNavigator();
    }

    /**
     * Each call returns a new syncer. Its sync() recomputes the shared cookieHeader from the
     * stored cookies, which is how the interceptors refresh the header after the auth cookie
     * changes.
     */
    public LoginInitializer createCookieSyncer() {
        return new LoginInitializer() {
            @Override
            public void sync() {
                cookieHeader = CookieHelper.buildCookieHeader(AppInitializer.application);
            }
        };
    }

    /**
     * Theme A reads theme_json, and any other theme reads theme_json_old. The bytes reported by
     * available() are read in one call and returned as a string in the platform default charset.
     * The method returns null if reading throws IOException.
     */
    private static String readThemeJson() {
        InputStream is;

        if (AppConfig.INSTANCE.getThemeType().equals(ThemeType.A)) {
            is = AppInitializer.getContext().getResources().openRawResource(R.raw.theme_json);
        } else {
            is = AppInitializer.getContext().getResources().openRawResource(R.raw.theme_json_old);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            stream.write(buffer);
            stream.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return stream.toString();
    }

    private static Response addShopIdParam(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Set<String> queryNames = request.url().queryParameterNames();
        HttpUrl.Builder builder = url.newBuilder();

        boolean haveShopIdQueryParam = false;
        for (String queryName : queryNames) {
            // The match is case-insensitive. A URL with ?ShopID=5 keeps that value and gets no
            // second shopId, while ?q=x becomes ?q=x&shopId=<configured id>.
            if (queryName.toLowerCase().equals("shopId".toLowerCase())) {
                haveShopIdQueryParam = true;
                break;
            }
        }

        if (!haveShopIdQueryParam) {
            builder.addQueryParameter("shopId", String.valueOf(AppConfig.INSTANCE.getShopId()));
        }

        // lang is appended on every request, whatever the URL already holds.
        builder.addQueryParameter("lang", CurrencyUtils.getLanguage(AppInitializer.application));

        Request newRequest = request.newBuilder()
                .url(builder.build())
                .build();
        return chain.proceed(newRequest);
    }

    private static Response checkShopIdHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();

        // The check runs on the response headers after the call returns. The response is passed
        // back unchanged either way.
        Response response = chain.proceed(request);

        String responseShopId = response.header("x-shop-id");

        // Example with a configured shop id of 12: a header of 12, or no header at all, logs
        // nothing. A header of 34 logs a 91400 error that includes the request URL.
        if (responseShopId != null && !String.valueOf(AppConfig.INSTANCE.getShopId()).equals(responseShopId)) {
            ActionLogger.getInstance().logError(new Exception("ErrorCode: 91400, "
                    + "Shop ID mismatch error : Expect"
                    + String.valueOf(AppConfig.INSTANCE.getShopId()) + "but"
                    + responseShopId + ", Request url: " + requestUrl));
        }

        return response;
    }
}

/*
 * Hosts the web-based third-party login page. On creation it may hand sign-in off to an installed
 * external app; otherwise it loads an authorization URL into the WebView and watches for the OAuth
 * success redirect. onCreate queries remote toggles and, when SSO is enabled, builds an auth URI
 * carrying the page to return to, resolved from the login arguments. onStart triggers
 * loadThirdPartyAuth until the authRequested flag is set. OAuthWebViewClient intercepts the
 * success URL, pulls the access token out of it and passes it to ThirdPartyLoginFlowHelper,
 * together with loadThirdPartyAuth as a callback.
 */
package com.torlanix.module.login.checksum;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.view.ActionProvider;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.ExternalAppType;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.menu.MenuItemUtils;
import com.torlanix.base.menu.MenuType;
import com.torlanix.base.menu.reloadview.ReloadActionProvider;
import com.torlanix.base.menu.reloadview.ReloadClickedListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.FragmentHandler;
import com.torlanix.base.utils.PackageUtils;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;
import com.torlanix.data.model_bff.welcomepage.ShopStaticSetting;
import com.torlanix.graphql.api.Android_thirdPartyTogglesQuery;
import com.torlanix.memberzone.MemberProfileActivity;
import com.torlanix.memberzone.v2.MemberZoneFragment;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment;
import com.torlanix.module.login.R;
import com.torlanix.module.login.constants.PasswordKeys;
import com.torlanix.module.login.helpers.ThirdPartyLoginFlowHelper;
import com.torlanix.module.login.manager.LoginLifecycle;
import com.torlanix.module.login.models.IndependentThirdPartyLoginRepo;
import com.torlanix.module.login.models.ShopStaticSettingFallback;
import com.torlanix.module.login.models.ThirdPartyTogglesMapper;
import com.torlanix.base.activity.LoginChecker;
import com.torlanix.navigation.LoginRedirectUrlResolver;
import com.torlanix.navigation.RealFragmentUrlResolver;
import com.torlanix.navigation.RealSchemeUrlResolver;
import com.torlanix.navigation.RedirectUrlResolver;
import com.torlanix.navigation.ThirdPartyAuthUriKt;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.graphql.PythiaResponseKtKt;
import com.torlanix.retrofit.graphql.ResponseErrorsKtKt;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.FsEventFragment;
import com.torlanix.web.InvoiceDetailFragment;
import com.torlanix.web.InvoiceDetailLegacyFragment;
import com.torlanix.web.LegacyTradeDetailFragment;
import com.torlanix.web.LocationBookFragment;
import com.torlanix.web.MemberWebFragment;
import com.torlanix.web.QuestionFragment;
import com.torlanix.web.RegularOrderFragment;
import com.torlanix.web.TradeDetailWebFragment;
import com.torlanix.web.WebActionFragment;
import com.torlanix.web.ExtraUrlWebFragment;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class IndependentThirdPartyLoginWebFragment extends BaseWebFragment implements FragmentHandler {
    /**
     * Set only after a URL has actually been loaded into the WebView. While false, every onStart
     * retries loadThirdPartyAuth, for example after the auth-info request failed or returned
     * another code.
     */
    private boolean authRequested = false;

    /**
     * One repo per fragment instance, shared with loginFlowHelper in onCreate.
     */
    private IndependentThirdPartyLoginRepo loginModel = new IndependentThirdPartyLoginRepo();

    /**
     * Null until onCreate runs; the WebView client reads it when the success URL is intercepted.
     */
    private ThirdPartyLoginFlowHelper loginFlowHelper;

    public static IndependentThirdPartyLoginWebFragment newInstance(@Nullable Bundle args) {
        IndependentThirdPartyLoginWebFragment fragment = new IndependentThirdPartyLoginWebFragment();
        // A null bundle is replaced with an empty one, so getArguments() returns a Bundle on any
        // instance built here.
        fragment.setArguments((args == null) ? new Bundle() : args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper gets the fragment's inherited disposable container, so its token-login work
        // is held alongside this fragment's own subscriptions.
        this.loginFlowHelper = new ThirdPartyLoginFlowHelper(this, this.loginModel, this.compositeDisposableHelper);
        // External-app login is attempted only when the remote flag is on, the page was not opened
        // with the isFromAuthTokenPage argument set, and the configured external app's package is
        // installed. Any failed condition leaves the page on the web login.
        if (AppConfig.thirdPartyLoginEnabled.getValue().booleanValue() && !(getArguments() != null && getArguments().getBoolean("com.torlanix.module.login.fragments.IndependentThirdPartyLoginWebFragment.isFromAuthTokenPage", false)) && PackageUtils.isPackageInstalled(getContext(), AppConfig.INSTANCE.getExternalAppConfig(ExternalAppType.PXPay).packageName)) {
            Context applicationContext = getContext().getApplicationContext();
            // The toggles query identifies the shop and app version, and fixes device to Mobile
            // and source to AndroidApp.
            Flowable togglesQuery = TorlaNixApiClient.query(Android_thirdPartyTogglesQuery.builder()
                    .shopId(AppConfig.INSTANCE.getShopId()).appVer(AppConfig.INSTANCE.getAppVersion()).device("Mobile")
                    .source("AndroidApp").build());
            // Apollo errors are surfaced through onApolloError, and the response is mapped to a
            // ShopStaticSetting. onErrorReturn then substitutes the fallback setting, so onNext
            // receives a value even when the query fails.
            Flowable shopStaticSettingFlowable = ResponseErrorsKtKt.onApolloError(PythiaResponseKtKt.toPythiaResponse(togglesQuery), null)
                    .map((Function)new ThirdPartyTogglesMapper(applicationContext))
                    .onErrorReturn((Function)new ShopStaticSettingFallback(applicationContext));
            this.compositeDisposableHelper.add((Disposable)shopStaticSettingFlowable.subscribeWith(new ApiSubscriber() {
                @Override
                public final void onNext(Object shopStaticSettings) {
                    // The external app is launched only when the resulting setting enables
                    // third-party SSO. The current login arguments are used to resolve the return
                    // page.
                    if (((ShopStaticSetting)shopStaticSettings).getThirdPartyAppSSOEnabled()) {
                        try {
                            IndependentThirdPartyLoginWebFragment.this.startThirdPartyAuthActivity(new LoginPageArgumentProvider(IndependentThirdPartyLoginWebFragment.this.getArguments()));
                        } catch (ActivityNotFoundException e) {
                            // no app can open the auth uri; stay on the web login
                        }
                    }
                }
            }));
        }
    }

    /**
     * Splits the URL on & and takes the first segment containing access_token, returning the text
     * after its first =. Example: a=1&access_token=ab=c&x=2 yields ab=c, since the split is
     * limited to two pieces. A matching segment without = stops the search and returns the empty
     * string, as does a URL with no such segment.
     */
    public static String extractAccessToken(String url) {
        String[] urlParts = url.split("&");
        if (urlParts.length > 0)
            for (String part : urlParts) {
                if (part.contains("access_token")) {
                    String[] keyAndValue = part.split("=", 2);
                    if (keyAndValue.length == 2)
                        return keyAndValue[1];
                    break;
                }
            }
        return "";
    }

    private void loadThirdPartyAuth() {
        // Before anything is loaded, the login lifecycle is told of a logout when a user is signed
        // in, otherwise of a login failure.
        if (LoginChecker.isLoggedIn()) {
            LoginLifecycle.getInstance().onLogout();
        } else {
            LoginLifecycle.getInstance().onLoginFailure();
        }
        // A known URL is loaded directly; no auth info is requested and authRequested is set so
        // later onStart calls do not load it again.
        if (hasWebUrl()) {
            loadWebUrl();
            this.authRequested = true;
            return;
        }
        // Without a known URL, the shop's auth info is fetched for the Mobile device type.
        Flowable authInfoFlowable = TorlaNixApiClient.getShopThirdPartyAuthInfo(AppConfig.INSTANCE.getShopId(), "Mobile");
        this.compositeDisposableHelper.add((Disposable)authInfoFlowable.subscribeWith(new ApiSubscriber() {
            @Override
            public final void onNext(Object data) {
                ThirdPartyAuthInfoRoot root = (ThirdPartyAuthInfoRoot)data;
                // The URL is taken only when the return code equals PasswordKeys.apiPasswordReset
                // and data is present. Any other response leaves authRequested false, so the next
                // onStart requests again.
                if (PasswordKeys.apiPasswordReset.equals(root.getReturnCode()) && root.getData() != null) {
                    IndependentThirdPartyLoginWebFragment.this.url = root.getData().getThirdPartyAuthUrl();
                    IndependentThirdPartyLoginWebFragment.this.loadWebUrl();
                    IndependentThirdPartyLoginWebFragment.this.authRequested = true;
                }
            }

            @Override
            public final void onError(Throwable t) {
                // Errors go to ApiSubscriber's default handling, and authRequested stays false.
                super.onError(t);
            }
        }));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the reload item. The listener is attached only if its action provider is a
        // ReloadActionProvider; the reload icon then reloads the WebView page.
        ActionProvider ap = MenuItemUtils.Companion.createMenuItem(getActivity(), menu, MenuType.Reload).getActionProvider();
        if (ap instanceof ReloadActionProvider)
            ((ReloadActionProvider)ap).setReloadClickedListener(new ReloadClickedListener() {
                @Override
                public final void onReloadIconClicked() {
                    IndependentThirdPartyLoginWebFragment.this.reloadWebPage();
                }
            });
        LoginLifecycle loginLifecycle = LoginLifecycle.getInstance();
        // The lifecycle listener is optional; when present it hears about the menu before
        // onLoginStart is reported.
        if (loginLifecycle.listener != null) {
            loginLifecycle.listener.onOptionsMenuCreated();
        }
        LoginLifecycle.getInstance().onLoginStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logViewScreen(getString(R.string.fa_login), null, null);
    }

    @Override
    public final boolean isOnOAuthSuccessPage() {
        // Case-sensitive check of the WebView's current URL, returning false when there is no
        // WebView or no URL yet. shouldOverrideUrlLoading, by contrast, matches the same path
        // ignoring case.
        return (getWebView() != null && getWebView().getUrl() != null && getWebView().getUrl().contains("/v2/Login/ThirdpartyBasedOAuthSuccess"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start until authRequested is set, and only when the LocationMember feature
        // is enabled.
        if (!this.authRequested && AppConfig.INSTANCE.isFeatureEnabled(FeatureModule.LocationMember)) {
            loadThirdPartyAuth();
        }
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new OAuthWebViewClient();
    }

    // Resolves the page to return to after authorization and opens the external auth app
    private void startThirdPartyAuthActivity(LoginPageArgumentProvider provider) {
        Intent intent = new Intent();
        new LoginRedirectUrlResolver();
        Context context = getContext();
        // The return page is resolved in three stages, each tried only while pageWebUrl is still
        // null: the real fragment, then the real scheme, then the raw redirect URL.
        String realFragment = provider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealFragment",
                "");
        String pageWebUrl;
        if (realFragment.length() > 0) {
            new RealFragmentUrlResolver();
            String fragmentName = provider.getRealFragment();
            // The six generic web fragments listed here carry their own URL in the real argument
            // bundle under com.torlanix.extra.url. Other known fragments map to fixed ApiUrls
            // pages, and an unknown fragment yields null so the later stages run.
            if (!Intrinsics.areEqual(fragmentName, ExtraUrlWebFragment.class.getName())
                    && !Intrinsics.areEqual(fragmentName, WebActionFragment.class.getName())
                    && !Intrinsics.areEqual(fragmentName, QuestionFragment.class.getName())
                    && !Intrinsics.areEqual(fragmentName, FsEventFragment.class.getName())
                    && !Intrinsics.areEqual(fragmentName, InvoiceDetailFragment.class.getName())
                    && !Intrinsics.areEqual(fragmentName, InvoiceDetailLegacyFragment.class.getName())) {
                // For example, a real fragment of MemberZoneFragment resolves to the VIP member
                // URL, and the scheme and redirect stages are skipped.
                if (Intrinsics.areEqual(fragmentName, MemberWebFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getVipMemberUrl();
                } else if (Intrinsics.areEqual(fragmentName, MemberZoneFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getVipMemberUrl();
                } else if (Intrinsics.areEqual(fragmentName, MemberProfileActivity.class.getName())) {
                    pageWebUrl = ApiUrls.getVipProfileUrl();
                } else if (Intrinsics.areEqual(fragmentName, LoyaltyPointFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getLoyaltyPointIndexUrl();
                } else if (Intrinsics.areEqual(fragmentName, TradeDetailWebFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getTradesOrderListUrl();
                } else if (Intrinsics.areEqual(fragmentName, LegacyTradeDetailFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getTradesOrderListUrl();
                } else if (Intrinsics.areEqual(fragmentName, RegularOrderFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getRegularOrderUrl();
                } else if (Intrinsics.areEqual(fragmentName, LocationBookFragment.class.getName())) {
                    pageWebUrl = ApiUrls.getLocationBooksUrl();
                } else {
                    pageWebUrl = null;
                }
            } else {
                Bundle bundle = provider.getRealArgument();
                if (bundle != null) {
                    pageWebUrl = bundle.getString("com.torlanix.extra.url");
                } else {
                    pageWebUrl = null;
                }
            }
        } else {
            pageWebUrl = null;
        }
        if (pageWebUrl == null) {
            // Reached when no real fragment was given or it resolved to null. Scheme values are
            // compared with the app's scheme string resources.
            String realScheme = provider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealScheme",
                    "");
            if (realScheme.length() > 0) {
                new RealSchemeUrlResolver();
                String scheme = provider.getRealScheme();
                if (Intrinsics.areEqual(scheme, context.getString(com.torlanix.R.string.scheme_coupon_point_exchange_list))) {
                    pageWebUrl = ApiUrls.getECouponListUrl();
                } else if (Intrinsics.areEqual(scheme, context.getString(com.torlanix.R.string.scheme_shoppingcart))) {
                    pageWebUrl = ApiUrls.getShoppingCartUrl();
                } else if (Intrinsics.areEqual(scheme, context.getString(com.torlanix.R.string.scheme_coupon_history))) {
                    pageWebUrl = ApiUrls.getECouponHistoryUrl();
                } else if (Intrinsics.areEqual(scheme, context.getString(com.torlanix.R.string.scheme_coupon_detail))
                        || Intrinsics.areEqual(scheme, context.getString(com.torlanix.R.string.scheme_shop_coupon_detail))) {
                    // The coupon-detail schemes resolve to an empty string rather than null, which
                    // also skips the redirect-URL stage below.
                    pageWebUrl = "";
                } else {
                    pageWebUrl = null;
                }
            }
        }
        if (pageWebUrl == null) {
            String redirectUrl = provider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RedirectUrl",
                    "");
            if (redirectUrl.length() > 0) {
                new RedirectUrlResolver();
                // Last stage: if the redirect URL is empty too, pageWebUrl stays null and
                // buildAuthUri receives null.
                pageWebUrl = provider.getRedirectUrl();
            }
        }
        // The auth URI combines the external app's base URL, the configured auth state and the
        // resolved return page with three query pairs: src, auth_src, and platform fixed to
        // android.
        String baseUrl = AppConfig.INSTANCE.getExternalAppConfig(ExternalAppType.PXPay).baseUrl;
        String authState = AppConfig.authState.getValue();
        Pair[] params = new Pair[3];
        String source = AppConfig.sourceName.getValue();
        params[0] = new Pair<>("src", source);
        String authSource = AppConfig.authSourceName.getValue();
        params[1] = new Pair<>("auth_src", authSource);
        params[2] = new Pair<>("platform", "android");
        intent.setData(ThirdPartyAuthUriKt.buildAuthUri(baseUrl, authState, pageWebUrl, params));
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(335544320);
        // Throws ActivityNotFoundException when nothing handles the URI; onCreate catches it and
        // stays on the web login.
        startActivity(intent);
    }

    /**
     * Client that shows the inherited progress bar while a page loads and intercepts the OAuth
     * success redirect.
     */
    final class OAuthWebViewClient extends BaseWebFragment.BaseWebViewClient {
        private OAuthWebViewClient() {
            super();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 0 is View.VISIBLE; the bar hides again with 8, View.GONE, when the page finishes.
            IndependentThirdPartyLoginWebFragment.this.progressBar.setVisibility(0);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            IndependentThirdPartyLoginWebFragment.this.progressBar.setVisibility(8);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both sides are lowercased, so the path matches in any letter case. Example:
            // .../v2/login/thirdpartybasedoauthsuccess?access_token=xyz matches, the token xyz is
            // extracted, and the URL is not loaded.
            if (url.toLowerCase().contains("/v2/Login/ThirdpartyBasedOAuthSuccess".toLowerCase())) {
                IndependentThirdPartyLoginWebFragment.class.getSimpleName();
                if (url.contains("access_token")) {
                    String token = IndependentThirdPartyLoginWebFragment.extractAccessToken(url);
                    // An empty token, as in ...?access_token=, falls through to the base client,
                    // so the success page loads normally.
                    if (!token.isEmpty()) {
                        // Token login runs in the helper, which is given loadThirdPartyAuth as its
                        // callback.
                        IndependentThirdPartyLoginWebFragment.this.loginFlowHelper.loginWithToken(token, new Function0() {
                            @Override
                            public final Object invoke() {
                                IndependentThirdPartyLoginWebFragment.this.loadThirdPartyAuth();
                                return Unit.INSTANCE;
                            }
                        });
                        // Returning true keeps the WebView from loading the success URL itself.
                        return true;
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

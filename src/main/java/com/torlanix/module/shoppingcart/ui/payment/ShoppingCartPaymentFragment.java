/*
 * Hosts the payment web page below the checkout step tab. onAttach injects the cart data manager.
 * onCreate resets cookies, sets the session cookies and a trace-fr source cookie, then reads the
 * cart. onActivityCreated binds the activity callback and logs checkout analytics.
 * PaymentWebViewClient logs the GlobalPay and pay-finish pages, toggles the step tab and progress
 * bar, and sends own-domain error and home urls to UrlInterceptor handlers. interceptBackPress
 * decides what back does on the finish page, on third-party pages and elsewhere.
 */
package com.torlanix.module.shoppingcart.ui.payment;

import com.torlanix.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.utils.BackPressListener;
import com.torlanix.base.views.dialog.MessageDialog;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.ConfirmDialog;
import com.torlanix.helper.CookieHelper;
import com.torlanix.helper.UrlChecker;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.module.shoppingcart.callback.ShoppingCartEventCallback;
import com.torlanix.module.shoppingcart.ui.payready.CartIndexHandler;
import com.torlanix.module.shoppingcart.ui.payready.PayReadyNoSpaceHandler;
import com.torlanix.trace.TraceStore;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlInterceptor;
import com.torlanix.web.handler.DefaultUrlHandler;
import com.torlanix.web.handler.HomeUrlHandler;

import java.util.HashMap;

public final class ShoppingCartPaymentFragment extends BaseWebFragment implements BackPressListener {

    /**
     * Injected in onAttach. onCreate and onActivityCreated both read the cart from it, so
     * injection must come before either of them.
     */
    public IShoppingCartDataManager presenter;

    private ShoppingCartV4 cartData;
    private ShoppingCartEventCallback callback;
    /**
     * Per-instance flags that make the pay-finish handling and the two view-screen events run at
     * most once, even if a page start fires again.
     */
    private boolean payFinishVisited = false;
    private boolean globalPayTracked = false;
    private boolean payFinishTracked = false;
    private View stepTabView;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the presenter is already set while the base
        // class attaches.
        ShoppingCartModule.getInstance().component.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceStore ts = new TraceStore(getActivity());

        FragmentActivity act = getActivity();
        // On every creation, cookies are wiped and the session cookies are set again, so the web
        // flow starts from the current session only.
        CookieHelper.clearAllCookies();
        CookieHelper.setSessionCookies(act);

        // The trace-fr cookie carries the stored source when there is one. In both other cases
        // "direct" is saved to TraceStore and sent, so later reads find a source.
        if (ts.isTraceAvailable()) {
            if (ts.hasSourceParam()) {
                CookieHelper.setAuthCookies(ApiUrls.getAppUrl(), "trace-fr", ts.getSourceParam(), AppConfig.config.getDomain(), "/", getContext());
            } else {
                ts.setSourceParam("direct");
                CookieHelper.setAuthCookies(ApiUrls.getAppUrl(), "trace-fr", "direct", AppConfig.config.getDomain(), "/", getContext());
            }
        } else {
            ts.setSourceParam("direct");
            CookieHelper.setAuthCookies(ApiUrls.getAppUrl(), "trace-fr", "direct", AppConfig.config.getDomain(), "/", getContext());
        }

        // The cart is read before super.onCreate and again in onActivityCreated, so the analytics
        // below use what the manager holds at that later point.
        cartData = presenter.getShoppingCart();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent. The base class's web view is appended to the
        // container after its existing children, which include the step tab.
        View root = inflater.inflate(R.layout.shoppingcart_write_info, null);
        LinearLayout containerView = root.findViewById(R.id.shoppingcart_write_info_root);
        stepTabView = containerView.findViewById(R.id.cl_shoppingcart_step_tab);
        containerView.addView(super.onCreateView(inflater, container, savedInstanceState));

        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // callback stays null when the activity does not implement the interface, and the handlers
        // created later then receive null.
        if (activity instanceof ShoppingCartEventCallback) {
            this.callback = (ShoppingCartEventCallback) activity;
        }

        cartData = presenter.getShoppingCart();
        AnalyticsTracker.logCheckoutStepThree(cartData);

        AnalyticsTracker.logCheckoutProgress(3, getString(R.string.fa_payment_shipment));
        // These calls expect the cart to have both a selected pay group and a selected shipping
        // group.
        AnalyticsTracker.logPaymentMethod(cartData.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
        AnalyticsTracker.logShippingMethod(cartData.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef());
    }

    @Override
    public WebViewClient createWebViewClient() {
        return new PaymentWebViewClient();
    }

    @Override
    public boolean interceptBackPress() {
        // On the pay-finish page, back asks whether to go home; choosing home starts the home
        // intent and finishes the activity. On a url outside the app domain, a third-party payment
        // page, back shows the failure dialog instead of navigating. Both cases consume the press.
        if (getWebView() != null && getWebView().getUrl() != null && getWebView().getUrl().contains("/Pay/Finish")) {
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
            builder.setMessage(R.string.PayReady_msg);
            builder.setPositiveButton(R.string.PayReady_backToHome, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent it = AppConfig.config.getHomeIntent(getActivity());
                    startActivity(it);
                    getActivity().finish();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return true;

        } else if (getWebView() != null && getWebView().getUrl() != null && !getWebView().getUrl().contains(AppConfig.config.getDomain())) {
            // back to page, case: 3rd payment

            ConfirmDialog.showConfirmDialog(getActivity(), null, getActivity().getString(R.string.molpay_fail_error_message),
                    getActivity().getString(R.string.ok), (d, arg1) -> {
                        // OK on the failure dialog runs the same AppSettingsOpener steps as
                        // MolpayFailHandler.
                        AppSettingsOpener.open(getActivity());
                        AppSettingsOpener.closeActivity(getActivity());
                    }, null, null, null);
            return true;
        } else {
            // Otherwise web history is used. Returning false lets the host handle back when there
            // is no history or no loaded url.
            if (canGoBack()) {
                goBack();
                return true;
            }
        }

        return false;
    }

    /**
     * Tracks the checkout pages and routes payment result urls to their handlers.
     */
    final class PaymentWebViewClient extends BaseWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // tracker on going to GlobalPay to pay
            if (UrlChecker.containsIgnoreCase(url, "/GlobalPay?k=")) {
                // The GlobalPay screen name is logged on every page start, but its view event is
                // logged only once per fragment.
                AnalyticsTracker.logScreenName(getString(R.string.ga_fillin_shoppingcart_data));
                // this only called once
                if (!globalPayTracked) {
                    globalPayTracked = true;
                    AnalyticsTracker.logViewScreen(getString(R.string.fa_pay), null, null);
                }
            } else if (UrlChecker.containsIgnoreCase(url, "/Pay/Finish") && !payFinishVisited) {
                // The flag is set before the null checks. If the cart or the activity is missing
                // at that moment, purchase logging is skipped for the rest of this fragment's
                // life.
                payFinishVisited = true;

                final FragmentActivity act = getActivity();
                if (cartData != null && act != null) {
                    AnalyticsTracker.logScreenName(getString(R.string.ga_shoppingcart_pay_finish));

                    // this only called once
                    if (!payFinishTracked) {
                        payFinishTracked = true;
                        AnalyticsTracker.logViewScreen(getString(R.string.fa_pay_finish), null, null);
                    }

                    // Refreshes the cart item count once the order completes, passing no callback.
                    ShoppingCartCountHelper.instance.callShoppingCartItemCount(null);

                    // The order code comes from the map that CookieHelper.parseCookies builds from
                    // the finish url. Purchase and e-coupon purchase are logged only when that
                    // code is present.
                    HashMap<String, String> cookies = CookieHelper.parseCookies(url);

                    if (cookies.containsKey("TradesOrderCode")) {
                        String tradeOrderCode = cookies.get("TradesOrderCode");
                        AnalyticsTracker.logPurchase(act, cartData, tradeOrderCode);
                        AnalyticsTracker.logEcouponPurchase(cartData, tradeOrderCode);
                    }
                }
            }

            // The step tab and progress bar show only on GlobalPay pages, and every other page
            // hides the tab. onPageFinished hides the progress bar for all pages.
            if (UrlChecker.containsIgnoreCase(url, "/GlobalPay?k=")) {
                stepTabView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                stepTabView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            new PaymentLogger();
            ShoppingCartEventCallback callback = ShoppingCartPaymentFragment.this.callback;

            // Matching uses a lowercased copy, so the err value and the path are compared in
            // lowercase. Interceptors still receive the original url.
            String urlLower = url.toLowerCase();
            Uri uri = Uri.parse(urlLower);
            String query = (uri.getQuery() == null) ? "" : uri.getQuery();

            UrlInterceptor urlInterceptor = null;
            if (UrlChecker.isOwnDomainUrl(urlLower)) {
                // An own-domain url counts as an error page when its query contains err= or
                // errmsg. Checks run in order: NoSpace, the cart index path, the order list with
                // OrderFailure, then the default handler. The first match wins.
                boolean isErrorPage = query.contains("err=") || query.contains("errmsg");

                if (isErrorPage) {
                    String err = uri.getQueryParameter("err");

                    if (err != null && UrlChecker.containsIgnoreCase(err, "NoSpace")) {
                        urlInterceptor = new PayReadyNoSpaceHandler(callback);
                    } else if (uri.getPath() != null && UrlChecker.containsIgnoreCase(uri.getPath(), "ShoppingCart/Index")) {
                        // 回購物車首頁
                        urlInterceptor = new CartIndexHandler(callback);
                    } else if (uri.getPath() != null && UrlChecker.containsIgnoreCase(uri.getPath(), "TradesOrder/TradesOrderList")
                            && UrlChecker.containsIgnoreCase(err, "OrderFailure")) {
                        // molpay 付款帳戶發生錯誤
                        urlInterceptor = new MolpayFailHandler();
                    } else {
                        // 其他錯誤
                        urlInterceptor = new DefaultUrlHandler();
                    }
                } else {
                    // Non-error own-domain urls go to HomeUrlHandler only when they carry
                    // ref=home. All others, and every url outside the own domain, fall through to
                    // the base client.
                    if (UrlChecker.containsIgnoreCase(urlLower, "ref=home")) {
                        urlInterceptor = new HomeUrlHandler();
                    }
                }
            }

            // A handled url returns true so the web view does not load it. If the interceptor
            // throws, the base client decides instead.
            if (urlInterceptor != null) {
                try {
                    urlInterceptor.intercept(getActivity(), ShoppingCartPaymentFragment.this, view, url);
                    return true;
                } catch (Exception ignore) {
                    // falls through to the default handling below
                }
            }

            // fallback to default behavior
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

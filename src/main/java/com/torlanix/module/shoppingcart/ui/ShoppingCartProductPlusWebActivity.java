/*
 * Shows HTML content handed over in the intent extras in a zoomable WebView, with a themed toolbar
 * and two zoom buttons. The content string is read from a fixed extra key and loaded with no base
 * URL. A ProductPlusHandler holding the scale-button container is given to the web view. The web
 * view is paused and resumed with the activity and destroyed in onDestroy, and a screen view is
 * tracked on each start.
 */
package com.torlanix.module.shoppingcart.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.WebViewConfigurer;
import com.torlanix.activity.BaseActionBarActivity;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigator.argument.SimpleArgumentProvider;
import com.torlanix.product.productplus.ProductPlusWebHelper;
import com.torlanix.product.productplus.ProductPlusWebView;
import com.torlanix.drawable.DrawableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ShoppingCartProductPlusWebActivity extends BaseActionBarActivity {

    ProductPlusWebView webView;
    private ProductPlusWebHelper.ProductPlusHandler plusHandler = new ProductPlusWebHelper.ProductPlusHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_plus_web_activity);

        // The toolbar is optional; without it no title, colours or back handling are set here.
        Toolbar toolbar = findToolbar(R.id.activity_main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setActionBarTitle(getString(R.string.product_plus_web_actionbar_title));

            // Both colours are keyed on the header background setting: one from the main theme,
            // one from the sub theme, each with a resource default.
            int toolbarColor = CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getHeaderBackgroundColor(), R.color.default_main_theme_color);
            int actionbarTitleColor = CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getHeaderBackgroundColor(), R.color.default_sub_theme_color);
            toolbar.setBackgroundColor(toolbarColor);
            toolbar.setTitleTextColor(actionbarTitleColor);

            setNavigationListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    trackBackButtonAndFinish();
                    return Unit.INSTANCE;
                }
            });
        }

        SimpleArgumentProvider provider = new SimpleArgumentProvider(getIntent().getExtras());
        String content = provider.bundle.getString(
                "com.torlanix.base.utils.navigator.argument.provider.ShoppingCartWebArgumentProvider.content");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.id_linear_scale);
        plusHandler.container = linearLayout;
        ImageButton buttonZoomin = (ImageButton) findViewById(R.id.id_imgbtn_scale_zoomin);
        DrawableUtils.applyIconBackground(buttonZoomin,
                R.id.bg_btn_salepage_zoomin,
                StyleColors.getSideMenuBackgroundColor());
        // The click listeners read webView only when tapped, which is after it is assigned below.
        buttonZoomin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.zoomIn();
            }
        });

        ImageButton buttonZoomout = (ImageButton) findViewById(R.id.id_imgbtn_scale_zoomout);
        DrawableUtils.applyIconBackground(buttonZoomout,
                R.id.bg_btn_salepage_zoomout,
                StyleColors.getSideMenuBackgroundColor());
        buttonZoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.zoomOut();
            }
        });
        webView = (ProductPlusWebView) findViewById(R.id.id_web_content);

        // JavaScript is on, and zoom uses the built-in mechanism with the on-screen controls
        // hidden, so pinch gestures and the buttons above are the ways to scale.
        webView.getSettings().setJavaScriptEnabled(true);//設定JavaScript
        webView.getSettings().setLoadsImagesAutomatically(true);// 若圖片是自動載入
        webView.getSettings().setSupportZoom(true);// 設定縮放
        webView.getSettings().setDisplayZoomControls(false);// 設定是否支援 Zoom 按鈕
        webView.getSettings().setBuiltInZoomControls(true);// 設定內建的縮放 Zoom 機制
        webView.setWebChromeClient(new WebChromeClient());
        // Any focus change, whether gained or lost, makes the web view request focus from touch
        // again.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                webView.requestFocusFromTouch();
            }
        });
        // A plain WebViewClient makes link navigation load inside this web view rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        String html = content;
        // With a null base URL, relative links and resources in the content resolve against
        // about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setMyHandler(plusHandler);
        WebViewConfigurer.configure(webView);
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the web view resumes its work together with the activity.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the web view pauses its work while the activity is paused.
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Guarded because the field is set to null after the first destroy. Child views are
        // removed before destroy releases the web view.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        String path = getString(R.string.product_plus_ga_screen_html);
        // Tracked on every start, so each return to this screen is counted again.
        GaTracker.getInstance().trackScreen(path);
    }

}

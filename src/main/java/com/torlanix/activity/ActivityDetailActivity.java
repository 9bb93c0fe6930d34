/*
 * Shows one promotional activity in a WebView: the activity id comes from the launching intent,
 * the detail is fetched on resume until a response has arrived, and its URL is then loaded and its
 * name shown as the title. Links clicked in the page go through a URL interceptor, finished pages
 * are announced as events, and the toolbar menu offers refresh and a share link built from the
 * shop and activity ids. The add-to-cart callbacks drive the progress bar, toasts, analytics and
 * the SKU dialog.
 */
package com.torlanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.WebViewConfigurer;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.menu.helpers.WebViewMenuHelper;
import com.torlanix.base.menu.helpers.WebMenuListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.web.BackPressHandler;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.activity.ActivityDetail;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.helper.UiUtils;
import com.torlanix.product.sku.SkuDialogHelper;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.share.ShareAction;
import com.torlanix.share.content.ActivityShareContent;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.cart.AddToCartHelper;
import com.torlanix.web.UrlInterceptor;
import com.torlanix.web.WebPageEvent;
import com.torlanix.web.interceptor.DefaultUrlInterceptor;
import com.torlanix.web.interceptor.UrlInterceptorFactory;

import debug.DebugLogger;

/**
 * Acts as the AddToCartHelper callback; detail holds the last fetched response and stays null
 * until one arrives.
 */
public class ActivityDetailActivity extends SubscriptionActivity implements DialogInterface.OnDismissListener, AddToCartHelper.Callback {

	ActivityDetail detail;
	WebView webView;
	private ImageView blurImage;
	private int activityId;
	private ProgressBar progressBar;

	@Override
  public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview_with_activity);
		webView = (WebView) findViewById(R.id.webview_wv);
		blurImage = (ImageView) findViewById(R.id.activity_page_blur_iv);
		progressBar = (ProgressBar) findViewById(R.id.activity_detail_progressbar);

		// JavaScript and DOM storage are enabled for the activity page; zoom works by gesture
		// while the on-screen zoom buttons stay hidden.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDisplayZoomControls(false);
		// The custom client is installed after the shared configuration, so link clicks and
		// finished pages go through DetailWebViewClient.
		WebViewConfigurer.configure(webView);
		webView.setWebViewClient(new DetailWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());

		Toolbar toolbar = (Toolbar) findViewById(R.id.activity_page_toolbar);
		setSupportActionBar(toolbar);
		setActionBarTitle2(getString(R.string.app_name));
		// Tints the cancel icon with the navigation icon colour, falling back to the default
		// sub-theme colour; the same colour is passed twice.
		Drawable coloredCancelDrawable = DrawableUtils.getColoredDrawable(
				getResources().getDrawable(R.drawable.btn_navi_cancel),
				CmsColorHelper.getInstance().getSubThemeColor(
						StyleColors.getNaviIconColor(),
						R.color.default_sub_theme_color),
				CmsColorHelper.getInstance().getSubThemeColor(
						StyleColors.getNaviIconColor(),
						R.color.default_sub_theme_color));
		toolbar.setNavigationIcon(coloredCancelDrawable);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fragment in content_frame gets the first chance at the back press and is cast
				// to BackPressHandler without a check, so it must implement it; if none is there
				// or it declines, the screen goes back as usual.
				Fragment webFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
				if (webFragment != null && ((BackPressHandler) webFragment).consumeBackPress()) {
					return;
				}
				ActivityDetailActivity.super.onBackPressed();
			}
		});

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Extras must be present or this throws; a missing activityId key yields 0.
		this.activityId = bundle.getInt("activityId");
	}

	public void onResume() {
		super.onResume();

		AnalyticsTracker.logScreenName(getString(R.string.ga_activity_detail));
		AnalyticsTracker.logViewScreen(getString(R.string.fa_activity), String.valueOf(activityId), String.valueOf(activityId));

		// While the adult-content censor applies, the blur image replaces the WebView; this is
		// rechecked on each resume.
		if (AdultCensorManager.getInstance().shouldShowCensor()) {
			blurImage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			blurImage.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}

		// detail is set from any response, so the request is sent on each resume only until one
		// arrives, even if that response carries an error code.
		if (detail == null) {
			DebugLogger.getInstance().log(this, getString(R.string.activity_detail_serial) + activityId);
			addSubscription(TorlaNixApiClient.getActivityDetail(activityId, AppConfig.INSTANCE.getShopId()).subscribeWith(new ApiSubscriber() {
				@Override
				public void onNext(Object o) {
					detail = (ActivityDetail) o;
					// API0001 with data loads the activity URL and sets its name as the title;
					// API0003 means the activity is closed; any other code only leaves detail set.
					if (ApiReturnCode.API0001.toString().equals(detail.getReturnCode()) && detail.getActivityDataDetail() != null) {
						String activityUrl = detail.getActivityDataDetail().getActivityUrl();
						webView.loadUrl(activityUrl);
						setActionBarTitle2(detail.getActivityDataDetail().getActivityName());
					} else if (ApiReturnCode.API0003.toString().equals(detail.getReturnCode())) {
						AlertDialog.Builder build = new AlertDialog.Builder(ActivityDetailActivity.this);
						build.setMessage(getString(R.string.activity_activity_is_closed));
						build.setPositiveButton(
								getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming the closed notice leaves the screen.
										ActivityDetailActivity.super.onBackPressed();
									}
								});
						AlertDialog dia = build.create();
						dia.show();
					}
				}
			}));
		}
	}

	/**
	 * Builds refresh and share actions; share does nothing until a detail with data has loaded.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		new WebViewMenuHelper(this, menu, new WebMenuListener() {
			@Override
			public void onRefreshIconClicked() {
				webView.reload();
			}

			@Override
			public void onShareIconClicked() {
				if (detail == null || detail.getActivityDataDetail() == null) {
					return;
				}
				AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_share_activity_detail), getString(R.string.ga_action_share), detail.getActivityDataDetail().getActivityId());
				ActivityShareContent baseShareContent = new ActivityShareContent(detail.getActivityDataDetail().getActivityName(), detail.getActivityDataDetail().getActivityId());

				ShareAction.Builder baseShareAction = new ShareAction.Builder();
				baseShareAction.title = baseShareContent.title;

				String url = baseShareContent.id;
				String shareurl;

				// The custom host is used only when the custom domain is enabled and its host is
				// non-empty.
				if (AppConfig.INSTANCE.getCustomDomainConfig().isEnabled() && !AppConfig.INSTANCE.getCustomDomainConfig().getHost().isEmpty()) {
					shareurl = String.format("http://" + AppConfig.INSTANCE.getCustomDomainConfig().getHost() + "/ref/" + AppConfig.INSTANCE.getShopId() + "/%s/%s", "activity", url);
				} else {
					shareurl = String.format("http://" + AppConfig.INSTANCE.getDefaultHost() + "/ref/" + AppConfig.INSTANCE.getShopId() + "/%s/%s", "activity", url);
				}
				baseShareAction.url = shareurl;

				baseShareAction.build().share(ActivityDetailActivity.this);
			}
		}).setVisibleStatus(true, true,false);
        return true;
	}

	public final class DetailWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ActionLogger.getInstance().logUrl(url, getString(R.string.crashlytics_handle_message_activity_detail));

			UrlInterceptorFactory urlFactory = new UrlInterceptorFactory();
			UrlInterceptor urlInterceptor = new DefaultUrlInterceptor(ActivityDetailActivity.this);
			try{
				urlInterceptor.intercept(ActivityDetailActivity.this, null, view, url);
			}catch(Exception e){
				UiUtils.logWithCaller(e.getMessage());
				return false;
			}
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.getCookie(url);

			// Announces the finished URL through a WebPageEvent for whatever listens for it.
			WebPageEvent.Finished event = new WebPageEvent.Finished();
			event.post(url);
		}

		@Override
		public void onReceivedSslError(
				WebView view,
				SslErrorHandler handler,
				SslError error) {
			// Keeps the WebViewClient default, which cancels the load when the certificate check
			// fails.
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
	}

	/**
	 * Opens the shopping cart screen when the cart helper asks for its alert.
	 */
	@Override
	public void showAlert() {
		Navigator.openShoppingCart(this);
	}

	/**
	 * Error callbacks show a short toast and hide the progress bar shown by showProgress.
	 */
	@Override
	public void showErrorText(String string) {
		UiUtils.showShortToast(this, string);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void trackEvent(String category, String action, String value) {
		AnalyticsTracker.logCategoryEvent(category, action, value);
	}

	/**
	 * Any return code only hides the progress bar.
	 */
	@Override
	public void onReturnCode(ReturnCode code) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Records an add-product analytics event with the wrapper's price, id and title and a quantity
	 * of 1.
	 */
	@Override
	public void addToCart(SalePageWrapper salePageWrapper, AddShoppingCartButton.Callback callback) {
		AnalyticsTracker.logAddProduct(salePageWrapper.getPrice().doubleValue(), salePageWrapper.getSalePageId(), salePageWrapper.getTitle(), 1);
	}

	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void trackEvent(int categoryId, int actionId, int labelId) {
		AnalyticsTracker.logCategoryEvent(getString(categoryId), getString(actionId), getString(labelId));
	}

	@Override
	public void showError(int apiContectTimeout) {
		UiUtils.showShortToast(ActivityDetailActivity.this, getString(apiContectTimeout));
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the SKU choice dialog, passing this activity as a callback, then hides the progress
	 * bar.
	 */
	@Override
	public void showSkuDialog(SalePageWrapper data, AddShoppingCartButton.Callback callback) {
		SkuDialogHelper.createDialog(this, data, callback, null, this).show();
		progressBar.setVisibility(View.GONE);
	}
}

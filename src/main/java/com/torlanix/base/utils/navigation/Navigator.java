/*
 * Opens app pages by scheme strings kept in string resources, passing each page's arguments to
 * IntentNavigator. Many pages come in pairs: a create method puts the arguments into a Bundle,
 * sets it as the extras of an IntentNavigatorBuilder built for the page's scheme, and returns the
 * built navigator, while the open method calls navigate on it with a Context. Every scheme string
 * is read from one static Resources instance fetched when the class loads. The shopping cart, in
 * one branch, and coupon point exchange go through the login page, which carries the target page's
 * scheme as its real scheme.
 */
package com.torlanix.base.utils.navigation;

import com.torlanix.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.base.coupon.ModuleRegistry;
import com.torlanix.base.utils.DeviceUtils;
import com.torlanix.base.utils.navigation.IntentNavigator.IntentNavigatorBuilder;
import com.torlanix.base.utils.navigator.argument.CouponDetailArgumentProvider;
import com.torlanix.base.utils.navigator.argument.CouponListArgumentProvider;
import com.torlanix.base.utils.navigator.argument.CouponOfflineUseArgumentProvider;
import com.torlanix.base.utils.navigator.argument.CouponProductArgumentProvider;
import com.torlanix.base.utils.navigator.argument.InfoModuleDetailArgumentProvider;
import com.torlanix.base.utils.navigator.argument.InfoModuleListArgumentProvider;
import com.torlanix.base.utils.navigator.argument.LargePictureArgumentProvider;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.base.utils.navigator.argument.ProductPageArgumentProvider;
import com.torlanix.base.utils.navigator.argument.BasicArgumentProvider;
import com.torlanix.base.utils.navigator.argument.PromotionInfoArgumentProvider;
import com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider;
import com.torlanix.base.utils.navigator.argument.ShopCouponDetailArgumentProvider;
import com.torlanix.base.utils.navigator.argument.DefaultArgumentProvider;
import com.torlanix.base.utils.navigator.argument.EmptyArgumentProvider;
import com.torlanix.base.utils.navigator.argument.GenericArgumentProvider;
import com.torlanix.base.utils.navigator.argument.PlainArgumentProvider;
import com.torlanix.base.utils.navigator.argument.SimpleArgumentProvider;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;

/**
 * This class bind all schemes to entry point.
 */
public final class Navigator {

	/**
	 * Fetched once, during class initialization, from the ApplicationProvider component. That
	 * component must therefore be available before any Navigator method first runs, since every
	 * scheme lookup below reads from this field.
	 */
	private static final Resources resources = ApplicationProvider.getComponent().getResources();

	// Opens the page bound to the given scheme.
	public static void openScheme(Context context, String scheme) {
		// Only the scheme is given to the builder, so the page opens with no extras and no flags.
		IntentNavigator intentNavigator = new IntentNavigatorBuilder(scheme).build();
		intentNavigator.navigate(context);
	}

	/**
	 * The caller's Bundle is set as the extras as it is, and may be null.
	 */
	public static void openSchemeWithArgs(Context context, String scheme, Bundle extras) {
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(scheme);
		builder.extras = extras;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openHomePage(Context context) {
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_homepage));
		// With FLAG_ACTIVITY_CLEAR_TOP, if the home activity is already in the task, the
		// activities above it are finished and it is brought to the front rather than stacked
		// again.
		builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openMyEcoupon(Context context, String tab) {
		// The default scheme is used unless the tab names another one.
		String scheme = resources.getString(R.string.scheme_intent_my_ecoupon);
		// The literal is the receiver, so a null tab is safe. For example, "Gift" or "GIFT" picks
		// the gift-tab scheme, "store" picks the store-tab scheme, and null or any other text
		// keeps the default.
		if ("gift".equalsIgnoreCase(tab)){
			scheme = resources.getString(R.string.scheme_intent_my_ecoupon_gift_tab);
		} else if ("store".equalsIgnoreCase(tab)){
			scheme = resources.getString(R.string.scheme_intent_my_ecoupon_store_tab);
		}
		IntentNavigator intentNavigator = new IntentNavigatorBuilder(scheme).build();
        // When DeviceUtils reports low memory, a short low-memory toast is shown and the intent
        // built by the navigator is started.
        if (DeviceUtils.isLowMemory()) {
            Intent intent = intentNavigator.buildIntent(context);
            Toast.makeText(context, R.string.low_memory, Toast.LENGTH_SHORT).show();
            context.startActivity(intent);
        }
        try {
			// The target class is looked up by its fully qualified name at run time, and the
			// intent is pointed at it with FLAG_ACTIVITY_CLEAR_TOP. setFlags replaces any flags
			// the intent already held.
			intentNavigator.intent.setClass(context, Class.forName("com.torlanix.MainActivity"));
            intentNavigator.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (ClassNotFoundException e) {
			e.printStackTrace();
            // If that class cannot be loaded, the intent is rebuilt from the navigator, so the
            // scheme-based intent is started instead.
            intentNavigator.intent = intentNavigator.buildIntent(context);
        }
        context.startActivity(intentNavigator.intent);
	}

	/**
	 * Returns the navigator without navigating; openHotSale is the shown caller that navigates it
	 * at once.
	 */
	public static IntentNavigator createHotSale() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_hotsale)).build();
	}

	public static void openHotSale(Context context) {
		createHotSale().navigate(context);
	}

	public static void openProductPage(Context context, int salePageId, @Nullable String salePageKindDef) {
		// A null salePageKindDef falls back to the name of SalePageKindDef.Normal, which is the
		// text "Normal". The search text and code are always null from this entry point.
		Bundle argument = new ProductPageArgumentProvider.Builder().setSalePageId(salePageId).setSearchText(null).setSalePageKindDef(salePageKindDef != null ? salePageKindDef : SalePageKindDef.Normal.name()).setCode(null).bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_productpage));
		builder.extras = argument;
		builder.build().navigate(context);
	}

	public static IntentNavigator createLogin(String realFragment, Bundle realArgument) {
		new LoginPageArgumentProvider.Builder().setRealFragment(realFragment).setRealArgument(realArgument);
		// Only the fragment name and its argument are passed on; the real scheme, redirect URL and
		// auth token stay null.
		return createLoginIntent(realFragment, null, realArgument, null, null);
	}

	public static void openLogin(Context context, String realFragment, Bundle realArgument) {
		createLogin(realFragment, realArgument).navigate(context);
	}

	@NonNull
	private static IntentNavigator createLoginIntent(@Nullable String realFragment, @Nullable String realScheme, @Nullable Bundle realArgument, @Nullable String redirectUrl, @Nullable String authToken) {
		// All five values, any of which may be null, go into a single login-page Bundle under the
		// keys of LoginPageArgumentProvider's builder.
		Bundle argument = new LoginPageArgumentProvider.Builder()
				.setRealFragment(realFragment)
				.setRealScheme(realScheme)
				.setRealArgument(realArgument)
				.setRedirectUrl(redirectUrl)
				.setAuthToken(authToken)
				.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_login));
		builder.extras = argument;
		return builder.build();
	}

	@NonNull
	public static IntentNavigator createLoginWithArgs(@Nullable String redirectUrl, @Nullable String authToken) {
		// Used when login carries only a redirect URL and auth token, with no page to hand over
		// to.
		return createLoginIntent(null, null, null, redirectUrl, authToken);
	}

	@NonNull
	public static IntentNavigator createLoginWithBundle(@Nullable String realFragment, @Nullable String realScheme, @Nullable Bundle realArgument) {
		// Used when login should carry a target fragment or scheme plus its arguments, without
		// redirect or token.
		return createLoginIntent(realFragment, realScheme, realArgument, null, null);
	}

	public static void openLoginWithArgs(Context context, String realFragment, String redirectUrl, Bundle realArgument) {
		// The third parameter is passed on as the login page's real scheme, not as a redirect URL.
		// openShoppingCart relies on this by passing the cart scheme here.
		createLoginWithBundle(realFragment, redirectUrl, realArgument).navigate(context);
	}

	public static void startLoginForResult(Fragment fragment, String realFragment, Bundle realArgument, int requestCode) {
		// The same login navigator as openLogin. It is started from the fragment, so the login
		// result comes back to that fragment's onActivityResult with requestCode.
		IntentNavigator intentNavigator = createLogin(realFragment, realArgument);
		final Context context = fragment.getActivity();
        // Same low-memory toast and start as in openMyEcoupon, using the fragment's activity as
        // the context.
        if (DeviceUtils.isLowMemory()) {
            Intent intent = intentNavigator.buildIntent(context);
            Toast.makeText(context, R.string.low_memory, Toast.LENGTH_SHORT).show();
            context.startActivity(intent);
        }
		fragment.startActivityForResult(intentNavigator.intent, requestCode);
	}

	public static void openSearch(Context context) {
		new IntentNavigatorBuilder(resources.getString(R.string.scheme_search)).build().navigate(context);
	}

	public static void openShoppingCart(Context context) {
		// The application context is cast to ModuleRegistry, so the application class must
		// implement it or this throws ClassCastException. When the debug module settings report
		// enabled, the cart opens directly.
		if (((ModuleRegistry)context.getApplicationContext()).getDebugModule().getSettings().isEnabled()) {
			createShoppingCart().navigate(context);
		} else {
			// Otherwise the cart is reached through login, with the cart scheme as the real
			// scheme, an empty argument Bundle and no fragment.
			Bundle bundle = new Bundle();
			openLoginWithArgs(context, null, resources.getString(R.string.scheme_shoppingcart), bundle);
		}
	}

	public static IntentNavigator createShoppingCart() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart)).build();
	}

	public static void openOnlineCoupon(Context context) {
		new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_online_use)).build().navigate(context);
	}

	public static void openCouponDetailDescription(Context context, int couponId, long couponSlaveId, String from) {
		CouponDetailArgumentProvider.Builder argumentBuilder = new CouponDetailArgumentProvider.Builder();
		// The extras keys are literal strings. The receiving page must read exactly the same
		// strings, so changing any of them here breaks the hand-over silently: the reader just
		// gets defaults.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.CouponId", couponId);
		argumentBuilder.bundle.putLong("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.SlaveId", couponSlaveId);
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.From", from);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_detail_description));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	@NonNull
	public static IntentNavigator createShopCouponDetail(int couponId, boolean isTakeDirect) {
		ShopCouponDetailArgumentProvider.Builder argumentBuilder = new ShopCouponDetailArgumentProvider.Builder();
		// isTakeDirect travels as a boolean extra next to the coupon id. Its key strings, like the
		// others here, must match the reading side character for character.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.ShopCouponDetailArgumentProvider.couponId", couponId);
		argumentBuilder.bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.ShopCouponDetailArgumentProvider.isTakeDirect", isTakeDirect);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_shop_coupon_detail));
		builder.extras = argument;
		return builder.build();
	}

	public static void openShopCouponDetail(Context context, int couponId, boolean isTakeDirect) {
		IntentNavigator intentNavigator = createShopCouponDetail(couponId, isTakeDirect);
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createCouponList() {
		// Same as createCouponListFor("coupon"): the destination is fixed to "coupon".
		Bundle argument = new CouponListArgumentProvider.Builder().setDestination("coupon").bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_list));
		builder.extras = argument;
		return builder.build();
	}

	public static IntentNavigator createCouponListFor(String destination) {
		Bundle argument = new CouponListArgumentProvider.Builder().setDestination(destination).bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_list));
		builder.extras = argument;
		return builder.build();
	}

	public static IntentNavigator createCouponDetail(int couponId, long couponSlaveId, String from) {
		CouponProductArgumentProvider.Builder argumentBuilder = new CouponProductArgumentProvider.Builder();
		// Same three values as openCouponDetailDescription, but under different key strings and a
		// different scheme, so the two pages are not interchangeable.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.CouponId", couponId);
		argumentBuilder.bundle.putLong("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.SlaveId", couponSlaveId);
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.From", from);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_detail));
		builder.extras = argument;
		return builder.build();
	}

	public static void openCouponDetail(Context context, int couponId, long couponSlaveId, String from) {
		IntentNavigator intentNavigator = createCouponDetail(couponId, couponSlaveId, from);
		intentNavigator.navigate(context);
	}

	/**
	 * Shares the coupon's page on the shop's website (the link the app opens as /ecoupon/detail/N).
	 */
	public static void shareCoupon(android.app.Activity activity, com.torlanix.module.coupon.model.Coupon coupon, android.view.Menu menu) {
		// The share title is the coupon's storeNameExt field.
		com.torlanix.share.ShareAction.Builder builder = new com.torlanix.share.ShareAction.Builder();
		builder.title = coupon.storeNameExt;
		builder.url = "https://" + com.torlanix.base.config.AppConfig.INSTANCE.getWebServerHostName() + "/ecoupon/detail/" + coupon.totalCount;
		// The built share action is run with the given activity as its host.
		builder.build().share(activity);
	}

	public static void openCouponList(Context context, String destination) {
		IntentNavigator intentNavigator = createCouponListFor(destination);
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createMyCoupon() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_my_coupon)).build();
	}

	public static IntentNavigator createMyCouponFor(String destination) {
		// Shares the list builder's destination argument with createCouponListFor, but targets the
		// my-coupon scheme. createMyCoupon, by contrast, sends no extras.
		Bundle argument = new CouponListArgumentProvider.Builder().setDestination(destination).bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_my_coupon));
		builder.extras = argument;
		return builder.build();
	}

	public static void openMyCoupon(Context context) {
		IntentNavigator intentNavigator = createMyCoupon();
		intentNavigator.navigate(context);
	}

	public static void openMyCouponFor(Context context, String destination) {
		IntentNavigator intentNavigator = createMyCouponFor(destination);
		intentNavigator.navigate(context);
	}

	public static void openCouponPointExchange(Context context) {
		IntentNavigator intentNavigator = createCouponPointExchange();
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createCouponPointExchange() {
		// Goes through the login page, with the point-exchange list scheme as the real scheme and
		// an empty argument Bundle. createCouponPointExchangeList opens the same scheme directly,
		// without login.
		return createLoginWithBundle(null, resources.getString(R.string.scheme_coupon_point_exchange_list), new Bundle());
	}

	public static IntentNavigator createCouponPointExchangeList() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_point_exchange_list)).build();
	}

	public static void openCouponPointExchangeList(Context context) {
		IntentNavigator intentNavigator = createCouponPointExchangeList();
		intentNavigator.navigate(context);
	}

	public static void openCouponOfflineUse(Context context, int couponId, long couponSlaveId, String From, String couponType) {
		CouponOfflineUseArgumentProvider.Builder argumentBuilder = new CouponOfflineUseArgumentProvider.Builder();
		// Four extras are set: id, slave id, source and coupon type. The From parameter keeps its
		// capitalized name.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponId", couponId);
		argumentBuilder.bundle.putLong("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponSlaveId", couponSlaveId);
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.From", From);
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponType", couponType);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_offline_use));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openPromotionFreeGiftDetail(Context context, int freeGiftSalePageId) {
		BasicArgumentProvider.Builder argumentBuilder = new BasicArgumentProvider.Builder();
		// The key string names a different provider from the builder class used. Only the key
		// string matters to the reader, so keep it as it stands.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.PromotionFreeGiftDetailArgumentProvider.freeGiftSalePageId", freeGiftSalePageId);
		Bundle argument = argumentBuilder.bundle;

		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_promotion_free_gift_detail));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openPromotionInfo(Context context, PromotionV2Data data, boolean isOpenFromShoppingCart) {
		Bundle bundle = new Bundle();
		// The promotion data is nested as a Parcelable inside an inner Bundle. That inner Bundle
		// becomes the real argument of the promotion-info provider, so the reader must unwrap two
		// levels.
		bundle.putParcelable("com.torlanix.promoteinfo.activity.data", data);

		Bundle argument = new PromotionInfoArgumentProvider.Builder().setRealArgument(bundle).setIsOpenFromShoppingCart(isOpenFromShoppingCart).bundle;

		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_promotion_info));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createPromotionList() {
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_promotion_list));
		// A fresh empty Bundle is sent, so the page always receives non-null extras from this
		// method.
		builder.extras = new Bundle();
		return builder.build();
	}

	public static IntentNavigator createPromotionListWithBundle(Bundle bundle) {
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_promotion_list));
		// The caller's Bundle is used as the extras unchanged and may be null, unlike
		// createPromotionList.
		builder.extras = bundle;
		return builder.build();
	}

	public static IntentNavigator createPromotion(int promotionId, boolean isShoppingCart) {
		// createNewPromotion builds the same two arguments; the two methods differ only in the
		// scheme they open.
		Bundle argument =
			new PromotionPageArgumentProvider.Builder()
				.setPromotionId(promotionId)
				.setIsShoppingCart(isShoppingCart)
				.bundle;

		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_promotion));
		builder.extras = argument;
		return builder.build();
	}

	public static void openPromotion(Context context, int promotionId, boolean isShoppingCart) {
		IntentNavigator intentNavigator = createPromotion(promotionId, isShoppingCart);
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createNewPromotion(int promotionId, boolean isShoppingCart) {
		Bundle argument =
			new PromotionPageArgumentProvider.Builder()
				.setPromotionId(promotionId)
				.setIsShoppingCart(isShoppingCart)
				.bundle;

		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_new_promotion));
		builder.extras = argument;
		return builder.build();
	}

	public static void openNewPromotion(Context context, int promotionId, boolean isShoppingCart) {
		IntentNavigator intentNavigator = createNewPromotion(promotionId, isShoppingCart);
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createCouponHistory() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_coupon_history)).build();
	}

	public static void openCouponHistory(Context context) {
		IntentNavigator intentNavigator = createCouponHistory();
		intentNavigator.navigate(context);
	}

	public static void openDeliveryOtherOption(Context context, int selectedPosition) {
		DefaultArgumentProvider.Builder argumentBuilder = new DefaultArgumentProvider.Builder();
		// The selected position travels as an int under this key.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position", selectedPosition);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart_delivery_other_potion));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openShoppingCartStoreList(Context context) {
		new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart_store_list)).build().navigate(context);
	}

	public static void openShoppingCartReachQty(Context context, int reachId) {
		GenericArgumentProvider.Builder argumentBuilder = new GenericArgumentProvider.Builder();
		// reachId is stored under a key ending in promotionId, so the receiving page reads it as a
		// promotion id.
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartReachQtyArgumentProvider.promotionId", reachId);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart_reachqty));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openReachQtyPromoteRule(Context context, PromotionDetail promotionDetail) {
		Bundle bundle = new Bundle();
		// The promotion detail is wrapped in an inner Bundle, and that Bundle is stored as a
		// nested Bundle extra. The reader must get the inner Bundle first and then the Parcelable.
		bundle.putParcelable("com.torlanix.shoppingcart.reachqty.promote.detail", promotionDetail);

		PlainArgumentProvider.Builder argumentBuilder = new PlainArgumentProvider.Builder();
		argumentBuilder.bundle.putBundle("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider.RealArgument", bundle);
		Bundle argument = argumentBuilder.bundle;

		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart_reachqty_promote_rule));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createShoppingCartPayReady(String url) {
		EmptyArgumentProvider.Builder argumentBuilder = new EmptyArgumentProvider.Builder();
		// The url is stored as given. A null url is stored as a null string extra.
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartPayReadyArgumentProvider.Url", url);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart_pay_ready));
		builder.extras = argument;
		return builder.build();
	}

	public static void openShoppingCartPayReady(Context context, String url) {
		IntentNavigator intentNavigator = createShoppingCartPayReady(url);
		intentNavigator.navigate(context);
	}

	public static void openShoppingCartProductWebview(@NonNull Context context, @NonNull String productContent) {
		SimpleArgumentProvider.Builder argumentBuilder = new SimpleArgumentProvider.Builder();
		// The whole product content string travels inside the intent extras.
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartWebArgumentProvider.content", productContent);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_shoppingcart_product_webview));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createInfoModuleDetail(String type, int id, String title) {
		InfoModuleDetailArgumentProvider.Builder argumentBuilder = new InfoModuleDetailArgumentProvider.Builder();
		// Type, id and title are stored under separate keys. The type is a plain string here,
		// while createInfoModuleListByType takes an InfoModuleType.
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider.Type", type);
		argumentBuilder.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider.Id", id);
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider.Title", title);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_infomodule_detail));
		builder.extras = argument;
		return builder.build();
	}

	public static void openInfoModuleDetail(Context context, String type, int id, String title) {
		IntentNavigator intentNavigator = createInfoModuleDetail(type, id, title);
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createInfoModuleList(@NonNull Bundle data) {
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_infomodule_list));
		// The caller supplies the whole extras Bundle, so the caller decides its keys.
		builder.extras = data;
		return builder.build();
	}

	public static IntentNavigator createInfoModuleListByType(InfoModuleType typeDef, String actionbarTitle) {
		// typeDef must be non-null, since its enum name() is read. For example, a constant named X
		// is sent as the text "X".
		Bundle argument = new InfoModuleListArgumentProvider.Builder().setType(typeDef.name()).setActionbarTitle(actionbarTitle).bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_infomodule_list));
		builder.extras = argument;
		return builder.build();
	}

	public static IntentNavigator createInfoModuleRecommendation() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_infomodule_recommendation)).build();
	}

	public static void openInfoModuleRecommendation(Context context) {
		IntentNavigator intentNavigator = createInfoModuleRecommendation();
		intentNavigator.navigate(context);
	}

	public static IntentNavigator createMemberZoneLoyaltyPoint() {
		return new IntentNavigatorBuilder(resources.getString(R.string.scheme_memberzone_loyalty_point)).build();
	}

	public static void openMemberZoneLoyaltyPoint(Context context) {
		IntentNavigator intentNavigator = createMemberZoneLoyaltyPoint();
		intentNavigator.navigate(context);
	}

	public static void openNewPromotionDetail(Context context, PromotionEngineDetailData data, boolean isOpenFromShoppingCart) {
		Bundle bundle = new Bundle();
		// Uses the same inner key and wrapping as openPromotionInfo, but carries
		// PromotionEngineDetailData and opens the new-promotion-detail scheme.
		bundle.putParcelable("com.torlanix.promoteinfo.activity.data", data);
		Bundle argument = new PromotionInfoArgumentProvider.Builder().setRealArgument(bundle).setIsOpenFromShoppingCart(isOpenFromShoppingCart).bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_new_promotion_detail));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

	public static void openLargePicture(Context context, @NonNull String imageUrl) {
		LargePictureArgumentProvider.Builder argumentBuilder = new LargePictureArgumentProvider.Builder();
		// The image URL is the only extra. It is marked non-null, but nothing here checks it.
		argumentBuilder.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LargePictureArgumentProvider.ImageUrl", imageUrl);
		Bundle argument = argumentBuilder.bundle;
		IntentNavigatorBuilder builder = new IntentNavigatorBuilder(resources.getString(R.string.scheme_large_picture));
		builder.extras = argument;
		IntentNavigator intentNavigator = builder.build();
		intentNavigator.navigate(context);
	}

}

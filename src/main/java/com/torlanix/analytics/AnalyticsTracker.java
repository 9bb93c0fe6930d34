/*
 * Sends the app's analytics events to Google Analytics trackers, Firebase Analytics and the
 * TorlaNixTrackV2 event bridge, and hands some of them to FacebookEvents and ActionLogger as well.
 * init must run first. It fills GoogleAnalyticsTracker.trackers with the app and global trackers
 * and creates firebaseProvider and eventBridge, which no other method here assigns. Each GA method
 * builds one hit and sends a fresh build of it to every tracker in that map. Most Firebase methods
 * log a Bundle and then copy the same keys into a TrackEvent sent through eventBridge.sender.
 * Shared state is the currency code, read once when the class loads, and currentScreenName, which
 * carries the previous view type between view calls to fill view_from.
 */
package com.torlanix.analytics;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlanix.AppInitializer;
import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.analytics.GoogleAnalyticsTracker.TrackerType;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.ThemeType;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.base.utils.utm.UtmExtractorKt;
import com.torlanix.base.utils.utm.UtmInfo;
import com.torlanix.category.CategoryType;
import com.torlanix.category.SortOrder;
import com.torlanix.cms.CmsContext;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Every member is static, so the trackers, providers and screen-name state are shared by the whole
 * process, and callers never create instances.
 */
public final class AnalyticsTracker {

    /**
     * Currency Code sent to analytics.
     */
    private static String currencyCode;

    static {
        // Read once when the class is loaded and never assigned again. A later change to the
        // configured currency therefore does not reach the GA, Firebase or FacebookEvents calls
        // below, which all use this cached value.
        currencyCode = AppConfig.currencyCodeLazy.getValue();
    }

    //region GA Analytics
    private static TorlaNixTrackV2 eventBridge;

    /**
     * Builds the shared analytics state. The GA loop must finish before eventBridge is created at
     * the end, and any method that touches trackers, firebaseProvider or eventBridge depends on
     * this call having run, since those fields start out null.
     */
    public static void init(Application application) {
        // The Firebase provider is created before the trackers so it exists even if the tracker
        // loop throws part way through.
        firebaseProvider = new FirebaseProvider();
        // Any trackers from an earlier init are dropped and a new map replaces them, so a second
        // init call does not leave stale trackers behind.
        if (GoogleAnalyticsTracker.trackers != null) {
            GoogleAnalyticsTracker.trackers.clear();
        }
        GoogleAnalyticsTracker.trackers = new HashMap<>();

        // The order is app tracker first, then global tracker. This order decides how the
        // exception reporters below are chained.
        List<TrackerType> trackerTypes = new ArrayList<>();
        trackerTypes.add(TrackerType.APP_TRACKER);
        trackerTypes.add(TrackerType.GLOBAL_TRACKER);
        for (TrackerType trackerTypeItem : trackerTypes) {
            // GoogleAnalytics.getInstance returns the shared singleton, so the dry-run flag and
            // dispatch period set below apply to both trackers, and the second pass only sets them
            // again.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
            boolean dryRun = AppConfig.isDryRun();
            boolean strExceptionHandle = AppConfig.isExceptionHandlingEnabled();
            // Config strings may come wrapped in double quotes. replaceAll removes every quote
            // character, so a value stored with quotes around abc becomes abc before it is used as
            // a tracker id.
            String strLogLevel = AppConfig.logLevelLazy.getValue().replaceAll("\"", "");
            String appId = AppConfig.INSTANCE.getAppId().replaceAll("\"", "");
            String globalId = AppConfig.INSTANCE.getGlobalId().replaceAll("\"", "");

            analytics.setDryRun(dryRun);
            // The period is given in seconds, so queued hits are dispatched locally every 1800 s,
            // which is 30 minutes.
            analytics.setLocalDispatchPeriod(1800);

            StringBuilder sb = new StringBuilder();
            sb.append("---> dryRun:").append(dryRun)
                    .append(",").append(dryRun)
                    .append(", exceptionHandle:").append(strExceptionHandle)
                    .append(",").append(strExceptionHandle)
                    .append(",strLogLevel:").append(strLogLevel)
                    .append(",appId:").append(appId)
                    .append(",globalId:").append(globalId);


            Tracker tracker;

            // The app tracker uses the app property id and the global tracker uses the global id.
            // No other TrackerType reaches this branch, because the list holds only these two.
            if (trackerTypeItem == TrackerType.APP_TRACKER)
                tracker = analytics.newTracker(appId);
            else
                tracker = analytics.newTracker(globalId);

            // Sampling is only applied when the feature flag is on. Otherwise the tracker keeps
            // the library default.
            boolean sampleRateEnabled = AppConfig.sampleRateEnabledLazy.getValue();

            if (sampleRateEnabled) {
                // The sample rate is read as a Number and widened to double, so an integer or a
                // floating value from config both work.
                tracker.setSampleRate(((Number) AppConfig.sampleRateLazy.getValue()).doubleValue());
            }

            boolean limitAdTracking = ApiUrls.getConfig().limitAdTracking;
            // Advertising id collection is the inverse of the server config flag: limitAdTracking
            // true turns collection off.
            tracker.enableAdvertisingIdCollection(!limitAdTracking);

            // Only the global tracker is renamed, so its hits can be told apart. With an app name
            // of Shop it reports as All_Shop.
            if (trackerTypeItem == TrackerType.GLOBAL_TRACKER) {
                String globalAppName = ("All_" + application.getString(R.string.app_name));
                tracker.setAppName(globalAppName);
            }

            // Each tracker wraps whatever default handler is installed at that moment. The global
            // reporter therefore wraps the app reporter, which wraps the handler that existed
            // before init, and an uncaught exception passes through both reporters in turn.
            if (strExceptionHandle) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("---> strExceptionHandle:").append(strExceptionHandle);
                Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
                        tracker, Thread.getDefaultUncaughtExceptionHandler(), application);
                Thread.setDefaultUncaughtExceptionHandler(myHandler);
            }

            // Each tracker gets identity values as custom dimensions 1 to 4, set on the tracker so
            // that every later hit from it carries them.
            if (tracker != null) {
                AppPreferences prefs = new AppPreferences();
                String mid = prefs.getMemberCode();
                // isLegacy is the string "0" unless a debug settings store exists and reports
                // legacy mode, in which case it is "1".
                String isLegacy = "0";
                DebugSettings debugSettings = AppInitializer.getDataStore();
                // In legacy mode dimension 1 holds the member code. Otherwise it holds the device
                // GUID, even when a member code is present.
                if (debugSettings != null && debugSettings.isLegacyEnabled()) {
                    isLegacy = "1";
                    tracker.set("&cd1", mid);
                } else {
                    tracker.set("&cd1", prefs.getGuid());
                }

                String uid = "";
                String uidType;

                // An empty member code means a guest. For example, a guest with legacy off gets
                // uid "//GUID//0" and type GUID. Member "M7" with legacy on gets uid "M7//MID//1",
                // type MID, and &uid set to M7.
                if ("".equals(mid)) {
                    uid = "//GUID//" + isLegacy;
                    uidType = "GUID";
                } else {
                    uidType = "MID";
                    uid = mid + "//MID//" + isLegacy;
                    // The user-id field is only set for signed-in members, so guest hits carry no
                    // user id.
                    tracker.set("&uid", mid);
                }

                tracker.set("&cd2", uidType);
                tracker.set("&cd3", isLegacy);
                tracker.set("&cd4", uid);
            }

            // The tracker is stored under its type, so the send loops elsewhere reach both
            // trackers through keySet.
            GoogleAnalyticsTracker.trackers.put(trackerTypeItem, tracker);
        }

        // The bridge is built after the trackers with a new AppPreferences and the shared
        // TrackingSessionProvider instance. Every method that calls eventBridge.new TrackEvent()
        // needs this assignment to have happened.
        eventBridge = new TorlaNixTrackV2(application, new AppPreferences(),
                new TrackingConfig(), TrackingSessionProvider.getInstance());
    }

    /**
     * Only FacebookEvents is told about the session start. GA and Firebase are not touched here.
     */
    public static void startSession() {
        FacebookEvents.activateApp();
    }

    /**
     * Transaction Purchase
     *
     * @param shoppingCart shoppingCart
     * @param transId      transaction id
     */
    public static void logPurchase(Context context, ShoppingCartV4 shoppingCart, String transId) {
        // The ids and titles are collected in the same group-then-line order, so index i in both
        // lists refers to the same sale page.
        List<Integer> productIds = AnalyticsTracker.collectProductIds(shoppingCart);
        List<String> productTitles = AnalyticsTracker.collectProductTitles(shoppingCart);

        // FacebookEvents receives the quoted id list and the "(id)title" summary built from the
        // two lists, plus the cart's total quantity and the cart itself.
        FacebookEvents.logPurchase(context,
                AnalyticsTracker.joinQuoted(productIds),
                AnalyticsTracker.buildProductSummary(productTitles, productIds),
                AnalyticsTracker.currencyCode,
                shoppingCart.getShoppingCartData().getTotalQty(),
                shoppingCart,
                transId);

        // The flush runs after the FacebookEvents purchase and before the GA purchase hit is
        // built. Keep this position if the calls are reordered.
        AppConfig.INSTANCE.flush();

        // The transaction fields come from the cart totals: revenue is the total payment, shipping
        // is the total fee, and the shop name is the affiliation.
        String transAffiliation = shoppingCart.getShoppingCartData().getShopName();
        double transRevenue = shoppingCart.getShoppingCartData().getTotalPayment().doubleValue();
        double transShipping = shoppingCart.getShoppingCartData().getTotalFee().doubleValue();

        // The "purchase" action ties the transaction fields above to the products added in the
        // loop below, all in a single event hit.
        ProductAction productAction = new ProductAction("purchase");
        productAction.setTransactionId(transId)
            .setTransactionAffiliation(transAffiliation)
            .setTransactionRevenue(transRevenue)
            .setTransactionShipping(transShipping);

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
            .setProductAction(productAction);

        // Each sale page line becomes one Product. Its price is the line's average payment, its
        // category is the source shop category id as text, and its name uses the "(id)title"
        // format, so sale page 12 titled Cap becomes "(12)Cap".
        for (SalePageGroupList grouped : shoppingCart.getShoppingCartData().getSalePageGroupList()) {

            for (SalePageList salePage : grouped.getSalePageList()) {
                Product product = new Product()
                    .setId(salePage.getSalePageId().toString())
                    .setName(String.format("(%s)%s", salePage.getSalePageId(), salePage.getTitle())) // Name or ID is required.
                    .setPrice(salePage.getAveragePayment().doubleValue())
                    .setQuantity(Integer.valueOf(salePage.getQty()))
                    .setCategory(salePage.getSourceShopCategoryId().toString());

                builder.addProduct(product);
            }
        }

        // The same builder is built once per tracker, so the app and global trackers receive
        // identical purchase hits.
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(builder.build());
        }
    }

    /**
     * Walks every group and every line in order. An empty cart gives an empty list, and a sale
     * page that appears in two groups is added twice.
     */
    private static List<Integer> collectProductIds(ShoppingCartV4 shoppingCart) {
        List<Integer> productIds = new ArrayList<>();
        for (SalePageGroupList grouped : shoppingCart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : grouped.getSalePageList()) {
                productIds.add(salePage.getSalePageId());
            }
        }
        return productIds;
    }

    /**
     * Uses the same traversal as collectProductIds, which keeps titles and ids aligned index by
     * index for buildProductSummary.
     */
    private static List<String> collectProductTitles(ShoppingCartV4 shoppingCart) {
        List<String> productTitles = new ArrayList<>();
        for (SalePageGroupList grouped : shoppingCart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : grouped.getSalePageList()) {
                productTitles.add(salePage.getTitle());
            }
        }
        return productTitles;
    }

    /**
     * Joins "(id)title" labels with commas and no trailing comma. Titles [Cap, Mug] with ids [12,
     * 34] give "(12)Cap,(34)Mug", and empty lists give "".
     */
    private static String buildProductSummary(List<String> titles, List<Integer> ids) {
        int maxIndex = Math.max(titles.size(), ids.size());
        StringBuilder summary = new StringBuilder();
        // Both callers pass lists from the two collectors over the same cart, so their sizes are
        // equal and get(i) stays in range for every i below maxIndex.
        for (int i = 0; i < maxIndex; i++) {
            String item = formatProductLabel(titles.get(i), ids.get(i));
            summary.append(item);
            if (i < maxIndex - 1) {
                summary.append(",");
            }
        }
        return summary.toString();
    }

    /**
     * Builds the product label used across the GA and summary code. A title of Cap with id 12
     * gives "(12)Cap".
     */
    static String formatProductLabel(String title, int productId) {
        return String.format("(%d)%s", productId, title);
    }

    /**
     * Renders the values as a bracketed list of quoted strings using toString. For example, [12,
     * 34] gives ["12","34"] and an empty list gives [].
     */
    private static String joinQuoted(List<?> values) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < values.size(); i++) {
            sb.append("\"");
            sb.append(values.get(i).toString());
            sb.append("\"");
            if (i < values.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * GA Simple Event.
     *
     * @param category category
     * @param action   action
     * @param label    label
     */
    public static void logGaEvent(String category, String action, String label) {
        // Sends to GA only. logCategoryEvent sends the same hit and also records it in
        // ActionLogger.
        GoogleAnalyticsTracker.sendLabeledEvent(category, action, label);
    }

    /**
     * Checkout process
     *
     * @param shoppingCart shoppingCart
     */
    public static void logCartSnapshot(Context context, ShoppingCartV4 shoppingCart) {
        // Sends only to FacebookEvents, with the same ids, summary, currency and quantity as
        // logPurchase but without a transaction id. No GA hit is sent.
        List<Integer> productIds = AnalyticsTracker.collectProductIds(shoppingCart);
        List<String> productTitles = AnalyticsTracker.collectProductTitles(shoppingCart);
        FacebookEvents.logInitiatedCheckout(context,
                AnalyticsTracker.joinQuoted(productIds),
                AnalyticsTracker.buildProductSummary(productTitles, productIds),
                AnalyticsTracker.currencyCode,
                shoppingCart.getShoppingCartData().getTotalQty(),
                shoppingCart);
    }

    /**
     * Event Only Name.
     *
     * @param context           context
     * @param successfulPayment successful payment
     */
    public static void logSimpleEvent(Context context, String successfulPayment) {
        // The string is passed straight to FacebookEvents as the payment info event. Nothing is
        // sent to GA or Firebase.
        FacebookEvents.logAddPaymentInfo(context, successfulPayment);
    }

    /**
     * Product Action
     *
     * @param context       context
     * @param price         price
     * @param position      position
     * @param productId     product id
     * @param productName   product name
     * @param productAction Product Action
     */
    public static void logProductEventWithIndex(Context context, double price, int position, int productId, String productName, int productAction) {

        // FacebookEvents gets the product and the productAction code as given, and ActionLogger
        // then records the product id and name.
        FacebookEvents.logAddToCart(context,
                price,
                productId,
                productName,
                AnalyticsTracker.currencyCode,
                productAction);


        ActionLogger.getInstance().logProductAction(productId, productName);
    }

    public static void logProductEventBasic(Context context, double price, int position, int productId, String productName) {
        // Same FacebookEvents data as logProductEventWithIndex, but through the checkout
        // add-to-cart call, with no action code and no ActionLogger entry.
        FacebookEvents.logCheckoutAddToCart(context,
                price,
                productId,
                productName,
                AnalyticsTracker.currencyCode);
    }

    public static void logProductDetail(Context context, double price, int position, int productId,
                                        String productName, @Nullable String category) {

        // The category may be null and is passed through to FacebookEvents unchanged.
        FacebookEvents.logContentView(context,
                price,
                productId,
                productName,
                AnalyticsTracker.currencyCode,
                category);

        //Ga
        Double bizPrice = Double.valueOf(price);
        // The GA detail product carries id, "(id)name" and price but no quantity or category.
        Product getProduct = new Product()
                .setId(String.valueOf(productId))
                .setName(String.format("(%d)%s", productId, productName)) // Name or ID is required.
                .setPrice(bizPrice);

        // The "detail" action marks this hit as a product detail view in GA enhanced ecommerce.
        ProductAction productAction = new ProductAction("detail");

        HitBuilders.EventBuilder clickDetailBuilder =
                new HitBuilders.EventBuilder()
                        .addProduct(getProduct)
                        .setProductAction(productAction);

        // The same detail hit is built and sent once per tracker.
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(clickDetailBuilder.build());
        }

        ActionLogger actionLogger = ActionLogger.getInstance();
        // ActionLogger gets the sale page as id and name joined by an underscore, so id 12 named
        // Cap is logged as 12_Cap.
        actionLogger.logAttributeEvent(
                4,
                "salepage_id",
                productId + "_" + productName
        );
    }

    /**
     * @param context Context
     */
    public static void logCampaignSetup(Context context) {
        // Delegates only to FacebookEvents; nothing is sent to GA, Firebase or ActionLogger.
        FacebookEvents.logPhoneRegistration(context);
    }

    /**
     * @param context    Context
     */
    public static void logAppEntry(Context context) {
        // Delegates only to FacebookEvents; nothing is sent to GA, Firebase or ActionLogger.
        FacebookEvents.logFacebookRegistration(context);
    }

    /**
     * Category Search
     *
     * @param context    Context
     * @param categoryId category id
     */
    public static void logCategoryView(Context context, @Nullable String categoryId) {
        // The category id may be null and is passed as the search value to FacebookEvents
        // unchanged.
        FacebookEvents.logSearch(context, categoryId);
    }

    public static void logAddToTrace(Context context, double price, int position, int productId, String productName, String category) {
        // FacebookEvents gets the wishlist add without category. The GA event and ActionLogger
        // pair then use the category with the add-to-trace action string from resources.
        FacebookEvents.logAddToWishlist(context,
                price,
                productId,
                productName,
                AnalyticsTracker.currencyCode);

        // This goes through logActionEvent, so GA and ActionLogger both record the category and
        // action pair, and it needs AppInitializer.appContext to be set.
        logActionEvent(category, AppInitializer.appContext.getResources().getString(R.string.ga_action_product_page_add_to_trace));
    }

    /**
     * title screen view with custom dimension 5
     *
     * @param actionTitle action title
     * @param parentTitle parent title
     * @param childTitle  child title
     */
    public static void logDimensionScreenView(String actionTitle, String parentTitle, String childTitle) {

        // The parent title serves both as custom dimension 5 and as the first part of the screen
        // title.
        String titleValue = parentTitle;

        // The hit parameters are built once, outside the loop, and then copied into a new builder
        // for each tracker.
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(5, titleValue);
        Map<String, String> params = screenViewBuilder.build();

        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            // setTitle and setScreenName change the tracker itself, so later hits from the same
            // tracker keep these values until another call, such as clearScreenName, changes them.
            // Parent Home and child Deals give the title Home/Deals.
            GoogleAnalyticsTracker.trackers.get(trackerType).setTitle(titleValue + "/" + childTitle);
            GoogleAnalyticsTracker.trackers.get(trackerType).setScreenName(actionTitle);
            // A fresh builder is filled from the saved params on each pass, so every tracker gets
            // its own copy of the hit with dimension 5.
            screenViewBuilder = new HitBuilders.ScreenViewBuilder().setAll(params);
            GoogleAnalyticsTracker.trackers.get(trackerType).send(screenViewBuilder.build());
        }
        Map<String, String> manualDim = new HashMap<>();
        manualDim.put("5", titleValue);
    }

    /**
     * Set CustomScreen Name for activity
     *
     * @param screenName screen name
     */
    public static void logScreenName(String screenName) {
        // The screen name goes to GA through GoogleAnalyticsTracker and to ActionLogger with a
        // null title.
        GoogleAnalyticsTracker.sendScreenView(screenName);

        //New Action Logger Stack
        ActionLogger actionLogger = ActionLogger.getInstance();
        actionLogger.logScreen(screenName, null);
    }

    /**
     * Set Cumstomdimension for activity
     *
     * @param screenName  screen name
     * @param screenTitle screen title
     */
    public static void logTitledScreen(String screenName, String screenTitle) {
        // The title is set on the GA side before the screen view is sent, and ActionLogger then
        // records both the name and the title.
        GoogleAnalyticsTracker.setScreenTitle(screenTitle);
        GoogleAnalyticsTracker.sendScreenView(screenName);

        //New Action Logger
        ActionLogger actionLogger = ActionLogger.getInstance();
        actionLogger.logScreen(screenName, screenTitle);
    }

    /**
     * Event Log for GA
     *
     * @param category category
     * @param action   action
     * @param label    label
     */
    public static void logCategoryEvent(String category, String action, String label) {
        // The same category, action and label go to GA and to ActionLogger, in that order.
        GoogleAnalyticsTracker.sendLabeledEvent(category, action, label);

        //New Action Logger
        ActionLogger actionLogger = ActionLogger.getInstance();
        actionLogger.logEvent(category, action, label);
    }

    /**
     * Event Log with only Action
     *
     * @param category category
     * @param action   action
     */
    public static void logActionEvent(String category, String action) {
        // Sends a GA event without a label and records the same pair in ActionLogger.
        GoogleAnalyticsTracker.sendEvent(category, action);

        //Add ActionLogger
        ActionLogger actionLogger = ActionLogger.getInstance();
        actionLogger.logEventPair(category, action);
    }

    /**
     * Event with params
     *
     * @param category category
     * @param action   action
     * @param label    label, "" is acceptable
     * @param params   params
     */
    public static void logEventWithParams(String category, String action, String label, Map<String, String> params) {
        // The hit is built directly here rather than through GoogleAnalyticsTracker, so the extra
        // params map can be merged into each tracker's event with setAll.
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .setAll(params)
                            .build());
        }

        //ActionLogger
        ActionLogger actionLogger = ActionLogger.getInstance();
        // ActionLogger records only category, action and label. The extra params are not passed to
        // it.
        actionLogger.logEvent(category, action, label);
    }

    /**
     * Deeplink tracking
     */
    public static void logCampaignUri(Uri uri) {
        // The event starts empty and only carries campaign data parsed from the URI.
        HitBuilders.EventBuilder hitEvent = new HitBuilders.EventBuilder();
        // A missing utm_source is filled with the URI host. For example, a link with host shop and
        // no utm_source gets utm_source=shop.
        if (uri.getQueryParameter("utm_source") == null) {
            uri = uri.buildUpon().appendQueryParameter("utm_source", uri.getHost()).build();

        }

        // A missing utm_medium defaults to referrer. Parameters already present are left as they
        // are.
        if (uri.getQueryParameter("utm_medium") == null) {
            uri = uri.buildUpon().appendQueryParameter("utm_medium", "referrer").build();
        }

        // The campaign fields are parsed from the completed URI, while category, action and label
        // are set to empty strings.
        hitEvent.setCampaignParamsFromUrl(uri.toString())
                .setCategory("")
                .setAction("")
                .setLabel("");

        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(hitEvent.build());
        }

        //ActionLogger
        ActionLogger actionLogger = ActionLogger.getInstance();
        // ActionLogger receives the URI with the defaults added, not the URI as the caller passed
        // it.
        actionLogger.logAttributeEvent(
                4,
                "open_uri",
                uri.toString()
        );
    }

    /**
     * GA Add Products
     *
     * @param price       price
     * @param productId   product id
     * @param productName product name
     * @param qty         quantity
     */
    public static void logAddProduct(double price, int productId, String productName, int qty) {
        // Unlike the detail hit, this product includes the quantity, so adding 3 units sends
        // quantity 3 with the unit price.
        Product getProduct = new Product()
                .setId(String.valueOf(productId))
                .setName(String.format("(%d)%s", productId, productName)) // Name or ID is required.
                .setPrice(price)
                .setQuantity(qty);

        // The library's add constant marks the product as added to cart in GA, and ActionLogger
        // records the product afterwards.
        ProductAction productAction = new ProductAction(ProductAction.ACTION_ADD);
        HitBuilders.EventBuilder clickDetailBuilder = new HitBuilders.EventBuilder()
                .addProduct(getProduct)
                .setProductAction(productAction);
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(clickDetailBuilder.build());
        }
        ActionLogger actionLogger = ActionLogger.getInstance();
        actionLogger.logProductAction(productId, productName);
    }

    /**
     * log template in homepage
     *
     * @param category part of GA tracking category
     */
    public static void logLayoutTemplate(String category) {
        String actionType;
        // Theme A maps to its own action string and every other theme falls back to the default
        // one. The category argument becomes the label, sent through logCategoryEvent to GA and
        // ActionLogger.
        if (AppConfig.INSTANCE.getThemeType().equals(ThemeType.A)) {
            actionType = AppInitializer.appContext.getResources().getString(R.string.ga_action_theme_a);
        } else {
            actionType = AppInitializer.appContext.getResources().getString(R.string.ga_action_theme_default);
        }
        logCategoryEvent(AppInitializer.appContext.getResources().getString(R.string.ga_category_layout_template), actionType, category);
    }

    /**
     * get action title (theme type with homepage)
     *
     * @return screen name
     */
    public static String getHomepageScreenName() {
        String actionTitle; //actionTitle for ga tracking
        String theme;
        // The CMS context is initialized before it is queried, so this method can be called before
        // any other CMS setup.
        CmsContext.initialize();
        // A CMS homepage returns the CMS category string at once and skips the theme lookup.
        if (CmsContext.isCmsHomepage()) {
            return AppInitializer.appContext.getResources().getString(R.string.ga_category_homepage_cms);
        }
        if (AppConfig.INSTANCE.getThemeType().equals(ThemeType.A)) {
            theme = AppInitializer.appContext.getResources().getString(R.string.ga_action_theme_a);
        } else {
            theme = AppInitializer.appContext.getResources().getString(R.string.ga_action_theme_default);
        }
        // The screen name is the theme action string followed directly by the home-tab string,
        // with no separator added.
        actionTitle = theme + AppInitializer.appContext.getResources().getString(R.string.ga_screen_name_shop_main_tab_home);
        return actionTitle;
    }

    /**
     * Set CustomScreen Name for activity
     *
     * @param customScreenName customScreen Name
     */
    public static void logSingleScreen(String customScreenName) {
        // Only sets the GA screen title. No hit is sent here, so the title appears on whatever
        // screen view is sent next.
        GoogleAnalyticsTracker.setScreenTitle(customScreenName);
    }

    /**
     * Returns the fixed source code 1. The web and other variants below return 2 and 4.
     */
    public static int getSourceAppType() {
        return 1;
    }

    public static int getSourceWebType() {
        return 2;
    }

    public static int getSourceOtherType() {
        return 4;
    }

    /**
     * Logs a promotion id to the action logger.
     *
     * @param promotionId promotion id
     */
    public static void logPromotion(int promotionId) {
        ActionLogger actionLogger = ActionLogger.getInstance();
        // The promotion id is turned into a string by concatenation with "", so 57 is logged as
        // "57".
        actionLogger.logAttributeEvent(
                4,
                "promotion_id",
                "" + promotionId
        );
    }

    /**
     * Sends an event with category and action to GA
     *
     * @param category event category
     * @param action   event action
     */
    public static void logPairEvent(String category, String action) {
        // Sends only to GA. logActionEvent sends the same hit and also records it in ActionLogger.
        GoogleAnalyticsTracker.sendEvent(category, action);
    }

    /**
     * Sends an event with category and action to GA
     *
     * @param category event category
     * @param action   event action
     */
    public static void logPairEventAlt(String category, String action) {
        // Identical to logPairEvent: a category and action GA event with no ActionLogger entry.
        GoogleAnalyticsTracker.sendEvent(category, action);
    }


    //endregion

    //region Firebase Analytics
    private static FirebaseProvider firebaseProvider;

    // Screen name of the last logged view
    private static String currentScreenName;

    /**
     * view 事件
     * where user views a screen
     */
    public static void logViewScreen(String viewType, String viewTitle, String viewId) {

        // The previous view type is captured before currentScreenName is overwritten at the end.
        // On the first call since process start it is null, so view_from is sent as null.
        String from = currentScreenName;
        FirebaseAnalytics analytics = firebaseProvider.getAnalytics();
        // Firebase is given the current activity with viewType as its screen name and no screen
        // class override.
        analytics.setCurrentScreen(AppInitializer.currentActivity, viewType, null);

        Bundle bundle = new Bundle();

        // (required)
        bundle.putString("view_type", viewType);

        // (optional)
        bundle.putString("view_title", viewTitle);
        bundle.putString("view_id", viewId);
        bundle.putString("view_from", from);

        // view_type is always put, while view_title and view_id may be null, in which case the
        // Bundle simply stores null for them.
        firebaseProvider.getAnalytics().logEvent("view", bundle);

        // TrackEvent is an inner class of the bridge, so creating one needs eventBridge to be
        // non-null, which means init must have run.
        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("view_type", viewType);
        trackEvent.put("view_title", viewTitle);
        trackEvent.put("view_id", viewId);
        // currentScreenName has not been updated yet at this point, so this is the same value as
        // the view_from placed in the Bundle.
        trackEvent.put("view_from", currentScreenName);
        trackEvent.setName("view");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
        // Updating last means the next logViewScreen or logViewItem reports this viewType as its
        // view_from.
        currentScreenName = viewType;
    }

    /**
     * Log when the user view the Some list of Items.
     *
     * @param listType  type of the list. Optional
     * @param listId    id of the list. Optional
     * @param listTitle name of the list. Optional
     */
    public static void logViewItemList(String listType, String listId, String listTitle) {

        Bundle bundle = new Bundle();
        bundle.putString("item_list_type", listType);
        bundle.putString("item_list_id", listId);
        bundle.putString("item_list_title", listTitle);
        // Logged to Firebase only. No TrackEvent is sent through the bridge for list views.
        firebaseProvider.getAnalytics().logEvent("view_item_list", bundle);
    }

    /**
     * Log when the user view a Item Information.
     *
     * @param itemIndex the position of the item
     * @param itemId    The salepage id
     * @param itemName  The name of the item
     */
    public static void logViewItemListContent(int itemIndex, String itemId, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putInt("index", itemIndex);
        // Firebase only. The item position goes in as an int under "index".
        firebaseProvider.getAnalytics().logEvent("view_item_list_content", bundle);
    }

    /**
     * log 在搜索頁面如何得到結果的行為
     *
     * @param viewType   viewType
     * @param type       type
     * @param NumOfChar  NumOfChar
     * @param searchType searchType
     */
    public static void logResultWay(String viewType, String type, Integer NumOfChar, String searchType) {
        // The character count is optional. When it is null, the index key is left out of both the
        // Bundle and the TrackEvent.
        Bundle bundle = new Bundle();
        bundle.putString("view_type", viewType);
        bundle.putString("layout_type", type);
        if (NumOfChar != null)
            bundle.putInt("index", NumOfChar);
        bundle.putString("title", searchType);

        // After the Firebase log, the same keys are copied into a bridge event named result_way.
        firebaseProvider.getAnalytics().logEvent("result_way", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("view_type", viewType);
        trackEvent.put("layout_type", type);
        if (NumOfChar != null)
            trackEvent.put("index", NumOfChar);
        trackEvent.put("title", searchType);
        trackEvent.setName("result_way");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * log 在搜索頁面的排序行為
     *
     * @param method   排序方式
     * @param viewType view type
     */
    public static void logSort(String method, String viewType) {
        // Maps the sort value to a fixed name. For example, a method equal to
        // CategoryType.PRICE_ASC.value becomes "price_ascending", and a value that matches none of
        // the listed constants is sent as an empty string.
        String sortMethod = "";
        if (CategoryType.CURATOR.value.equals(method)) {
            sortMethod = "curator";
        } else if (CategoryType.PRICE_DESC.value.equals(method)) {
            sortMethod = "price_descending";
        } else if (CategoryType.PRICE_ASC.value.equals(method)) {
            sortMethod = "price_ascending";
        } else if (CategoryType.NEWEST.value.equals(method)) {
            sortMethod = "latest";
        } else if (CategoryType.POPULARITY.value.equals(method)) {
            sortMethod = "popularity_view";
        } else if (CategoryType.SALES.value.equals(method)) {
            sortMethod = "sales";
        } else if (SortOrder.RELATIVITY.value.equals(method)) {
            sortMethod = "relativity";
        }

        // The mapped name, not the raw method value, is what both Firebase and the bridge receive.
        Bundle bundle = new Bundle();
        bundle.putString("method", sortMethod);
        bundle.putString("view_type", viewType);
        firebaseProvider.getAnalytics().logEvent("sort", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("method", sortMethod);
        trackEvent.put("view_type", viewType);
        trackEvent.setName("sort");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * Add an item to a wishlist.
     *
     * @param itemId    item id
     * @param itemName  item name
     * @param price     price
     * @param viewTitle view title
     */
    public static void logAddToWishlist(String itemId, String itemName, Double price, String viewTitle) {
        // currenyCode is a local copy of the class-level currency and is used for the Bundle. The
        // bridge reads the field directly, which holds the same value.
        String currenyCode = AnalyticsTracker.currencyCode;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);

        // A null price leaves the price key out of both events, while currency is still sent.
        if (price != null)
            bundle.putDouble("price", price);

        bundle.putString("currency", currenyCode);
        bundle.putString("view_type", viewTitle);

        // The view title is stored under the key view_type in both events.
        firebaseProvider.getAnalytics().logEvent("add_to_wishlist", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("item_id", itemId);
        trackEvent.put("item_name", itemName);
        if (price != null)
            trackEvent.put("price", price);
        trackEvent.put("currency", AnalyticsTracker.currencyCode);
        trackEvent.put("view_type", viewTitle);
        trackEvent.setName("add_to_wishlist");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 從wishlist移除一個產品
     *
     * @param itemId   item id
     * @param itemName item name
     * @param price    price
     */
    public static void logRemoveFromWishlist(String itemId, String itemName, Double price) {
        // Same shape as logAddToWishlist but with no view key, and the price key is skipped when
        // price is null.
        String currenyCode = AnalyticsTracker.currencyCode;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);

        if (price != null)
            bundle.putDouble("price", price);

        bundle.putString("currency", currenyCode);
        firebaseProvider.getAnalytics().logEvent("remove_from_wishlist", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("item_id", itemId);
        trackEvent.put("item_name", itemName);
        if (price != null)
            trackEvent.put("price", price);
        trackEvent.put("currency", AnalyticsTracker.currencyCode);
        trackEvent.setName("remove_from_wishlist");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * view_item 事件
     * where user views a screen
     */
    public static void logViewItem(String itemName, String itemId, double price, String viewType) {

        // Mirrors logViewScreen: it reads the previous screen into view_from, logs the event, then
        // records viewType as the new current screen.
        String currenyCode = AnalyticsTracker.currencyCode;

        String from = currentScreenName;

        FirebaseAnalytics analytics = firebaseProvider.getAnalytics();
        // Firebase's current screen is set to viewType before the view_item event is logged.
        analytics.setCurrentScreen(AppInitializer.currentActivity, viewType, null);

        Bundle bundle = new Bundle();

        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        bundle.putString("currency", currenyCode);
        // price is a primitive here, so it is always present, unlike the nullable price in the
        // cart and wishlist methods.
        bundle.putDouble("price", price);
        bundle.putString("view_from", from);
        bundle.putString("view_type", viewType);

        firebaseProvider.getAnalytics().logEvent("view_item", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("item_name", itemName);
        trackEvent.put("item_id", itemId);
        trackEvent.put("currency", AnalyticsTracker.currencyCode);
        trackEvent.put("price", Double.valueOf(price));
        // currentScreenName still holds the previous screen at this point, matching the view_from
        // value in the Bundle.
        trackEvent.put("view_from", currentScreenName);
        trackEvent.put("view_type", viewType);
        trackEvent.setName("view_item");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
        // The next view call reports this view type as where the user came from.
        currentScreenName = viewType;
    }

    /**
     * 記錄在打開PAPP 時候帶有參數的網址，並解析如UTM之類的參數
     *
     * @param uri uri
     */
    public static void logCampaignParameters(Uri uri) {

        // 如果沒有參數，則不記錄
        if (uri.getQuery() == null) return;

        // Runs only when the URI has a query string. A null result from parseUtm means parsing did
        // not succeed, and nothing is logged.
        UtmInfo utmInfo = UtmExtractorKt.parseUtm(uri);

        // 解析成功，才進行記錄
        if (utmInfo == null) return;

        String campaign = utmInfo.campaign;
        String medium = utmInfo.medium;
        String source = utmInfo.source;
        String content = utmInfo.content;
        String term = utmInfo.term;
        String aclid = utmInfo.aclid;
        String cp1 = utmInfo.cp1;

        // All seven UTM fields are put into the Bundle as they are, including any that parseUtm
        // left null.
        Bundle bundle = new Bundle();
        bundle.putString("campaign", campaign);
        bundle.putString("medium", medium);
        bundle.putString("source", source);
        bundle.putString("content", content);
        bundle.putString("term", term);
        bundle.putString("aclid", aclid);
        bundle.putString("cp1", cp1);

        // Firebase gets the parsed fields, while the bridge below gets the raw query string.
        firebaseProvider.getAnalytics().logEvent("campaign_parameters", bundle);

        // A URI that ends in a bare ? has an empty query and sends nothing to the bridge. A query
        // of a=1 is sent as dl=?a=1.
        if (!uri.getQuery().isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("dl", "?" + uri.getQuery());
            // This map is sent as given, without going through TrackEvent.build, so it carries no
            // event name.
            eventBridge.sender.sendTrackingData(params);
        }

    }


    /**
     * 記錄在checkout 過程中的過程，如從第一步到第二步
     *
     * @param step      step number
     * @param stepTitle step title
     */
    public static void logCheckoutProgress(int step, String stepTitle) {

        Bundle bundle = new Bundle();
        // The step number goes in as an int for Firebase and is boxed to Integer for the bridge
        // event.
        bundle.putInt("checkout_step", step);
        bundle.putString("checkout_step_title", stepTitle);

        firebaseProvider.getAnalytics().logEvent("checkout_progress", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("checkout_step", Integer.valueOf(step));
        trackEvent.put("checkout_step_title", stepTitle);
        trackEvent.setName("checkout_progress");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 記錄在checkout 過程中選擇的付款方式
     * eg, 信用卡，貨到付款
     *
     * @param payment payment
     */
    public static void logPaymentMethod(String payment) {

        Bundle bundle = new Bundle();
        // The payment string is sent unchanged under "payment" to both Firebase and the bridge.
        bundle.putString("payment", payment);
        firebaseProvider.getAnalytics().logEvent("payment_method", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("payment", payment);
        trackEvent.setName("payment_method");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 記錄在checkout 過程中選擇的物流方式
     *
     * @param shipping shipping
     */
    public static void logShippingMethod(String shipping) {

        Bundle bundle = new Bundle();
        // The shipping string is sent unchanged under "shipping" to both Firebase and the bridge.
        bundle.putString("shipping", shipping);
        firebaseProvider.getAnalytics().logEvent("shipping_method", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("shipping", shipping);
        trackEvent.setName("shipping_method");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 增加產品到購物車
     *
     * @param qty      qty
     * @param itemId   item id
     * @param itemName item name
     * @param price    price
     * @param skuId    sku id
     * @param skuName  sku name
     * @param viewType view type
     */
    public static void logAddToCart(Long qty, String itemId, String itemName, Double price, String skuId, String skuName, String viewType) {

        // Quantity and price are optional. When either is null, its key is left out of both
        // events, while currency, sku and view_type are always put.
        String currenyCode = AnalyticsTracker.currencyCode;
        Bundle bundle = new Bundle();
        if (qty != null)
            bundle.putLong("quantity", qty);
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);

        if (price != null)
            bundle.putDouble("price", price);

        bundle.putString("currency", currenyCode);
        bundle.putString("sku_id", skuId);
        bundle.putString("sku_name", skuName);
        bundle.putString("view_type", viewType);

        // Firebase is logged first, then the bridge event is built with the same keys.
        firebaseProvider.getAnalytics().logEvent("add_to_cart", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        if (qty != null)
            trackEvent.put("quantity", qty);
        trackEvent.put("item_name", itemName);
        trackEvent.put("item_id", itemId);
        if (price != null)
            trackEvent.put("price", price);
        trackEvent.put("currency", AnalyticsTracker.currencyCode);
        trackEvent.put("sku_id", skuId);
        trackEvent.put("sku_name", skuName);
        trackEvent.put("view_type", viewType);
        trackEvent.setName("add_to_cart");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }


    /**
     * Remove an item from a shopping cart.
     *
     * @param itemId   item id
     * @param itemName item name
     * @param price    price
     * @param skuId    sku id
     * @param skuName  sku name
     * @param qty      qty
     */
    public static void logRemoveFromCart(String itemId, String itemName, Double price, String skuId, String skuName, Long qty) {
        // Same keys as logAddToCart except view_type, which this event does not carry.
        String currency = AnalyticsTracker.currencyCode;
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);

        if (price != null)
            bundle.putDouble("price", price);

        bundle.putString("currency", currency);
        bundle.putString("sku_id", skuId);
        bundle.putString("sku_name", skuName);

        if (qty != null)
            bundle.putLong("quantity", qty);

        firebaseProvider.getAnalytics().logEvent("remove_from_cart", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("item_name", itemName);
        trackEvent.put("item_id", itemId);
        if (price != null)
            trackEvent.put("price", price);
        trackEvent.put("currency", AnalyticsTracker.currencyCode);
        trackEvent.put("sku_id", skuId);
        trackEvent.put("sku_name", skuName);
        if (qty != null)
            trackEvent.put("quantity", qty);
        trackEvent.setName("remove_from_cart");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * Logs begin_checkout for each item in the cart.
     *
     * @param shoppingCart shoppingCart
     */
    public static void logBeginCheckout(ShoppingCartV4 shoppingCart) {

        // One Firebase begin_checkout event is logged per sale page line. A cart with three lines
        // produces three Firebase events.
        for (SalePageGroupList grouped : shoppingCart.getShoppingCartData().getSalePageGroupList()) {

            for (SalePageList salePage : grouped.getSalePageList()) {

                String itemId = String.valueOf(salePage.getSalePageId());
                String itemName = salePage.getTitle();
                // The SKU id and sale page id are turned into strings with String.valueOf. The SKU
                // name is the display text of the SKU properties.
                String skuId = String.valueOf(salePage.getSaleProductSKUId());
                String skuName = salePage.getSKUPropertyDisplay();
                Long quantity = (long) salePage.getQty();
                // The price here is the line's total payment, whereas the GA purchase and checkout
                // products use the average payment.
                Double price = salePage.getTotalPayment().doubleValue();

                String currency = AnalyticsTracker.currencyCode;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemId);
                bundle.putString("item_name", itemName);
                bundle.putString("sku_id", skuId);

                bundle.putString("sku_name", skuName);

                if (quantity != null)
                    bundle.putLong("quantity", quantity);

                if (price != null)
                    bundle.putDouble("price", price);

                bundle.putString("currency", currency);
                firebaseProvider.getAnalytics().logEvent("begin_checkout", bundle);
            }

        }

        // The bridge receives the whole cart in a single call after the loop, not one call per
        // line.
        eventBridge.sendBeginCheckout(shoppingCart, AnalyticsTracker.currencyCode);
    }

    /**
     * ec_purchase 事件
     * 記錄付款時候是否使用優惠券
     *
     * @param shoppingCart shoppingCart
     * @param orderId      orderId
     */
    public static void logEcouponPurchase(ShoppingCartV4 shoppingCart, String orderId) {

        // Price is the cart total payment and shipping is the total fee, both taken as doubles.
        double price = shoppingCart.getShoppingCartData().getTotalPayment().doubleValue();
        double shippingCost = shoppingCart.getShoppingCartData().getTotalFee().doubleValue();
        String couponName = String.valueOf(shoppingCart.getShoppingCartData().getSelectedECouponSlaveId());

        // A coupon is reported only when the selected e-coupon slave id is above zero, and its id
        // text becomes the coupon name, so 57 becomes "57". Zero or a negative id sends a null
        // coupon.
        if (shoppingCart.getShoppingCartData().getSelectedECouponSlaveId() > 0) {
            firebaseProvider.logEcommercePurchase(currencyCode, price, orderId, null, shippingCost, couponName);
            // The bridge call passes the same values as the Firebase call plus the cart itself.
            eventBridge.sendEcommercePurchase(currencyCode, price, orderId, null, shippingCost, couponName, shoppingCart);
        } else {
            firebaseProvider.logEcommercePurchase(currencyCode, price, orderId, null, shippingCost, null);
            eventBridge.sendEcommercePurchase(currencyCode, price, orderId, null, shippingCost, null, shoppingCart);
        }
    }

    /**
     * Log login page result,
     * If the login action was caused by account creation, use sign_up instead.
     *
     * @param method   login method
     * @param status   login status
     * @param duration duration
     */
    public static void logLogin(String method, String status, Long duration) {

        // Duration is optional. When it is null, the duration key is left out of both events, and
        // method and status are always sent.
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        if (duration != null)
            bundle.putLong("duration", duration);

        bundle.putString("status", status);
        firebaseProvider.getAnalytics().logEvent("login", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("method", method);
        trackEvent.put("status", status);
        if (duration != null)
            trackEvent.put("duration", duration);
        trackEvent.setName("login");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * Log account creation,
     * Use sign_up for all account creation events, even if the account was created as part of a checkout process.
     *
     * @param method   sign up method
     * @param status   status
     * @param duration sign up action duration
     */
    public static void logSignUp(String method, String status, Long duration) {

        // Same keys and null handling as logLogin, under the event name sign_up.
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("status", status);
        if (duration != null)
            bundle.putLong("duration", duration);

        firebaseProvider.getAnalytics().logEvent("sign_up", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("method", method);
        trackEvent.put("status", status);
        if (duration != null)
            trackEvent.put("duration", duration);
        trackEvent.setName("sign_up");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * Log Search.
     *
     * @param searchTerm    search term
     * @param resultCount   result count
     * @param searchTermFor search term for
     */
    public static void logSearch(String searchTerm, Integer resultCount, String searchTermFor) {

        // A null result count leaves out number_of_result, and searchTermFor is sent under
        // search_type.
        Bundle bundle = new Bundle();
        bundle.putString("search_term", searchTerm);
        if (resultCount != null)
            bundle.putInt("number_of_result", resultCount);
        bundle.putString("search_type", searchTermFor);
        firebaseProvider.getAnalytics().logEvent("search", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("search_term", searchTerm);
        trackEvent.put("search_type", searchTermFor);
        if (resultCount != null)
            trackEvent.put("number_of_result", resultCount);
        trackEvent.setName("search");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * When user apply the search filter, we will each log filter condition.
     *
     * @param payment      The payment method id
     * @param shipping     The shipping method id
     * @param minValue     The lowest value of the price
     * @param maxValue     The highest value of the price
     * @param itemCategory The category of the item
     * @param currency     The currency of the price
     */
    public static void logSearchFilter(String payment, String shipping, Double minValue, Double maxValue, String itemCategory, String currency) {

        Bundle bundle = new Bundle();
        // A string filter is included only when it is non-null and StringsKt.isBlank(...) returns false for it.
        // Min and max values need only be non-null. Currency is included whenever it is non-null.
        if (payment != null && !StringsKt.isBlank(payment)) {
            bundle.putString("payment", payment);
        }

        if (shipping != null && !StringsKt.isBlank(shipping)) {
            bundle.putString("shipping", shipping);
        }

        if (minValue != null) {
            bundle.putDouble("min_value", minValue);
        }

        if (maxValue != null) {
            bundle.putDouble("max_value", maxValue);
        }

        if (itemCategory != null && !StringsKt.isBlank(itemCategory)) {
            bundle.putString("item_category", itemCategory);
        }

        if (currency != null) {
            bundle.putString("currency", currency);
        }

        firebaseProvider.getAnalytics().logEvent("search_filter", bundle);

        // The bridge event applies the same inclusion checks as the Bundle, so both receive
        // exactly the same filter keys.
        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        if (payment != null && !StringsKt.isBlank(payment)) {
            trackEvent.put("payment", payment);
        }

        if (shipping != null && !StringsKt.isBlank(shipping)) {
            trackEvent.put("shipping", shipping);
        }

        if (minValue != null) {
            trackEvent.put("min_value", minValue);
        }

        if (maxValue != null) {
            trackEvent.put("max_value", maxValue);
        }

        if (itemCategory != null && !StringsKt.isBlank(itemCategory)) {
            trackEvent.put("item_category", itemCategory);
        }

        if (currency != null) {
            trackEvent.put("currency", currency);
        }
        trackEvent.setName("search_filter");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 當收到推播訊息的時候，記錄推播相關資訊
     *
     * @param title   Notification message title
     * @param content Notification message content
     * @param cbd     Notification cbd
     */
    public static void logNotificationReceived(String title, String content, HashMap<String, String> cbd) {
        // The notification extras in cbd go only to the bridge. Firebase receives just the title
        // and content.
        Bundle bundle = new Bundle();
        bundle.putString("message_title", title);
        bundle.putString("content", content);

        firebaseProvider.getAnalytics().logEvent("notification_received", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("message_title", title);
        trackEvent.put("content", content);
        trackEvent.setName("notification_received");
        HashMap<String, String> params = trackEvent.build();
        // The extras are appended after build, so they are added to the already-named event
        // parameters.
        TorlaNixTrackV2.appendParams(params, cbd);
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 當打開推播的時候，記錄打開推播相關資訊
     *
     * @param title       Notification message title
     * @param content     Notification message content
     * @param openType    The type to which open the notification
     * @param landingPage landing page
     * @param cbd         Notification cbd
     */
    public static void logNotificationOpened(String title, String content, String openType, String landingPage, HashMap<String, String> cbd) {
        // Like logNotificationReceived, with the open type and landing page added. The cbd extras
        // again go only to the bridge.
        Bundle bundle = new Bundle();
        bundle.putString("message_title", title);
        bundle.putString("content", content);
        bundle.putString("open_type", openType);
        bundle.putString("landing_page", landingPage);

        firebaseProvider.getAnalytics().logEvent("notification_opened", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("message_title", title);
        trackEvent.put("content", content);
        trackEvent.put("open_type", openType);
        trackEvent.put("landing_page", landingPage);
        trackEvent.setName("notification_opened");
        HashMap<String, String> params = trackEvent.build();
        TorlaNixTrackV2.appendParams(params, cbd);
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * 當App打開的時候記錄打開方式
     *
     * @param openType open type
     */
    public static void logAppOpen(String openType) {

        Bundle bundle = new Bundle();
        bundle.putString("open_type", openType);
        // A single open_type key goes to both Firebase and the bridge.
        firebaseProvider.getAnalytics().logEvent("app_open", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("open_type", openType);
        trackEvent.setName("app_open");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * Log content selection.
     * Use this event to signify a user has selected content from a list.
     *
     * @param contentType content type
     * @param contentId   content id
     * @param itemName    item name
     * @param selectFrom  select from
     */
    public static void logSelectContent(String contentType, String contentId, String itemName, String selectFrom) {
        Bundle bundle = new Bundle();
        // The content id is sent under item_id in both events.
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", contentId);
        bundle.putString("item_name", itemName);
        bundle.putString("select_from", selectFrom);
        firebaseProvider.getAnalytics().logEvent("select_content", bundle);

        TorlaNixTrackV2.TrackEvent trackEvent = eventBridge.new TrackEvent();
        trackEvent.put("content_type", contentType);
        trackEvent.put("item_id", contentId);
        trackEvent.put("item_name", itemName);
        trackEvent.put("select_from", selectFrom);
        trackEvent.setName("select_content");
        HashMap<String, String> params = trackEvent.build();
        eventBridge.sender.sendTrackingData(params);
    }

    /**
     * Checkout process
     *
     * @param shoppingCart shoppingCart
     */
    public static void logCheckoutStart(ShoppingCartV4 shoppingCart) {
        // Step 1 is built here directly as a checkout action with every line as a product. Steps 2
        // and 3 are handed to GoogleAnalyticsTracker.sendCheckoutEvent instead.
        ProductAction checkout = new ProductAction(ProductAction.ACTION_CHECKOUT);
        checkout.setCheckoutStep(1);
        HitBuilders.EventBuilder clickActionBuilder = new HitBuilders.EventBuilder()
                .setProductAction(checkout);

        for (SalePageGroupList grouped : shoppingCart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : grouped.getSalePageList()) {
                String productId = salePage.getSalePageId().toString();
                String productName = String.format("(%s)%s", salePage.getSalePageId(), salePage.getTitle());

                // Products carry the "(id)title" name, average payment and quantity, but no
                // category, unlike the purchase products.
                Product product = new Product()
                        .setId(productId)
                        .setName(productName)
                        .setPrice(salePage.getAveragePayment().doubleValue())
                        .setQuantity(salePage.getQty());
                clickActionBuilder.addProduct(product);
            }
        }

        // The same step-1 hit is built and sent to each tracker.
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(clickActionBuilder.build());
        }
    }


    /**
     * Checkout process
     *
     * @param shoppingCart shoppingCart
     */
    public static void logCheckoutStepTwo(ShoppingCartV4 shoppingCart) {
        // Only the step number differs between this and logCheckoutStepThree.
        GoogleAnalyticsTracker.sendCheckoutEvent(shoppingCart, 2);
    }

    /**
     * Checkout process
     *
     * @param shoppingCart shoppingCart
     */
    public static void logCheckoutStepThree(ShoppingCartV4 shoppingCart) {
        GoogleAnalyticsTracker.sendCheckoutEvent(shoppingCart, 3);
    }

    /**
     * Clear Screen Name.
     */
    public static void clearScreenName() {
        // Clears the sticky screen name on every tracker so later hits are not tied to the last
        // screen. The title is left unchanged.
        for (TrackerType trackTypeItem : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackTypeItem).setScreenName(null);
        }
    }

    /**
     * Log title with screen path
     *
     * @param actionTitle action title
     * @param parentTitle parent title
     * @param childTitle  child title
     */
    public static void logTitledScreenView(String actionTitle, String parentTitle, String childTitle) {

        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            // Sets the title and screen name on the tracker itself, then sends an empty screen
            // view, which carries these values along with the identity dimensions set in init.
            GoogleAnalyticsTracker.trackers.get(trackerType).setTitle(parentTitle + "/" + childTitle);
            GoogleAnalyticsTracker.trackers.get(trackerType).setScreenName(actionTitle);

            GoogleAnalyticsTracker.trackers.get(trackerType).send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Log a timing hit
     *
     * @param endpoint timing category
     * @param event    timing variable
     * @param time     timing label
     * @param value    timing value
     */
    public static void logTiming(String endpoint, String event, String time, Long value) {
        // The parameter names do not match the GA fields they fill: endpoint becomes the timing
        // category, event the variable, time the label, and value the timing value.
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType)
                    .send(new HitBuilders.TimingBuilder()
                            .setCategory(endpoint)
                            .setValue(value)
                            .setVariable(event)
                            .setLabel(time).build());
        }
    }

    /**
     * Product Impression
     * <p/>
     *
     * @param productId   product id
     * @param productName product name
     * @param listType    list type of category use
     */
    public static void logProductImpression(String productId, String productName, int position, String listType) {
        // The position is zero-based in the caller and one-based in GA, so the first item in a
        // list, at position 0, is reported as 1.
        Product productA = new Product()
                .setId(productId)
                .setName(String.format("(%s)%s", productId, productName))
                .setPosition(position + 1);

        // Add this impression by Product object.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addImpression(productA, listType);

        // Each impression is its own event hit, sent once per tracker, with listType naming the
        // impression list.
        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(builder.build());
        }
    }

    /**
     * logProductClick, signifies that the user has clicked on a product in the list
     *
     * @param productId   prouct id
     * @param productName product name
     * @param position    product list show position, pass null if not required.
     * @param listType    list type of category use
     * @param promotionId promotion id, pass null if not required.
     */
    public static void logProductClick(String productId, String productName, BigDecimal price, Integer position, String listType, Integer promotionId) {
        // The price argument is not set on the product, so the click hit carries only the id, name
        // and optional position.
        Product product = new Product()
                .setId(productId)
                .setName(String.format("(%s)%s", productId, productName));

        // position is optional
        if (position != null)
            product.setPosition(position + 1);

        // listType names the list the click came from, and the promotion id argument is not added
        // to the hit.
        ProductAction productAction = new ProductAction("click")
                .setProductActionList(listType);

        HitBuilders.EventBuilder click = new HitBuilders.EventBuilder()
                .addProduct(product)
                .setProductAction(productAction);

        for (TrackerType trackerType : GoogleAnalyticsTracker.trackers.keySet()) {
            GoogleAnalyticsTracker.trackers.get(trackerType).send(click.build());
        }
    }


    //endregion

    /**
     * Logs a Firebase event that carries no parameters, under the given event name.
     */
    public static void trackFirebaseEvent(String eventName) {
        // Logs a Firebase event with an empty Bundle under the given name. Nothing is sent to GA
        // or the bridge.
        firebaseProvider.getAnalytics().logEvent(eventName, new Bundle());
    }

}

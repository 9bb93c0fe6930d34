/*
 * Holds the current ApiConfig in a static field and builds web page URLs and deep-link path
 * patterns from it. It also provides the shared Gson, set up with the app's date, badge and CMS
 * module adapters. Every getter reads config at the moment it is called, so URLs and patterns
 * built after setConfig use the new hosts and shop id, while strings built earlier keep the old
 * ones. Regex getters all begin from getRefPath(), and most of them also accept an optional
 * "/v2/official" prefix.
 */
package com.torlanix.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torlanix.badge.BadgeStyle;
import com.torlanix.badge.BadgeType;
import com.torlanix.data.gson.BadgeStyleAdapter;
import com.torlanix.data.gson.BadgeTypeAdapter;
import com.torlanix.data.gson.TorlaNixDateDeserializer;
import com.torlanix.data.gson.TorlaNixDateSerializer;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.CmsModuleWrapperDeserializer;
import com.torlanix.data.model.cms.model.CmsModuleWrapperSerializer;
import com.torlanix.data.model.gson.TorlanixDate;

public final class ApiUrls {

    /**
     * Until setConfig runs, URLs use shop id 0, which getUtmParams treats as the mall case,
     * together with the Builder's default host names.
     */
    static ApiConfig config = new Builder(0).build();
    public static Gson gson = createGsonBuilder().create();
    /** The Gson that CMS module payloads (JSON held in a string) are read and written with. */
    public static final Gson JsonConverter = gson;

    public static void setConfig(ApiConfig config) {
        ApiUrls.config = config;
    }

    public static ApiConfig getConfig() {
        return config;
    }

    /**
     * Returns a new builder on each call, so callers can add more settings. TorlanixDate and
     * CmsModuleWrapper each get a deserializer and a serializer, registered separately for the two
     * directions. serializeNulls writes null fields as JSON null instead of leaving them out.
     */
    public static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapter(TorlanixDate.class, new TorlaNixDateDeserializer())
                .registerTypeAdapter(TorlanixDate.class, new TorlaNixDateSerializer())
                .registerTypeAdapter(BadgeType.class, new BadgeTypeAdapter())
                .registerTypeAdapter(BadgeStyle.class, new BadgeStyleAdapter())
                .registerTypeAdapter(CmsModuleWrapper.class, new CmsModuleWrapperDeserializer())
                .registerTypeAdapter(CmsModuleWrapper.class, new CmsModuleWrapperSerializer())
                .serializeNulls();
    }

    /**
     * Ends with a slash, unlike getAppHomeUrl, which returns the bare app origin.
     */
    public static final String getWebsiteUrl() {
        return "https://"+config.websiteDomainName+"/";
    }
    public static final String getAppUrl() {
        return "https://"+config.appDomainName+"/";
    }
    public static final String getAppHomeUrl() {
        return "https://"+config.appDomainName;
    }
    private static String getUtmParams() {
        String utm_param = "";
        // Shop id 0 gets the fixed mall parameters. Any other id is zero-padded to at least six
        // digits in two places: shop 123 gives "s000123" and "s000123A". An id with more than six
        // digits is printed in full.
        boolean isMall = config.shopId == 0;
        if (isMall) {
            utm_param = "utm_source=MallApp&utm_medium=Mall&utm_campaign=Android&act=MallAppA";
        } else {
            utm_param = String.format("utm_source=ShopApp&utm_medium=s%06d&utm_campaign=Android&act=s%06dA", config.shopId, config.shopId);
        }
        return utm_param;
    }
    public static final String getCustomerServiceUrl() {
        return "https://"+config.appDomainName+"/Question/CustomerServiceCenter?&shopId="+config.shopId+"&"+getUtmParams();
    }

    public static final String getQuestionInsertUrl() {
        return "https://"+config.appDomainName+"/Question/QuestionInsert/0?&sId="+config.shopId+"&shopId="+config.shopId+"&"+getUtmParams();
    }

    @NonNull
    public static final String getLocationPickupUrl(@Nullable String locationId) {
        // A null id becomes empty, so the URL ends in "locationId=" instead of the text "null".
        if (locationId == null) {
            locationId = "";
        }

        return "https://" + config.appDomainName + "/V2/LocationPickup/SelectLocation?isFavorite=t&shopId=" + config.shopId + "&locationId=" + locationId;
    }

    public static final String getShopIntroduceUrl() {
        // A format template. Its two %d slots take the path id and t, while shopId is already
        // concatenated in.
        return "https://"+config.appDomainName+"/shop/introduce/%d?t=%d&shopId="+config.shopId+"&";
    }

    public static final String getShopIntroduceUrlWithParams() {
        // Fills both slots, for example shop 5 gives "/shop/introduce/5?t=1&shopId=5&", and then
        // appends the UTM parameters.
        return String.format(getShopIntroduceUrl(), config.shopId, 1)+getUtmParams();
    }

    public static final String getTradesOrderListUrl() {
        return "https://"+config.appDomainName+"/V2/TradesOrder/TradesOrderList?&shopId="+config.shopId;
    }

    public static final String getVipMemberUrl() {
        return "https://"+config.appDomainName+"/V2/VipMember";
    }

    public static final String getVipProfileUrl() {
        return "https://"+config.appDomainName+"/V2/VipMember/profile";
    }

    public static final String getCustomLinkRelayUrl(String groupName) {
        // groupName is appended exactly as given, without URL encoding.
        return "https://"+config.appDomainName+"/V2/VIPMember/CustomLinkRelay?&shopId="+config.shopId+"&GroupName="+groupName+"&"+getUtmParams();
    }

    public static final String getLocationBooksUrl() {
        return "https://"+config.appDomainName+"/MyAccount/LocationBooks?&shopId="+config.shopId+"&"+getUtmParams();
    }
    public static final String getInvoiceListUrl() {
        return "https://"+config.appDomainName+"/MyAccount/InvoiceList?&shopId="+config.shopId+"&"+getUtmParams();
    }
    public static final String getLoginInfoUrl() {
        return "https://"+config.appDomainName+"/Login/LoginInfo?&shopId="+config.shopId+"&"+getUtmParams();
    }
    public static final String getTradesOrderDetailTemplateUrl() {
        // A template whose three %s slots (tid, sid, seq) are filled by the caller with
        // String.format.
        return "https://"+config.appDomainName+"/TradesOrder/tradesOrderDetail?tid=%s&sid=%s&seq=%s&&shopId="+config.shopId;
    }
    public static final String getTradesOrderDetailUrl(String orderId) {
        return "https://"+config.appDomainName+"/V2/TradesOrder/TradesOrderDetail/" + orderId + "?shopId="+config.shopId;
    }

    public static final String getLoyaltyPointIndexUrl() {
        return "https://" + config.appDomainName + "/V2/LoyaltyPoint/Index";
    }
    public static final String getTradesOrderDetailRedirectUrl(String orderId) {
        return "https://" + config.appDomainName + "/V2/LoyaltyPoint/TradesOrderDetailRedirect?orderId="
                + orderId + "&shopId="+config.shopId;
    }
    public static final String getECouponListUrl() {
        return "https://" + config.appDomainName + "/V2/LoyaltyPoint/ECouponList/" + config.shopId;
    }
    public static final String getShoppingCartUrl() {
        return "https://" + config.appDomainName + "/V2/ShoppingCart/Index";
    }

    public static final String getLocationBooksBaseUrl() {
        return "https://"+config.appDomainName+"/MyAccount/LocationBooks";
    }

    public static final String getInvoiceTemplateUrl() {
        // A template with five %s slots, filled in this order: ts, tid, sid, seq, src.
        return "https://" + config.appDomainName
            + "/Invoice/Invoice?shopId="+config.shopId+"&ts=%s&tid=%s&sid=%s&seq=%s&src=%s&";
    }

    public static final String getInvoiceDetailUrl(String invoiceId) {
        return "https://" + config.appDomainName + "/V2/Invoice/InvoiceDetail/" + invoiceId
                + "&shopId="+config.shopId;
    }

    public static final String getECouponHistoryUrl() {
        return "https://"+config.appDomainName+"/V2/ECoupon/ECouponHistory";
    }

    public static final String getAppPrivacyUrl(int shopId) {
        // Uses the shop id passed in, not config.shopId, as do the next two methods.
        return "https://" + config.appDomainName + "/MyAccount/AppPrivacy?shopId=" + shopId;
    }

    public static final String getShippingWeightProfileUrl(int shopId, int shopShippingTypeId) {
        return "https://" + config.appDomainName + "/v2/ShippingArea/ShopShippingWeightProfile?shopId=" + shopId + "&shopShippingTypeId=" + shopShippingTypeId;
    }

    public static final String getLoyaltyInstructionUrl(int shopId) { return "https://" + config.appDomainName + "/V2/LoyaltyPoint/Instruction?shopId=" + shopId; }

    public static final String getRegularOrderUrl() {
        return "https://"+config.appDomainName+"/V2/RegularOrder/index?shopId="+config.shopId;
    }

    // Deeplink refpath related
    public static final String getRefPath() {
        // For example, shop 42 gives "/ref/42". Every pattern below embeds this, so a pattern only
        // matches links for the configured shop.
        return "/ref/" + config.shopId;
    }

    public static final String getHiddenPageRegex() {
        // Group 1 is the optional "/v2/official" prefix. (?i) makes only the text after the ref
        // path case-insensitive. Group 2 takes one segment of non-whitespace characters other than
        // "/", and group 3 takes any remaining path. For example, "/ref/42/CmsHiddenPage/abc/x"
        // gives group 2 "abc" and group 3 "/x".
        return "(/v2/official|)"+getRefPath()+"(?i)/cmshiddenpage/([\\d\\S&&[^/]]+)(/.*|)";
    }

    public static final String getCustomPageRegex() {
        return "(/v2/official|)"+getRefPath()+"(?i)/cmscustompage/([\\d\\S&&[^/]]+)(/.*|)";
    }

    public static final String getSalePageRegex() {
        // Needs a numeric id and allows at most one trailing slash. There is no (?i), so
        // "salepage" must be lower case.
        return "(/v2/official|)"+getRefPath()+"/salepage/\\d+/{0,1}";
    }

    public static final String getSalePageSlugRegex() {
        // Any path the numeric sale page pattern matches also matches this one, because digits
        // fall inside the slug character class.
        return "(/v2/official|)"+getRefPath()+"(?i)/salepage/([\\d\\S&&[^/]]+)/{0,1}";
    }

    public static final String getMallSalePageCategoryRegex() {
        // Has no "/v2/official" alternative, so only the bare ref path form matches. The same is
        // true of the my-e-coupon and daily hot-sale patterns.
        return getRefPath()+"/mallsalepagecategory/\\d+/{0,1}";
    }

    public static final String getShopSalePageCategoryRegex() {
        return "(/v2/official|)"+getRefPath()+"/shopsalepagecategory/\\d+/{0,1}";
    }

    public static final String getLocationListRegex() {
        return "(/v2/official|)"+getRefPath()+"/locationlist/{0,1}";
    }

    public static final String getCouponRegex() {
        return "(/v2/official|)"+getRefPath()+"/coupon/\\d+/{0,1}";
    }

    public static final String getCouponListRegex() {
        return "(/v2/official|)"+getRefPath()+"/couponlist/{0,1}";
    }

    public static final String getArticleRegex() {
        return "(/v2/official|)"+getRefPath()+"/article/\\d+/{0,1}";
    }

    public static final String getVideoRegex() {
        return "(/v2/official|)"+getRefPath()+"/video/\\d+/{0,1}";
    }

    public static final String getAlbumRegex() {
        return "(/v2/official|)"+getRefPath()+"/album/\\d+/{0,1}";
    }

    public static final String getECouponRegex() {
        return "(/v2/official|)"+getRefPath()+"/ecoupon/\\d+/{0,1}";
    }

    public static final String getECouponListRegex() {
        return "(/v2/official|)"+getRefPath()+"/ecouponlist/{0,1}";
    }

    public static final String getMyECouponRegex() {
        return getRefPath()+"/myecoupon/{0,1}";
    }

    /**
     * 熱銷單品週排行 網址
     */
    public static final String getHotSaleWeeklyRegex() {
        // This pattern accepts the "/v2/official" prefix, but the daily pattern below does not.
        return "(/v2/official|)"+getRefPath()+"/hotsaleweekly/{0,1}";
    }

    /**
     * 熱銷單品日排行 網址
     */
    public static final String getHotSaleDailyRegex() {
        return getRefPath()+"/hotsaledaily/{0,1}";
    }

    /**
     * 進階促銷內容 網址
     */
    public static final String getPromotionRegex() {
        return "(/v2/official|)"+getRefPath()+"/promotion/\\d+/{0,1}";
    }

    /**
     * 原活動連結 網址
     */
    public static final String getActivityRegex() {
        return "(/v2/official|)"+getRefPath()+"/activity/\\d+/{0,1}";
    }

    public static final String getTradesOrderListRegex() {
        return "(/v2/official|)"+getRefPath()+"/tradesorderlist/{0,1}";
    }

    public static final String getQuestionListRegex() {
        return "(/v2/official|)"+getRefPath()+"/questionlist/{0,1}";
    }

    public static final String getArticleListRegex() {
        return "(/v2/official|)"+getRefPath()+"/articlelist/{0,1}";
    }

    public static final String getVideoListRegex() {
        return "(/v2/official|)"+getRefPath()+"/videolist/{0,1}";
    }

    public static final String getAlbumListRegex() {
        return "(/v2/official|)"+getRefPath()+"/albumlist/{0,1}";
    }

    public static final String getLocationRewardPointRegex() {
        return "(/v2/official|)"+getRefPath()+"/locationrewardpoint/\\d+/{0,1}";
    }

    public static final String getPromotionListRegex() {
        return "(/v2/official|)"+getRefPath()+"/promotionlist/{0,1}";
    }

    public static final String getLoyaltyPointRegex() {
        // Has no trailing "/{0,1}", so a link ending in a slash does not match this pattern.
        return "(/v2/official|)" + getRefPath() + "/loyaltypoint";
    }

    public static final String getRegularOrderRegex() {
        return "(/v2/official|)" + getRefPath() + "/regularorder/{0,1}";
    }

    public static final String getPromotionEngineRegex() {
        // Requires a numeric id, with at most one trailing slash.
        return "(/v2/official|)" + getRefPath() + "/promotionengine/\\d+/{0,1}";
    }
}

/*
 * Declares the Retrofit requests of the shop server, one HTTP request per method. GET methods
 * carry their arguments as URL query parameters. @FormUrlEncoded POSTs carry them as form fields,
 * and the other POSTs send a @Body. Each answer comes back as a Flowable of the declared type, so
 * nothing is sent until a caller subscribes. Some answers use the generic ApiResponse wrapper,
 * others dedicated return-code types, and a few a raw ResponseBody that callers parse themselves.
 * Three paths are each declared by two methods with different parameters or result types.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.apiresponse.ApiResponse;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.censor.CensorInfo;
import com.torlanix.data.model.language.AvailableLanguage;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.shopapp.ShopStaticSettingByGroupNameKeyResponse;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shop server's REST API (ApiConfig.apiServerHostName). Every answer is the envelope
 * {ReturnCode, Message, Data}.
 */
public interface WebApiService {

    /**
     * Retrofit leaves a null query argument out of the URL instead of sending an empty value, so a
     * null appVer sends no appVer parameter at all; this holds for every String or boxed query
     * argument below.
     */
    @GET("api/language/available")
    Flowable<AvailableLanguage> getAvailableLanguages(@Query("appVer") String appVer);

    @GET("api/language/locales")
    Flowable<ApiResponse<List<String>>> getLocaleList();

    @GET("api/shop/redirect-whitelist")
    Flowable<ApiResponse<List<AppConfig.RedirectWhitelist>>> getRedirectWhitelist();

    /**
     * The four values all go in the query string; shopId is a primitive int and is therefore
     * always sent, while any null String among the others is dropped.
     */
    @GET("api/shop/censor")
    Flowable<ApiResponse<CensorInfo>> getCensorInfo(@Query("osType") String osType, @Query("shopId") int shopId,
                                                   @Query("appVer") String appVer, @Query("deviceType") String deviceType);

    @FormUrlEncoded
    @POST("api/device/register")
    Flowable<ReturnCode> registerDevice(@Field("deviceId") String deviceId, @Field("shopId") int shopId,
                                        @Field("regId") String regId, @Field("advertisingId") String advertisingId,
                                        @Field("appVer") String appVer);

    /**
     * Sends the same regId, advertisingId and appVer as registerDevice, but identifies the device
     * by guid instead of deviceId and shopId, and posts to its own path.
     */
    @FormUrlEncoded
    @POST("api/device/token")
    Flowable<ReturnCode> updateDeviceToken(@Field("guid") String guid, @Field("regId") String regId,
                                           @Field("advertisingId") String advertisingId, @Field("appVer") String appVer);

    /**
     * Posts to the same path as updateFcmToken; the two differ only in the fourth field, appVer
     * here and appId there.
     */
    @FormUrlEncoded
    @POST("api/device/push-token")
    Flowable<ReturnCode> registerGcmToken(@Field("guid") String guid, @Field("token") String token,
                                          @Field("sessionId") String sessionId, @Field("appVer") String appVer);

    /**
     * The boolean is written into the URL as the text true or false.
     */
    @GET("api/member/vip")
    Flowable<VipMemberDataRoot> getVipMemberData(@Query("shopId") int shopId, @Query("isLocationMember") boolean isLocationMember);

    /**
     * The guid goes in the query here, while updateNotifyProfiles posts to the same path with the
     * profile data as a body and reads the same return type.
     */
    @GET("api/notify/profiles")
    Flowable<NotifyProfileReturnCode> getNotifyProfiles(@Query("guid") String guid);

    /**
     * Unlike the form posts, the ProfileData object is turned into the body by the converter the
     * Retrofit instance was built with, so the body format is whatever that converter writes.
     */
    @POST("api/notify/profiles")
    Flowable<NotifyProfileReturnCode> updateNotifyProfiles(@Body NotifyProfileReturnCode.ProfileData profiles);

    /**
     * All three keys go in the query string; a null groupName or key is left out rather than sent
     * empty.
     */
    @GET("api/shop/static-setting")
    Flowable<ShopStaticSettingByGroupNameKeyResponse> getShopStaticSetting(@Query("shopId") int shopId, @Query("groupName") String groupName,
                                                                        @Query("key") String key);

    /**
     * The count arrives as a String inside ApiResponse, so a caller that needs a number has to
     * parse it.
     */
    @GET("api/cart/count")
    Flowable<ApiResponse<String>> getShoppingCartItemCount(@Query("shopId") int shopId);

    /**
     * Posts the same path and salePageId field as removeFavorite, but sends shopId instead of
     * token and reads the answer as a plain ReturnCode.
     */
    @FormUrlEncoded
    @POST("api/favorite/remove")
    Flowable<ReturnCode> removeTrace(@Field("salePageId") int salePageId, @Field("shopId") int shopId);

    // ---- member side (member zone, stores, referee, reward points, notify centre, side drawer) ----

    @GET("api/member/phantom")
    Flowable<com.torlanix.data.model.memberzone.PhantomMember> getPhantomMember();

    @GET("api/member/benefits")
    Flowable<com.torlanix.data.model.login.VipMemberBenefitsModel> getVipMemberBenefits(@Query("shopId") int shopId);

    /**
     * The result type is Object, so the body comes back in whatever shape the converter produces
     * for an untyped target, and callers must inspect or cast it.
     */
    @GET("api/member/detail")
    Flowable<Object> getVipMemberDetail(@Query("shopId") int shopId);

    @GET("api/member/display-settings")
    Flowable<com.torlanix.data.model.memberzone.VIPMemberDisplaySettings> getVipMemberDisplaySettings(@Query("shopId") int shopId);

    @GET("api/member/zone-settings")
    Flowable<com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode> getMemberzoneSettingList(@Query("shopId") int shopId);

    @GET("api/member/crm-tier")
    Flowable<com.torlanix.data.model.memberzone.CrmMemberTierData> getCrmMemberTierData(@Query("shopId") int shopId);

    /**
     * Shares its path with getPromotionDiscountList. This variant sends userId and always sends
     * memberCardId, since an int cannot be null. The other sends lang and leaves memberCardId out
     * when it is null.
     */
    @GET("api/promotion/discounts")
    Flowable<com.torlanix.data.model.promotion.discount.PromotionDiscount> getPromotionDiscount(
            @Query("shopId") int shopId, @Query("userId") String userId, @Query("orderBy") String orderBy,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount, @Query("typeDef") String typeDef,
            @Query("source") String source, @Query("memberCardId") int memberCardId);

    @GET("api/member/display-links")
    Flowable<com.torlanix.data.model.memberzone.VipMemberDisplayLink> getVipMemberDisplayLink(@Query("shopId") int shopId);

    @GET("api/member/present-status")
    Flowable<com.torlanix.data.model.memberzone.PresentStatus> getPresentStatus(@Query("type") String type,
            @Query("shopId") int shopId, @Query("appVer") String appVer);

    @GET("api/member/crm-cards")
    Flowable<com.torlanix.data.model.memberzone.CrmShopMemberCard> getCrmShopMemberCard(@Query("shopId") int shopId);

    @GET("api/member/shipping-status")
    Flowable<com.torlanix.data.model.memberzone.ShippingStatus> getShippingStatus(@Query("shopId") int shopId);

    @GET("api/member/points")
    Flowable<com.torlanix.data.model.memberzone.TotalBalancePointReturnCode> getTotalBalancePoint(@Query("shopId") int shopId);

    @GET("api/member/full-cost-gift")
    Flowable<com.torlanix.data.model.memberzone.FullCostGift> getFullCostGift(@Query("shopId") int shopId);

    /**
     * The ApiResponse payload here is a list of TransactionInfo. startIndex and maxCount are
     * primitive ints, so both are always present in the query.
     */
    @GET("api/member/point-transactions")
    Flowable<ApiResponse<java.util.List<com.torlanix.data.model.memberzone.TransactionInfo>>> getLoyaltyPointTransactions(
            @Query("shopId") int shopId, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Latitude and longitude are boxed Doubles: passing null for both leaves lat and lng off the
     * URL, so the list is requested without a position.
     */
    @GET("api/store/list")
    Flowable<com.torlanix.data.model.newo2o.LocationListRoot> getLocationList(@Query("shopId") int shopId,
            @Query("lat") Double latitude, @Query("lng") Double longitude);

    @GET("api/store/city-areas")
    Flowable<com.torlanix.data.model.newo2o.CityAreaListRoot> getCityAreaList(@Query("shopId") int shopId);

    /**
     * Same result type and paging as getLocationListByArea and getOverseaLocationList; only the
     * filter differs: cityId here, areaId there, and none for the overseas list.
     */
    @GET("api/store/by-city")
    Flowable<com.torlanix.data.model.newo2o.LocationListByCityRoot> getLocationListByCity(@Query("shopId") int shopId,
            @Query("cityId") int cityId, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    @GET("api/store/by-area")
    Flowable<com.torlanix.data.model.newo2o.LocationListByCityRoot> getLocationListByArea(@Query("shopId") int shopId,
            @Query("areaId") int areaId, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    @GET("api/store/oversea")
    Flowable<com.torlanix.data.model.newo2o.LocationListByCityRoot> getOverseaLocationList(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    @GET("api/referee/setting")
    Flowable<com.torlanix.data.model.referee.LocationRefereeSetting> getLocationReferee(@Query("shopId") int shopId);

    @GET("api/referee/stores")
    Flowable<com.torlanix.data.model.referee.RefereeLocationList> getRefereeLocationList(@Query("shopId") int shopId);

    /**
     * The employee list is scoped by both shopId and locationId, so a location has to be chosen
     * from getRefereeLocationList first.
     */
    @GET("api/referee/employees")
    Flowable<com.torlanix.data.model.referee.RefereeEmployeeList> getRefereeEmployeeList(@Query("shopId") int shopId,
            @Query("locationId") int locationId);

    /**
     * employeeId is an Integer, so a null leaves the employeeId field out of the form, while the
     * int locationId is always sent; booleans are written as true or false.
     */
    @FormUrlEncoded
    @POST("api/referee/bind")
    Flowable<com.torlanix.data.model.referee.RefereeInsert> insertReferee(@Field("guid") String guid, @Field("shopId") int shopId,
            @Field("locationId") int locationId, @Field("employeeId") Integer employeeId,
            @Field("isRequireLogin") boolean isRequireLogin);

    /**
     * The same guid and isRequireLogin pair as insertReferee, but sent as query parameters of a
     * GET instead of form fields.
     */
    @GET("api/referee/info")
    Flowable<com.torlanix.data.model.referee.IsHasRefereeInfo> getRefereeInfo(@Query("shopId") int shopId,
            @Query("guid") String guid, @Query("isRequireLogin") boolean isRequireLogin);

    @GET("api/reward/activities")
    Flowable<com.torlanix.data.model.reward.RewardPointRoot> getRewardPointList(@Query("shopId") int shopId);

    /**
     * Keyed only by activityId, with no shopId, unlike getRewardPointList, which lists the
     * activities of one shop.
     */
    @GET("api/reward/member-points")
    Flowable<com.torlanix.data.model.reward.MemberRewardPointRoot> getMemberRewardPoint(@Query("activityId") int activityId);

    @GET("api/shop/information")
    Flowable<com.torlanix.data.model.shopintroduction.ShopInformation> getShopInformation(@Query("shopId") int shopId,
            @Query("locale") String locale);

    @GET("api/shop/introduction")
    Flowable<com.torlanix.data.model.shopinfo.ShopIntroduction> getShopIntroduction(@Query("shopId") int shopId);

    // ---- shop home and catalogue ----

    @GET("api/brand/customize")
    Flowable<ApiResponse<com.torlanix.data.model.brand.CustomizeBrandData>> getCustomizeBrandData(@Query("shopId") int shopId);

    /**
     * Returns code-and-data pairs for a shop; getLayoutTemplateData then fetches one template's
     * data by its id and code, both of which are always in the query.
     */
    @GET("api/layout/templates")
    Flowable<ApiResponse<java.util.ArrayList<com.torlanix.data.model.layout.LayoutTemplateCodeAndData>>> getLayoutTemplateList(
            @Query("shopId") int shopId);

    @GET("api/layout/template")
    Flowable<ApiResponse<java.util.ArrayList<com.torlanix.data.model.layout.LayoutTemplateData>>> getLayoutTemplateData(
            @Query("id") int id, @Query("code") String code);

    /**
     * A POST whose query values live in the InfoModuleOfficialValues body rather than in the URL;
     * the configured converter serializes that object.
     */
    @POST("api/infomodule/official")
    Flowable<ApiResponse<List<com.torlanix.data.model.infomodule.InfoModuleItemOfficial>>> getInfoModuleOfficialList(
            @Body com.torlanix.data.model.apirequest.InfoModuleOfficialValues values);

    /**
     * ids is one query value taken as given, so the caller has to combine several ids into that
     * single string beforehand.
     */
    @GET("api/salepage/list-by-ids")
    Flowable<ApiResponse<com.torlanix.data.model.salepage.SalePageListByIds>> getSalePageListByIds(
            @Query("ids") String ids);

    /**
     * The request object goes through the converter, and the answer is a dedicated return-code
     * type instead of the ApiResponse wrapper.
     */
    @POST("api/salepage/recommend")
    Flowable<com.torlanix.data.model.layout.RecommendSalePageListReturnCode> getRecommendSalePageList(
            @Body com.torlanix.data.model.apirequest.RecommendSalePageListValue value);

    @GET("api/promotion/discount-events")
    Flowable<com.torlanix.data.model.shopapp.home.DiscountEventListReturnCode> getDiscountEventList(
            @Query("shopId") int shopId, @Query("shoplineId") String shoplineId, @Query("source") String source);

    @GET("api/notify/messages")
    Flowable<ApiResponse<List<com.torlanix.data.model.NotifyMessage>>> getNotifyMessages(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    // ---- favorites (the favorite button) ----

    @FormUrlEncoded
    @POST("api/favorite/add")
    Flowable<ApiResponse<String>> addFavorite(@Field("salePageId") int salePageId, @Field("token") String token);

    /**
     * Pairs with addFavorite: both send salePageId and token as form fields and return an
     * ApiResponse with a String payload.
     */
    @FormUrlEncoded
    @POST("api/favorite/remove")
    Flowable<ApiResponse<String>> removeFavorite(@Field("salePageId") int salePageId, @Field("token") String token);

    // ---- shop activities ----

    @GET("api/activity/detail")
    Flowable<com.torlanix.data.model.activity.ActivityDetail> getActivityDetail(@Query("activityId") int activityId,
            @Query("shopId") int shopId);

    // ---- push ----

    @FormUrlEncoded
    @POST("api/device/push-token")
    Flowable<ReturnCode> updateFcmToken(@Field("guid") String guid, @Field("token") String token,
                                        @Field("sessionId") String sessionToken, @Field("appId") String appId);

    /**
     * memberCardId is an Integer and is dropped from the query when null; lang is an int, so some
     * number is always sent for it.
     */
    @GET("api/promotion/discounts")
    Flowable<com.torlanix.data.model.promotion.discount.PromotionDiscount> getPromotionDiscountList(
            @Query("shopId") int shopId, @Query("lang") int languageId, @Query("orderBy") String orderBy,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount, @Query("typeDef") String typeDef,
            @Query("source") String source, @Query("memberCardId") Integer memberCardId);

    // ---- promotion detail (v1, v2) and its basket ----

    @GET("api/promotion/detail")
    Flowable<ApiResponse<com.torlanix.data.model.promotion.PromotionDetail>> getPromotionDetail(
            @Query("promotionId") int promotionId, @Query("startIndex") Integer startIndex, @Query("maxCount") Integer maxCount);

    /**
     * Takes only promotionId; the sale pages of such a promotion come from getPromoteSalePageList,
     * which pages by a parameter named pageIndex instead of the startIndex used by most list calls
     * here.
     */
    @GET("api/promotion/v2/detail")
    Flowable<com.torlanix.data.model.promotion.v2.PromotionV2Detail> getPromotionV2Detail(@Query("promotionId") int promotionId);

    @GET("api/promotion/v2/salepages")
    Flowable<com.torlanix.data.model.promotion.v2.PromoteSalePage> getPromoteSalePageList(
            @Query("shopId") int shopId, @Query("promotionId") int promotionId, @Query("categoryId") int categoryId,
            @Query("pageIndex") int pageIndex, @Query("maxCount") int maxCount);

    @GET("api/promotion/freegift")
    Flowable<com.torlanix.data.model.promotion.FreeGiftSalePage> getFreeGiftSalePage(@Query("salePageId") int salePageId);

    @GET("api/promotion-engine/detail")
    Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineDetail> getPromotionEngineDetail(
            @Query("promotionId") int promotionId);

    /**
     * tagId is a String and is left out when null, while categoryId, startIndex and maxCount are
     * ints and always sent.
     */
    @GET("api/promotion-engine/salepages")
    Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList> getPromotionEngineSalePageList(
            @Query("promotionId") int promotionId, @Query("tagId") String tagId, @Query("categoryId") int categoryId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    @GET("api/promotion-engine/matched-cart")
    Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineMatchedCartSalePageListReturnCode>
            getPromotionEngineMatchedCartSalePageList(@Query("promotionId") int promotionId);

    @GET("api/promotion-engine/user-scopes")
    Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineIsMatchedUserScopesReturnCode> isMatchedUserScopes(
            @Query("shopId") int shopId, @Query("promotionId") int promotionId);

    /**
     * The basket goes as a single form field holding text the caller has already serialized;
     * Retrofit URL-encodes it together with source.
     */
    @FormUrlEncoded
    @POST("api/promotion-engine/calculate")
    Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode> calculatePromotionEngine(
            @Field("basket") String basketJson, @Field("source") String source);

    /**
     * Uses the same basket-as-text form field as calculatePromotionEngine, plus a second free-form
     * param field, and posts to a different path.
     */
    @FormUrlEncoded
    @POST("api/promotion/basket")
    Flowable<com.torlanix.data.model.promotion.basket.Basket> getBasket(@Field("basket") String basketJson,
            @Field("param") String parameter);

    // ---- info module (articles, albums, videos) ----

    @GET("api/infomodule/articles")
    Flowable<com.torlanix.data.model.infomodule.articlelist.ArticleModule> getArticleModule(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Takes the same paging parameters as getArticleModule and getVideoModule; the three differ
     * only in path and result type.
     */
    @GET("api/infomodule/albums")
    Flowable<com.torlanix.data.model.infomodule.albumlist.AlbumModule> getAlbumModule(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    @GET("api/infomodule/videos")
    Flowable<com.torlanix.data.model.infomodule.videolist.VideoModule> getVideoModule(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * type is a caller-chosen String sent as is, and id is an int, so it is always present.
     */
    @GET("api/infomodule/detail")
    Flowable<com.torlanix.data.model.infomodule.InfoModuleDetail> getInfoModuleDetail(@Query("shopId") int shopId,
            @Query("type") String type, @Query("id") int id);

    // ---- shopping cart ----

    @GET("api/cart")
    Flowable<okhttp3.ResponseBody> getShoppingCart(@Query("shopId") int shopId, @Query("cartType") String cartType);

    /**
     * Overloads the api/cart GET with a POST to api/cart/calculate. Retrofit sends an okhttp
     * RequestBody unchanged with its own media type, and sessionId still goes in the query string
     * alongside it.
     */
    @POST("api/cart/calculate")
    Flowable<okhttp3.ResponseBody> getShoppingCart(@Body okhttp3.RequestBody cartJson, @Query("sessionId") String sessionId);

    @GET("api/cart/pay-shipping")
    Flowable<com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode> getShopPayShippingType(
            @Query("shopId") int shopId, @Query("sessionId") String sessionId);

    /**
     * The okhttp RequestBody bypasses the converter, so the caller decides both the content and
     * the media type of the quantity update.
     */
    @POST("api/cart/qty")
    Flowable<ReturnCode> updateShoppingCartQty(@Body okhttp3.RequestBody value);

    /**
     * The checkout body is likewise a prebuilt okhttp RequestBody, and the answer is only a
     * ReturnCode.
     */
    @POST("api/cart/checkout")
    Flowable<ReturnCode> checkout(@Body okhttp3.RequestBody cartJson);

    @GET("api/cart/pickup-stores")
    Flowable<com.torlanix.data.model.shoppingcart.v4.LocationListForPickup> getLocationListForPickup(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Six form fields identify the cart line. The Java parameter skuId is sent as
     * saleProductSKUId, and the int optionalTypeId is always present even when optionalTypeDef is
     * null.
     */
    @FormUrlEncoded
    @POST("api/cart/remove")
    Flowable<ApiResponse<String>> removeShoppingCartItem(@Field("shopId") int shopId, @Field("salePageId") int salePageId,
            @Field("saleProductSKUId") int skuId, @Field("salePageGroupSeq") int salePageGroupSeq,
            @Field("optionalTypeDef") String optionalTypeDef, @Field("optionalTypeId") int optionalTypeId);

    /**
     * The answer is a raw okhttp ResponseBody left unparsed, so the caller has to read it and
     * close it.
     */
    @GET("api/salepage")
    Flowable<okhttp3.ResponseBody> getSalePage(@Query("salePageId") int salePageId, @Query("shopId") int shopId);

    /**
     * salePageId and skuId are longs here, although the other calls take int sale page ids;
     * payType and payId go out under the names optionalTypeDef and optionalTypeId.
     */
    @FormUrlEncoded
    @POST("api/cart/add")
    Flowable<ReturnCode> addShoppingCartItem(@Field("shopId") int shopId, @Field("salePageId") long salePageId,
            @Field("saleProductSKUId") long skuId, @Field("qty") int qty,
            @Field("optionalTypeDef") String payType, @Field("optionalTypeId") int payId);

    // ---- sale page ----

    @GET("api/salepage/v2")
    Flowable<com.torlanix.data.model.salepagev2info.SalePageV2Info> getSalePageV2Info(@Query("salePageId") int salePageId,
            @Query("source") String source, @Query("sessionId") String sessionId, @Query("osType") String osType);

    /**
     * Looked up by saleProductId rather than salePageId, unlike getSalePageV2Info.
     */
    @GET("api/salepage/realtime")
    Flowable<ApiResponse<com.torlanix.data.model.salepage.SalePageRealTimeData>> getSalePageRealTimeData(
            @Query("saleProductId") int saleProductId);

    /**
     * Needs both ids, the sale page and its sale product, in the query.
     */
    @GET("api/salepage/additional")
    Flowable<com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo> getSalePageAdditionalInfo(
            @Query("salePageId") int salePageId, @Query("saleProductId") int saleProductId);

    @GET("api/salepage/hotlist")
    Flowable<com.torlanix.data.model.salepage.SalePageHotList> getSalePageHotList(@Query("categoryId") int categoryId,
            @Query("type") String type, @Query("saleProductId") int saleProductId);

    /**
     * The list elements are the nested Category type of CategoryTreeManager, so the parsed tree
     * takes that class's fields.
     */
    @GET("api/category/tree")
    Flowable<ApiResponse<java.util.ArrayList<com.torlanix.categorytree.v2.CategoryTreeManager.Category>>> getCategoryTree(
            @Query("shopId") int shopId);

    /**
     * skuIds is one query value, so several SKU ids have to be joined into one string by the
     * caller.
     */
    @GET("api/salepage/selling-qty")
    Flowable<ApiResponse<java.util.ArrayList<com.torlanix.data.model.salepage.SellingQty>>> getSellingQtyList(
            @Query("skuIds") String skuIds);

    @GET("api/cart/buy-extra")
    Flowable<com.torlanix.data.model.shoppingcart.buyextra.BuyExtra> getBuyExtra(@Query("shopId") int shopId);
}

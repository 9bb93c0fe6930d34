package com.torlanix.retrofit;

import com.torlanix.base.config.AppConfig;
import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ApiResponse;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.censor.CensorInfo;
import com.torlanix.data.model.language.AvailableLanguage;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.shopapp.ShopStaticSettingByGroupNameKeyResponse;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import java.util.List;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The app's calls to the shop server: REST through the Retrofit services and GraphQL through the
 * Apollo clients, all set once by AppInitializer (setServices). Every call runs on the io
 * scheduler and delivers on the main thread.
 */
public final class TorlaNixApiClient {

    static WebApiService webApiService;
    static Api2Service api2Service;
    static ECouponService eCouponService;
    static TrackService trackService;
    static CdnService cdnService;
    static LoginApiService loginApiService;
    static CmsService cmsService;
    static DynamicApiService dynamicApiService;
    static AppCdnService appCdnService;
    static ApolloClient apolloClient;
    static ApolloClient apolloClientSecondary;

    private TorlaNixApiClient() {
    }

    public static void setServices(WebApiService webApiService, Api2Service api2Service,
                                   ECouponService eCouponService, TrackService trackService,
                                   CdnService cdnService, LoginApiService loginApiService,
                                   CmsService cmsService, DynamicApiService dynamicApiService,
                                   AppCdnService appCdnService, ApolloClient apolloClient,
                                   ApolloClient apolloClientSecondary) {
        TorlaNixApiClient.webApiService = webApiService;
        TorlaNixApiClient.api2Service = api2Service;
        TorlaNixApiClient.eCouponService = eCouponService;
        TorlaNixApiClient.trackService = trackService;
        TorlaNixApiClient.cdnService = cdnService;
        TorlaNixApiClient.loginApiService = loginApiService;
        TorlaNixApiClient.cmsService = cmsService;
        TorlaNixApiClient.dynamicApiService = dynamicApiService;
        TorlaNixApiClient.appCdnService = appCdnService;
        TorlaNixApiClient.apolloClient = apolloClient;
        TorlaNixApiClient.apolloClientSecondary = apolloClientSecondary;
    }

    /**
     * Replaces the CDN service with one on the given Retrofit (the CDN host named at start).
     */
    public static void setCdnRetrofit(Retrofit retrofit) {
        cdnService = retrofit.create(CdnService.class);
    }

    /**
     * A ReturnCode other than API0001 (or a success without Data where Data is expected).
     */
    public static final class ApiCallException extends RuntimeException {
        public final String returnCode;

        public ApiCallException(String returnCode, String message) {
            super(returnCode + ": " + message);
            this.returnCode = returnCode;
        }
    }

    private static <T> Flowable<T> call(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Data of a successful envelope; any other ReturnCode ends the stream with
     * ApiCallException.
     */
    private static <T> Flowable<T> data(Flowable<ApiResponse<T>> flowable) {
        return call(flowable.map(response -> {
            if (!ApiReturnCode.API0001.name().equals(response.ReturnCode) || response.Data == null) {
                throw new ApiCallException(response.ReturnCode, response.Message);
            }
            return response.Data;
        }));
    }

    // ---- GraphQL ----

    private static <T> Flowable<Response<T>> apollo(ApolloCall<T> call) {
        return call(Flowable.<Response<T>>create(emitter -> {
            emitter.setCancellable(call::cancel);
            call.enqueue(new ApolloCall.Callback<T>() {
                @Override
                public void onResponse(@NonNull Response<T> response) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(@NonNull ApolloException e) {
                    emitter.tryOnError(e);
                }
            });
        }, BackpressureStrategy.LATEST));
    }

    private static ApolloClient require(ApolloClient client) {
        if (client == null) {
            throw new IllegalStateException("no GraphQL host configured");
        }
        return client;
    }

    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> query(Query<D, T, V> query) {
        return Flowable.defer(() -> apollo(require(apolloClient).query(query)));
    }

    /**
     * Asks the server even where a cached answer exists.
     */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryWithoutCache(Query<D, T, V> query) {
        return Flowable.defer(() -> apollo(
                require(apolloClient).query(query).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)));
    }

    /**
     * One answer, then completion.
     */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryOnce(Query<D, T, V> query) {
        return query(query).take(1);
    }

    /**
     * Through the GraphQL client for cached reads.
     */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryCdn(Query<D, T, V> query) {
        return Flowable.defer(() -> apollo(require(apolloClientSecondary).query(query)));
    }

    // ---- start ----

    public static Flowable<AvailableLanguage> getAvailableLanguages(String appVer) {
        return call(Flowable.defer(() -> webApiService.getAvailableLanguages(appVer)));
    }

    public static Flowable<List<String>> getLocaleList() {
        return data(Flowable.defer(() -> webApiService.getLocaleList()));
    }

    public static Flowable<List<AppConfig.RedirectWhitelist>> getRedirectWhitelist() {
        return data(Flowable.defer(() -> webApiService.getRedirectWhitelist()));
    }

    public static Flowable<CensorInfo> getCensorInfo(String osType, int shopId, String appVer, String deviceType) {
        return data(Flowable.defer(() -> webApiService.getCensorInfo(osType, shopId, appVer, deviceType)));
    }

    /**
     * Registers this device with its push token; the answer's Data is the device guid.
     */
    public static Flowable<ReturnCode> registerDevice(String deviceId, int shopId, String regId,
                                                      String advertisingId, String appVer) {
        return call(Flowable.defer(() -> webApiService.registerDevice(deviceId, shopId, regId, advertisingId, appVer)));
    }

    public static Flowable<ReturnCode> updateDeviceToken(String guid, String regId, String advertisingId, String appVer) {
        return call(Flowable.defer(() -> webApiService.updateDeviceToken(guid, regId, advertisingId, appVer)));
    }

    public static Flowable<ReturnCode> registerGcmToken(String guid, String token, String sessionId, String appVer) {
        return call(Flowable.defer(() -> webApiService.registerGcmToken(guid, token, sessionId, appVer)));
    }

    /**
     * The member's VIP data; isLocationMember asks for the store-member card as well.
     */
    public static Flowable<VipMemberDataRoot> getVipMemberData(int shopId, boolean isLocationMember) {
        return call(Flowable.defer(() -> webApiService.getVipMemberData(shopId, isLocationMember)));
    }

    // ---- main screen ----

    public static Flowable<NotifyProfileReturnCode> getNotifyProfiles(String guid) {
        return call(Flowable.defer(() -> webApiService.getNotifyProfiles(guid)));
    }

    /**
     * Sends the device's switches (as changed by the caller) back to the server.
     */
    public static Flowable<NotifyProfileReturnCode> updateNotifyProfiles(NotifyProfileReturnCode profiles) {
        return call(Flowable.defer(() -> webApiService.updateNotifyProfiles(profiles.Data)));
    }

    public static Flowable<ShopStaticSettingByGroupNameKeyResponse> getShopStaticSetting(int shopId, String groupName, String key) {
        return call(Flowable.defer(() -> webApiService.getShopStaticSetting(shopId, groupName, key)));
    }

    /**
     * The number of items in the member's cart, as a numeric string.
     */
    public static Flowable<String> getShoppingCartItemCount(int shopId) {
        return data(Flowable.defer(() -> webApiService.getShoppingCartItemCount(shopId)));
    }

    /**
     * Removes a product from the member's favorites (the trace list).
     */
    public static Flowable<ReturnCode> removeTrace(int salePageId, int shopId) {
        return call(Flowable.defer(() -> webApiService.removeTrace(salePageId, shopId)));
    }

    /**
     * Sends one tracking hit; the answer body is not used.
     */
    public static Flowable<ResponseBody> sendTrackingData(Map<String, String> data) {
        return call(Flowable.defer(() -> trackService.sendTrackingData(data)));
    }

    // ---- member side (member zone, stores, referee, reward points, notify centre, side drawer) ----

    /**
     * A GraphQL query on the main client (the side drawer's name for query).
     */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryGraphql(Query<D, T, V> query) {
        return query(query);
    }

    /**
     * Whether the logged-in account is a phantom (no longer a member); Data true means it must be
     * logged out.
     */
    public static Flowable<com.torlanix.data.model.memberzone.PhantomMember> getPhantomMember() {
        return call(Flowable.defer(() -> webApiService.getPhantomMember()));
    }

    public static Flowable<com.torlanix.data.model.login.VipMemberBenefitsModel> getVipMemberBenefits(int shopId) {
        return call(Flowable.defer(() -> webApiService.getVipMemberBenefits(shopId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.VIPMemberDisplaySettings> getVipMemberDisplaySettings(int shopId) {
        return call(Flowable.defer(() -> webApiService.getVipMemberDisplaySettings(shopId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode> getMemberzoneSettingList(int shopId) {
        return call(Flowable.defer(() -> webApiService.getMemberzoneSettingList(shopId)));
    }

    /**
     * The member's CRM tier; API0003 when the member has none.
     */
    public static Flowable<com.torlanix.data.model.memberzone.CrmMemberTierData> getCrmMemberTierData(int shopId) {
        return call(Flowable.defer(() -> webApiService.getCrmMemberTierData(shopId)));
    }

    /**
     * The shop's promotions open to the given member card (tier), sorted by orderBy.
     */
    public static Flowable<com.torlanix.data.model.promotion.discount.PromotionDiscount> getPromotionDiscount(
            int shopId, String userId, String orderBy, int startIndex, int maxCount, String typeDef,
            String source, int memberCardId) {
        return call(Flowable.defer(() -> webApiService.getPromotionDiscount(shopId, userId, orderBy, startIndex,
                maxCount, typeDef, source, memberCardId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.VipMemberDisplayLink> getVipMemberDisplayLink(int shopId) {
        return call(Flowable.defer(() -> webApiService.getVipMemberDisplayLink(shopId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.PresentStatus> getNonVipOpenCardPresentStatus(int shopId, String appVer) {
        return call(Flowable.defer(() -> webApiService.getPresentStatus("NonVipOpenCard", shopId, appVer)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.PresentStatus> getOpenCardPresentStatus(int shopId, String appVer) {
        return call(Flowable.defer(() -> webApiService.getPresentStatus("OpenCard", shopId, appVer)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.PresentStatus> getBirthdayPresentStatus(int shopId, String appVer) {
        return call(Flowable.defer(() -> webApiService.getPresentStatus("Birthday", shopId, appVer)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.CrmShopMemberCard> getCrmShopMemberCard(int shopId) {
        return call(Flowable.defer(() -> webApiService.getCrmShopMemberCard(shopId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.ShippingStatus> getShippingStatus(int shopId) {
        return call(Flowable.defer(() -> webApiService.getShippingStatus(shopId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.TotalBalancePointReturnCode> getTotalBalancePoint(int shopId) {
        return call(Flowable.defer(() -> webApiService.getTotalBalancePoint(shopId)));
    }

    public static Flowable<com.torlanix.data.model.memberzone.FullCostGift> getFullCostGift(int shopId) {
        return call(Flowable.defer(() -> webApiService.getFullCostGift(shopId)));
    }

    /** A page of the member's loyalty point entries, newest first: maxCount of them from startIndex. */
    public static Flowable<List<com.torlanix.data.model.memberzone.TransactionInfo>> getLoyaltyPointTransactions(
            int shopId, int startIndex, int maxCount) {
        return data(Flowable.defer(() -> webApiService.getLoyaltyPointTransactions(shopId, startIndex, maxCount)));
    }

    /**
     * The shop's stores, nearest first when a position is given (either coordinate may be null).
     */
    public static Flowable<com.torlanix.data.model.newo2o.LocationListRoot> getLocationList(int shopId, Double latitude, Double longitude) {
        return call(Flowable.defer(() -> webApiService.getLocationList(shopId, latitude, longitude)));
    }

    public static Flowable<com.torlanix.data.model.newo2o.CityAreaListRoot> getCityAreaList(int shopId) {
        return call(Flowable.defer(() -> webApiService.getCityAreaList(shopId)));
    }

    public static Flowable<com.torlanix.data.model.newo2o.LocationListByCityRoot> getLocationListByCity(int shopId, int cityId, int startIndex, int maxCount) {
        return call(Flowable.defer(() -> webApiService.getLocationListByCity(shopId, cityId, startIndex, maxCount)));
    }

    public static Flowable<com.torlanix.data.model.newo2o.LocationListByCityRoot> getLocationListByArea(int shopId, int areaId, int startIndex, int maxCount) {
        return call(Flowable.defer(() -> webApiService.getLocationListByArea(shopId, areaId, startIndex, maxCount)));
    }

    public static Flowable<com.torlanix.data.model.newo2o.LocationListByCityRoot> getOverseaLocationList(int shopId, int startIndex, int maxCount) {
        return call(Flowable.defer(() -> webApiService.getOverseaLocationList(shopId, startIndex, maxCount)));
    }

    public static Flowable<com.torlanix.data.model.referee.LocationRefereeSetting> getLocationReferee(int shopId) {
        return call(Flowable.defer(() -> webApiService.getLocationReferee(shopId)));
    }

    public static Flowable<com.torlanix.data.model.referee.RefereeLocationList> getRefereeLocationList(int shopId) {
        return call(Flowable.defer(() -> webApiService.getRefereeLocationList(shopId)));
    }

    public static Flowable<com.torlanix.data.model.referee.RefereeEmployeeList> getRefereeEmployeeList(int shopId, int locationId) {
        return call(Flowable.defer(() -> webApiService.getRefereeEmployeeList(shopId, locationId)));
    }

    /**
     * Binds the store (and the employee, when one is given) as the referee of this device, or of
     * the logged-in member when the shop asks for a login.
     */
    public static Flowable<com.torlanix.data.model.referee.RefereeInsert> insertReferee(String guid, int shopId, int locationId,
                                                                                     Integer employeeId, boolean isRequireLogin) {
        return call(Flowable.defer(() -> webApiService.insertReferee(guid, shopId, locationId, employeeId, isRequireLogin)));
    }

    /**
     * Whether this device (or the logged-in member, when the shop asks for a login) has a referee.
     */
    public static Flowable<com.torlanix.data.model.referee.IsHasRefereeInfo> getRefereeInfo(int shopId, String guid, boolean isRequireLogin) {
        return call(Flowable.defer(() -> webApiService.getRefereeInfo(shopId, guid, isRequireLogin)));
    }

    public static Flowable<com.torlanix.data.model.reward.RewardPointRoot> getRewardPointList(int shopId) {
        return call(Flowable.defer(() -> webApiService.getRewardPointList(shopId)));
    }

    public static Flowable<com.torlanix.data.model.reward.MemberRewardPointRoot> getMemberRewardPoint(int activityId) {
        return call(Flowable.defer(() -> webApiService.getMemberRewardPoint(activityId)));
    }

    public static Flowable<com.torlanix.data.model.shopintroduction.ShopInformation> getShopInformation(int shopId, String locale) {
        return call(Flowable.defer(() -> webApiService.getShopInformation(shopId, locale)));
    }

    // ---- shop home and catalogue (shop main tabs, home theme, CMS, category, hot sale, search) ----

    public static Flowable<com.torlanix.data.model.shopinfo.ShopIntroduction> getShopIntroduction(int shopId) {
        return call(Flowable.defer(() -> webApiService.getShopIntroduction(shopId)));
    }

    /**
     * The brand settings of the home header (family and PX home types).
     */
    public static Flowable<com.torlanix.data.model.brand.CustomizeBrandData> getCustomizeBrandData(int shopId) {
        return data(Flowable.defer(() -> webApiService.getCustomizeBrandData(shopId)));
    }

    /**
     * The member's points at the brand's point service (the URL the brand settings name).
     */
    public static Flowable<com.torlanix.data.model.brand.OuterPoint> getOuterPoint(String url) {
        return call(Flowable.defer(() -> dynamicApiService.getOuterPoint(url)));
    }

    /**
     * The shop's layout templates (home carousels, ads, recommended categories, info modules...).
     */
    public static Flowable<java.util.ArrayList<com.torlanix.data.model.layout.LayoutTemplateCodeAndData>> getLayoutTemplateList(int shopId) {
        return data(Flowable.defer(() -> webApiService.getLayoutTemplateList(shopId)));
    }

    /**
     * The items of one layout template code (for example "SpItemAd_ShopCategory_12"); id is the shop
     * or sale page the template is asked for.
     */
    public static Flowable<java.util.ArrayList<com.torlanix.data.model.layout.LayoutTemplateData>> getLayoutTemplateData(int id, String code) {
        return data(Flowable.defer(() -> webApiService.getLayoutTemplateData(id, code)));
    }

    /**
     * The shop home's info modules; a raw list, as the home merges it with its empty fallback.
     */
    @SuppressWarnings("rawtypes")
    public static Flowable<List> getInfoModuleOfficialList(
            com.torlanix.data.model.apirequest.InfoModuleOfficialValues values) {
        return data(Flowable.defer(() -> webApiService.getInfoModuleOfficialList(values))).map(list -> (List) list);
    }

    /**
     * The sale pages of the given ids (the recently viewed list), in the order asked.
     */
    public static Flowable<com.torlanix.data.model.salepage.SalePageListByIds> getSalePageListByIds(List<Integer> ids) {
        String idList = android.text.TextUtils.join(",", ids);
        return data(Flowable.defer(() -> webApiService.getSalePageListByIds(idList)));
    }

    public static Flowable<com.torlanix.data.model.layout.RecommendSalePageListReturnCode> getRecommendSalePageList(
            com.torlanix.data.model.apirequest.RecommendSalePageListValue value) {
        return call(Flowable.defer(() -> webApiService.getRecommendSalePageList(value)));
    }

    /**
     * The shop's running e-coupons and promotions for a source ("AndroidApp").
     */
    public static Flowable<com.torlanix.data.model.shopapp.home.DiscountEventListReturnCode> getDiscountEventList(
            int shopId, String shoplineId, String source) {
        return call(Flowable.defer(() -> webApiService.getDiscountEventList(shopId, shoplineId, source)));
    }

    /**
     * A page of the shop's promotions of a type ("All"), sorted by orderBy ("Newest"), for every
     * member card.
     */
    public static Flowable<com.torlanix.data.model.promotion.discount.PromotionDiscount> getPromotionDiscounts(
            int shopId, String userId, String orderBy, int startIndex, int maxCount, String typeDef, String source) {
        return getPromotionDiscount(shopId, userId, orderBy, startIndex, maxCount, typeDef, source, 0);
    }

    /**
     * The notification centre's messages (shop announcements and the member's own notices), newest
     * first.
     */
    public static Flowable<List<com.torlanix.data.model.NotifyMessage>> getNotifyMessages(int shopId, int startIndex, int maxCount) {
        return data(Flowable.defer(() -> webApiService.getNotifyMessages(shopId, startIndex, maxCount)));
    }

    // ---- favorites (the favorite button) ----

    /** Adds a sale page to the member's favorites; the member is the one the token names. */
    public static Flowable<String> addFavorite(int salePageId, String token) {
        return data(Flowable.defer(() -> webApiService.addFavorite(salePageId, token)));
    }

    public static Flowable<String> removeFavorite(int salePageId, String token) {
        return data(Flowable.defer(() -> webApiService.removeFavorite(salePageId, token)));
    }

    // ---- shop activities ----

    /**
     * One activity of the shop (its name and web page); the answer's ReturnCode is API0003 when
     * the activity has ended.
     */
    public static Flowable<com.torlanix.data.model.activity.ActivityDetail> getActivityDetail(int activityId, int shopId) {
        return call(Flowable.defer(() -> webApiService.getActivityDetail(activityId, shopId)));
    }

    // ---- push ----

    /**
     * Reports the device's new push token (from the messaging service); the answer is API0002
     * when the server does not know the device.
     */
    public static Flowable<ReturnCode> updateFcmToken(String guid, String token, String sessionToken, String appId) {
        return call(Flowable.defer(() -> webApiService.updateFcmToken(guid, token, sessionToken, appId)));
    }

    /**
     * A page of the shop's promotions of a type ("All" for every type), sorted by orderBy, in a
     * language; only those of a member card when crmMemberCardId is given.
     */
    public static Flowable<com.torlanix.data.model.promotion.discount.PromotionDiscount> getPromotionDiscountList(
            int shopId, int languageId, String orderBy, int startIndex, int maxCount, String typeDef,
            String source, Integer crmMemberCardId) {
        return call(Flowable.defer(() -> webApiService.getPromotionDiscountList(shopId, languageId, orderBy,
                startIndex, maxCount, typeDef, source, crmMemberCardId)));
    }

    // ---- promotion detail (v1, v2) and its basket ----

    /** A promotion's type, as its v2 detail: the detail screen picks its page by it. */
    public static Flowable<com.torlanix.data.model.promotion.v2.PromotionV2Detail> getPromotionDetail(int promotionId) {
        return getPromotionV2Detail(promotionId);
    }

    /** A promotion's (v1) detail: its rule, target sale pages and products by category (null: all). */
    public static Flowable<com.torlanix.data.model.promotion.PromotionDetail> getPromotionDetail(int promotionId,
            Integer startIndex, Integer maxCount) {
        return data(Flowable.defer(() -> webApiService.getPromotionDetail(promotionId, startIndex, maxCount)));
    }

    /** A promotion's (v2) detail (the whole envelope). */
    public static Flowable<com.torlanix.data.model.promotion.v2.PromotionV2Detail> getPromotionV2Detail(int promotionId) {
        return call(Flowable.defer(() -> webApiService.getPromotionV2Detail(promotionId)));
    }

    /** A page of a promotion's (v2) products, of one category (0: all). */
    public static Flowable<com.torlanix.data.model.promotion.v2.PromoteSalePage> getPromoteSalePageList(int shopId,
            int promotionId, int categoryId, int pageIndex, int maxCount) {
        return call(Flowable.defer(() -> webApiService.getPromoteSalePageList(shopId, promotionId, categoryId,
                pageIndex, maxCount)));
    }

    /** A free gift's page (the whole envelope). */
    public static Flowable<com.torlanix.data.model.promotion.FreeGiftSalePage> getFreeGiftSalePage(int salePageId) {
        return call(Flowable.defer(() -> webApiService.getFreeGiftSalePage(salePageId)));
    }

    /** The promotion's discount and condition for a basket (its JSON). */
    public static Flowable<com.torlanix.data.model.promotion.basket.Basket> getBasket(String basketJson, String parameter) {
        return call(Flowable.defer(() -> webApiService.getBasket(basketJson, parameter)));
    }

    // ---- promotion engine (v3) and its basket ----

    /** A promotion engine promotion (the whole envelope). */
    public static Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineDetail> getPromotionEngineDetail(int promotionId) {
        return call(Flowable.defer(() -> webApiService.getPromotionEngineDetail(promotionId)));
    }

    /** A page of the products of one group (tag) of a promotion, of one category (0: all). */
    public static Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList> getPromotionEngineSalePageList(
            int promotionId, String tagId, int categoryId, int startIndex, int maxCount) {
        return call(Flowable.defer(() -> webApiService.getPromotionEngineSalePageList(promotionId, tagId, categoryId,
                startIndex, maxCount)));
    }

    /** The lines of the member's cart that the promotion takes in. */
    public static Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineMatchedCartSalePageListReturnCode>
            getPromotionEngineMatchedCartSalePageList(int promotionId) {
        return call(Flowable.defer(() -> webApiService.getPromotionEngineMatchedCartSalePageList(promotionId)));
    }

    /** Whether the member is in the promotion's member tiers. */
    public static Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineIsMatchedUserScopesReturnCode> isMatchedUserScopes(
            int shopId, int promotionId) {
        return call(Flowable.defer(() -> webApiService.isMatchedUserScopes(shopId, promotionId)));
    }

    /** The promotion engine's result for a basket (its JSON). */
    public static Flowable<com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode> calculatePromotionEngine(
            String basketJson, String source) {
        return call(Flowable.defer(() -> webApiService.calculatePromotionEngine(basketJson, source)));
    }

    /** getSellingQtyList for int SKU ids. */
    public static Flowable<java.util.ArrayList<com.torlanix.data.model.salepage.SellingQty>> getSellingQtyListNew(
            java.util.List<Integer> skuIds) {
        java.util.ArrayList<Long> ids = new java.util.ArrayList<>();
        for (Integer id : skuIds) {
            ids.add(id.longValue());
        }
        return getSellingQtyList(ids);
    }

    /** Puts a basket line into the member's cart: addShoppingCartItem, answered with its ReturnCode. */
    public static Flowable<ReturnCode> addToShoppingCart(int shopId, long salePageId, long skuId, int qty,
            String payType, int payId) {
        return addShoppingCartItem(shopId, salePageId, skuId, qty, payType, payId);
    }

    // ---- info module (articles, albums, videos) ----

    /** The shop's articles, newest first: count of them from the position. */
    public static Flowable<com.torlanix.data.model.infomodule.articlelist.ArticleModule> getArticleModule(int shopId, int position, int count) {
        return call(Flowable.defer(() -> webApiService.getArticleModule(shopId, position, count)));
    }

    public static Flowable<com.torlanix.data.model.infomodule.albumlist.AlbumModule> getAlbumModule(int shopId, int position, int count) {
        return call(Flowable.defer(() -> webApiService.getAlbumModule(shopId, position, count)));
    }

    public static Flowable<com.torlanix.data.model.infomodule.videolist.VideoModule> getVideoModule(int shopId, int position, int count) {
        return call(Flowable.defer(() -> webApiService.getVideoModule(shopId, position, count)));
    }

    /** One article, album or video (type, ignoring case); API0002 when the shop has none of that id. */
    public static Flowable<com.torlanix.data.model.infomodule.InfoModuleDetail> getInfoModuleDetail(int shopId, String type, int id) {
        return call(Flowable.defer(() -> webApiService.getInfoModuleDetail(shopId, type, id)));
    }

    // ---- shopping cart ----

    private static final okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");

    /** The answer's body as it came (the cart screens keep the cart's JSON as text). */
    private static Flowable<String> text(Flowable<ResponseBody> flowable) {
        return call(flowable.map(ResponseBody::string));
    }

    /** The member's cart of a type, worked out by the server: the whole envelope as JSON text. */
    public static Flowable<String> getShoppingCart(int shopId, String cartType) {
        return text(Flowable.defer(() -> webApiService.getShoppingCart(shopId, cartType)));
    }

    /**
     * The cart worked out again from the cart JSON the app keeps (with the member's choices of
     * pay type, shipping, coupon and periods in it).
     */
    public static Flowable<String> getShoppingCart(String cartJson, String sessionId) {
        return text(Flowable.defer(() -> webApiService.getShoppingCart(
                okhttp3.RequestBody.create(JSON, cartJson == null ? "{}" : cartJson), sessionId)));
    }

    /** The shop's pay and shipping types with their display settings. */
    public static Flowable<com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode> getShopPayShippingType(
            int shopId, String sessionId) {
        return call(Flowable.defer(() -> webApiService.getShopPayShippingType(shopId, sessionId)));
    }

    /** Sets an item's quantity (a ShoppingCartUpdateQtyValue as JSON); the ReturnCode says whether it was taken. */
    public static Flowable<ReturnCode> updateShoppingCartQty(String value) {
        return call(Flowable.defer(() -> webApiService.updateShoppingCartQty(okhttp3.RequestBody.create(JSON, value))));
    }

    /** Places the order of the kept cart (its JSON); on API0001 the ReturnCode's Data is the pay page's URL. */
    public static Flowable<ReturnCode> checkout(String cartJson) {
        return call(Flowable.defer(() -> webApiService.checkout(okhttp3.RequestBody.create(JSON, cartJson == null ? "{}" : cartJson))));
    }

    public static Flowable<com.torlanix.data.model.shoppingcart.v4.LocationListForPickup> getLocationListForPickup(int shopId, int startIndex, int maxCount) {
        return call(Flowable.defer(() -> webApiService.getLocationListForPickup(shopId, startIndex, maxCount)));
    }

    public static Flowable<String> removeShoppingCartItem(int shopId, int salePageId, int skuId, int salePageGroupSeq,
                                                          String optionalTypeDef, int optionalTypeId) {
        return data(Flowable.defer(() -> webApiService.removeShoppingCartItem(shopId, salePageId, skuId,
                salePageGroupSeq, optionalTypeDef, optionalTypeId)));
    }

    /** A sale page as JSON text; an unknown page ends the stream with ApiCallException. */
    public static Flowable<String> getSalePage(int salePageId, int shopId) {
        return text(Flowable.defer(() -> webApiService.getSalePage(salePageId, shopId))).map(json -> {
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            String code = answer.get("ReturnCode").getAsString();
            if (!ApiReturnCode.API0001.name().equals(code)) {
                throw new ApiCallException(code, answer.get("Message").getAsString());
            }
            return json;
        });
    }

    /** Puts a SKU of a sale page into the member's cart (payType "PointsPay" with its option id, or "" and 0); API5101 means it is in. */
    public static Flowable<ReturnCode> addShoppingCartItem(int shopId, long salePageId, long skuId, int qty,
                                                           String payType, int payId) {
        return call(Flowable.defer(() -> webApiService.addShoppingCartItem(shopId, salePageId, skuId, qty, payType, payId)));
    }

    // ---- sale page ----

    /** A sale page's info (the whole envelope: a page that is not shown answers another ReturnCode). */
    public static Flowable<com.torlanix.data.model.salepagev2info.SalePageV2Info> getSalePageV2Info(
            int salePageId, String source, String sessionId, String osType) {
        return call(Flowable.defer(() -> webApiService.getSalePageV2Info(salePageId, source, sessionId, osType)));
    }

    /** A product's price and status now. */
    public static Flowable<com.torlanix.data.model.salepage.SalePageRealTimeData> getSalePageRealTimeData(int saleProductId) {
        return data(Flowable.defer(() -> webApiService.getSalePageRealTimeData(saleProductId)));
    }

    /** A sale page's description, specification and second-screen video. */
    public static Flowable<com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo> getSalePageAdditionalInfo(
            int salePageId, int saleProductId) {
        return call(Flowable.defer(() -> webApiService.getSalePageAdditionalInfo(salePageId, saleProductId)));
    }

    /** The best sellers of a category, shown under a product of it (the product itself left out). */
    public static Flowable<com.torlanix.data.model.salepage.SalePageHotList> getSalePageHotList(
            int categoryId, String type, int saleProductId) {
        return call(Flowable.defer(() -> webApiService.getSalePageHotList(categoryId, type, saleProductId)));
    }

    /** The shop's categories (id, name, parent). */
    public static Flowable<java.util.ArrayList<com.torlanix.categorytree.v2.CategoryTreeManager.Category>> getCategoryTree(int shopId) {
        return data(Flowable.defer(() -> webApiService.getCategoryTree(shopId)));
    }

    /** The stock and the quantity that can still be sold of each SKU. */
    public static Flowable<java.util.ArrayList<com.torlanix.data.model.salepage.SellingQty>> getSellingQtyList(
            java.util.ArrayList<Long> skuIds) {
        StringBuilder ids = new StringBuilder();
        for (Long id : skuIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return data(Flowable.defer(() -> webApiService.getSellingQtyList(ids.toString())));
    }

    // ---- e-coupons ----

    /** The shop's coupons that members can collect. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponListResponse> getECouponList(int shopId) {
        return call(Flowable.defer(() -> eCouponService.getECouponList(shopId)));
    }

    /** The logged-in member's status for the coupons the body names. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponStatusList> getECouponStatusList(
            com.torlanix.data.model.ecoupon.ECouponStatusListBody body) {
        return call(Flowable.defer(() -> eCouponService.getECouponStatusList(body)));
    }

    /** Collects a coupon for the logged-in member (guid: this device). */
    public static Flowable<ReturnCode> collectECoupon(int eCouponId, String guid) {
        return call(Flowable.defer(() -> eCouponService.collectECoupon(eCouponId, guid)));
    }

    /** Collects the first-download coupon, once per member and device. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponId> firstDownloadECoupon(
            int eCouponId, String guid) {
        return call(Flowable.defer(() -> eCouponService.firstDownloadECoupon(eCouponId, guid)));
    }

    /** The logged-in member's coupons of a type (e-coupons or gifts). */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponMemberList> getMemberECouponList(int shopId, String typeDef) {
        return call(Flowable.defer(() -> eCouponService.getMemberECouponList(shopId, typeDef)));
    }

    // ---- login: phone and code, voice check, password, after login ----

    /** The login page's phone: a code is sent to it (API303x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> loginWithCode(String cellPhone, int countryProfileId, String countryCode, int shopId) {
        return call(Flowable.defer(() -> loginApiService.loginWithCode(cellPhone, countryProfileId, countryCode, shopId)));
    }

    /** A login flow's status: the number to dial for the voice check (API304x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> getFlowStatus(String flowName) {
        return call(Flowable.defer(() -> loginApiService.getFlowStatus(flowName)));
    }

    /** Sends the phone's code again (API305x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> thirdPartyLogin(String cellPhone, int countryProfileId, String code,
            int shopId, String source, String token) {
        return call(Flowable.defer(() -> loginApiService.thirdPartyLogin(cellPhone, countryProfileId, code, shopId, source, token)));
    }

    /** Checks the phone's code (API306x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> alternateLogin(String cellPhone, int countryProfileId, String code,
            int shopId, String verifyType, String token) {
        return call(Flowable.defer(() -> loginApiService.alternateLogin(cellPhone, countryProfileId, code, shopId, verifyType, token)));
    }

    /** Whether the phone called the verification number (API307x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> simpleLogin(String cellPhone, int countryProfileId, String code,
            int shopId, String token) {
        return call(Flowable.defer(() -> loginApiService.simpleLogin(cellPhone, countryProfileId, code, shopId, token)));
    }

    /** Logs the verified phone's member in with the password (API309x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> loginTorlaNixMember(String cellPhone, int countryProfileId, String code,
            String password, int shopId, String source, String device, String userId) {
        return call(Flowable.defer(() -> loginApiService.loginTorlaNixMember(cellPhone, countryProfileId, code, password, shopId, source, device, userId)));
    }

    /** Registers the verified new phone with its password and logs it in (API308x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> registerMemberPassword(String cellPhone, int countryProfileId, String code,
            int shopId, String password, String source, String device, String deviceId) {
        return call(Flowable.defer(() -> loginApiService.registerMemberPassword(cellPhone, countryProfileId, code, shopId, password, source, device, deviceId)));
    }

    /** Sets a new password with the reset code and logs the member in (API316x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> resetMemberPassword(String cellPhone, int countryProfileId, String code,
            int shopId, String password, String source, String device, String deviceId) {
        return call(Flowable.defer(() -> loginApiService.resetMemberPassword(cellPhone, countryProfileId, code, shopId, password, source, device, deviceId)));
    }

    /** Sends a code for resetting the password (API315x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> sendResetPasswordCode(String cellPhone, int countryProfileId,
            String countryCode, int shopId) {
        return call(Flowable.defer(() -> loginApiService.sendResetPasswordCode(cellPhone, countryProfileId, countryCode, shopId)));
    }

    /** The Facebook login's access token: whether it has a member (API310x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> facebookLogin(String token, int shopId) {
        return call(Flowable.defer(() -> loginApiService.facebookLogin(token, shopId)));
    }

    /** The shop's third-party (SSO) login page for the web login. */
    public static Flowable<com.torlanix.data.model.login.ThirdPartyAuthInfoRoot> getShopThirdPartyAuthInfo(int shopId, String device) {
        return call(Flowable.defer(() -> loginApiService.getShopThirdPartyAuthInfo(shopId, device)));
    }

    /** The access token of a third-party (SSO) login: its member logs in (API0001). */
    public static Flowable<com.torlanix.data.model.login.LoginThirdPartyReturnCode> getThirdPartyMemberRegisterStatusWithToken(int shopId,
            String accessToken, String source, String device, String appVersion) {
        return call(Flowable.defer(() -> loginApiService.getThirdPartyMemberRegisterStatusWithToken(shopId, accessToken, source, device, appVersion)));
    }

    /** Logs in the member of the Facebook login (API314x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> loginFacebookMember(String account, int shopId,
            String source, String device, String token) {
        return call(Flowable.defer(() -> loginApiService.loginFacebookMember(account, shopId, source, device, token)));
    }

    /** A Facebook member's phone, checked by its code (API312x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> appSourceLogin(String cellPhone, int countryProfileId, String code,
            int shopId, String verifyType, String account, String source, String device, String clientId) {
        return call(Flowable.defer(() -> loginApiService.appSourceLogin(cellPhone, countryProfileId, code, shopId, verifyType, account, source, device, clientId)));
    }

    /** A Facebook member's phone, checked by its call (API313x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> appLogin(String cellPhone, int countryProfileId, String code,
            int shopId, String account, String source, String device, String clientId) {
        return call(Flowable.defer(() -> loginApiService.appLogin(cellPhone, countryProfileId, code, shopId, account, source, device, clientId)));
    }

    /** A third-party account's phone, checked by its code (API322x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> bindThirdPartyPhone(String cellPhone, int countryProfileId,
            String code, int shopId, String accessToken, String token) {
        return call(Flowable.defer(() -> loginApiService.bindThirdPartyPhone(cellPhone, countryProfileId, code, shopId, accessToken, token)));
    }

    /** A third-party account's phone, checked by its call (API323x). */
    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> checkThirdPartyPhoneCall(String cellPhone, int countryProfileId,
            int shopId, String accessToken, String token) {
        return call(Flowable.defer(() -> loginApiService.checkThirdPartyPhoneCall(cellPhone, countryProfileId, shopId, accessToken, token)));
    }

    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> loginWithKey(String key, String account, int countryProfileId,
            String appKey, int shopId) {
        return call(Flowable.defer(() -> loginApiService.loginWithKey(key, account, countryProfileId, appKey, shopId)));
    }

    public static Flowable<com.torlanix.data.model.login.LoginReturnCode> login(String account, int shopId) {
        return call(Flowable.defer(() -> loginApiService.login(account, shopId)));
    }

    /** The logged-in member's profile. */
    public static Flowable<Object> getVipMemberDetail() {
        return call(Flowable.defer(() -> webApiService.getVipMemberDetail(AppConfig.INSTANCE.getShopId())));
    }

    /** The member's favorites (GraphQL). */
    public static Flowable<Response<com.torlanix.graphql.api.FavoriteListQuery.Data>> getFavoriteList(com.torlanix.graphql.api.FavoriteListQuery query) {
        return query(query);
    }

    /** Collects the running first-download e-coupons for the member on this device. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponFirstDownloadByAutoResponse> firstDownloadECouponByAuto(
            com.torlanix.data.model.ecoupon.ECouponFirstDownloadByAutoRequest request) {
        return call(Flowable.defer(() -> eCouponService.firstDownloadECouponByAuto(request.shopId, request.guid)));
    }

    /** Takes the shop's first-download (PHP) coupons for the member on this device. */
    public static Flowable<com.torlanix.data.model.php.PhpCouponFirstDownloadByAutoResponse> firstDownloadPhpCouponByAuto(
            com.torlanix.data.model.php.PhpCouponFirstDownloadByAutoRequest request) {
        return call(Flowable.defer(() -> eCouponService.firstDownloadPhpCouponByAuto(request.shopId, request.guid)));
    }

    /** A store (PHP) coupon's detail, with the member's take and use of it. */
    public static Flowable<com.torlanix.data.model.php.PhpCouponList> getShopCouponDetail(int couponId) {
        return call(Flowable.defer(() -> eCouponService.getShopCouponDetail(couponId)));
    }

    /** Takes a store coupon for the member on this device. */
    public static Flowable<com.torlanix.data.model.php.PhpCouponTakeStatus> takeShopCoupon(int couponId, String guid) {
        return call(Flowable.defer(() -> eCouponService.takeShopCoupon(couponId, guid)));
    }

    /** Uses the member's store coupon where the phone is (null when unknown): its serial numbers. */
    public static Flowable<com.torlanix.data.model.php.PhpCouponUseStatus> useCoupon(int couponId, Double lat, Double lng) {
        return call(Flowable.defer(() -> eCouponService.useCoupon(couponId, lat, lng)));
    }

    /** The serial numbers of the member's used store coupon (its user coupon id). */
    public static Flowable<com.torlanix.data.model.php.PhpCouponUseStatus> getCouponSerialNumber(int userCouponId) {
        return call(Flowable.defer(() -> eCouponService.getCouponSerialNumber(userCouponId)));
    }

    /** Takes the coupon whose code the member keyed in. */
    public static Flowable<ReturnCode> takeECouponByCode(int shopId, String code, String guid) {
        return call(Flowable.defer(() -> eCouponService.takeECouponByCode(shopId, code, guid)));
    }

    /** One coupon's detail (slaveId: the member's copy, 0 for none). */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponIncludeDetail> getECouponDetail(int eCouponId, long slaveId) {
        return call(Flowable.defer(() -> eCouponService.getECouponDetail(eCouponId, slaveId)));
    }

    /** The categories of the products a coupon applies to. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponProductCategoryReturnCode> getECouponProductCategories(
            int shopId, int eCouponId) {
        return call(Flowable.defer(() -> eCouponService.getECouponProductCategories(shopId, eCouponId)));
    }

    /** The products a coupon applies to, in a category (0: all), up to pageSize, in a sort order. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponProductListReturnCode> getECouponProducts(
            int shopId, int eCouponId, int categoryId, int pageSize, int sortType) {
        return call(Flowable.defer(() -> eCouponService.getECouponProducts(shopId, eCouponId, categoryId, pageSize, sortType)));
    }

    /** The member's used and expired coupons. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponUsingList> getECouponUsingList(int shopId) {
        return call(Flowable.defer(() -> eCouponService.getECouponUsingList(shopId)));
    }

    /** The coupons that points buy. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponPointListResponse> getECouponPointList(int shopId) {
        return call(Flowable.defer(() -> eCouponService.getECouponPointList(shopId)));
    }

    /** Buys a coupon with points (skey: the shop's key). */
    public static Flowable<ReturnCode> exchangeECouponByPoint(int shopId, long eCouponId, String skey) {
        return call(Flowable.defer(() -> eCouponService.exchangeECouponByPoint(shopId, eCouponId, skey)));
    }

    /** The member's copy of a coupon to show in a store (its code and bar code). */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponVerify> verifyECouponOffline(
            int shopId, int eCouponId, long slaveId, String skey) {
        return call(Flowable.defer(() -> eCouponService.verifyECoupon(shopId, eCouponId, slaveId, skey, false)));
    }

    /** The member's copy of a coupon to use online. */
    public static Flowable<com.torlanix.data.model.ecoupon.ECouponVerify> verifyECouponOnline(int shopId, int eCouponId, long slaveId) {
        return call(Flowable.defer(() -> eCouponService.verifyECoupon(shopId, eCouponId, slaveId, "", true)));
    }


    // ---- cart buy-extra ----

    /** Add-on products offered beside the cart (the whole envelope); a failed request is tried again up to retryLimit times. */
    public static Flowable<com.torlanix.data.model.shoppingcart.buyextra.BuyExtra> getBuyExtra(int retryLimit) {
        return call(Flowable.defer(() -> webApiService.getBuyExtra(AppConfig.INSTANCE.getShopId())).retry(retryLimit));
    }
}

/*
 * Wraps the coupon web API for one shop in RxJava streams and turns the raw responses into coupon,
 * summary, detail, offline-verification and history models, plus static helpers that build a
 * dialog, tag text and button bindings. A typical call runs a TorlaNixApiClient request, attaches
 * errorHandler.errorHandler with doOnError, then maps the response. The map checks the return code
 * against API0001 and either builds models or throws a typed exception, and single(default) gives
 * a fallback when the stream is empty. Coupon status is worked out locally by resolveCouponState
 * and its helpers from the coupon type, the collect and use windows, remaining stock, the member's
 * status record and the current time. It also uses the first-download flags kept in memberManager
 * and the register time read from clock. A PublishSubject lets screens signal each other to
 * refresh through subscribe2 and notifyChanged.
 */
package com.torlanix.module.coupon.service;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;

import com.torlanix.AppMigration;
import com.torlanix.AppPreferences;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponId;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.ecoupon.ECouponListItem;
import com.torlanix.data.model.ecoupon.ECouponListResponse;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.ecoupon.ECouponPointListItem;
import com.torlanix.data.model.ecoupon.ECouponPointListResponse;
import com.torlanix.data.model.ecoupon.ECouponProduct;
import com.torlanix.data.model.ecoupon.ECouponProductCategoryReturnCode;
import com.torlanix.data.model.ecoupon.ECouponProductListReturnCode;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponUsingList;
import com.torlanix.data.model.ecoupon.ECouponUsingListData;
import com.torlanix.data.model.ecoupon.ECouponVerify;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.promotion.FreeGiftSalePage;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.memberzone.v2.loyaltypoint.ApiErrorException;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.model.Coupon.CouponStatus;
import com.torlanix.module.coupon.model.CouponDetail;
import com.torlanix.module.coupon.model.CouponOffline;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.point.CouponPointData;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.module.coupon.ui.view.CouponClickListener;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import org.reactivestreams.Publisher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 優惠券 service
 */
public final class CouponService {

    /**
     * Shared sentinel that fetchCouponsForItems emits when there are no coupon ids to look up.
     * mergeCouponStatus compares against this exact instance with ==, so only this object takes
     * the empty-map branch there.
     */
    private static final ECouponStatusList EMPTY_STATUS_LIST = new ECouponStatusList();
    /**
     * Default result of loadMemberCouponStatus when no member status exists. toCouponModel checks
     * for this exact instance with != and treats it like null, falling back to the coupon detail's
     * own dates and code.
     */
    private static final ECouponMemberECouponStatusList EMPTY_MEMBER_STATUS = new ECouponMemberECouponStatusList();


    @NonNull
    private final Context context;

    /**
     * Shop whose coupons the instance methods query. Methods with their own shopId parameter
     * (collectCoupon, loadPointBalance, loadMemberCouponStatus, loadVipDisplaySettings) shadow it,
     * and loadCategories passes both.
     */
    private final int shopId;

    /**
     * Its errorHandler member is attached with doOnError to many API streams. Its shopId member is
     * sent with point exchange and offline verification requests, and its getECouponStatusList
     * supplies member status records.
     */
    public final ECouponStatusRepository errorHandler;

    /**
     * Source of the app register time that decides first-download eligibility in
     * resolveCouponState.
     */
    @NonNull
    private final AppMigration clock;

    /**
     * Supplies the GUID sent with take and collect requests.
     */
    @NonNull
    private final AppPreferences tokenProvider;

    /**
     * Holds the first-download flags: whether first-download coupons stay in the list, and whether
     * this device has already picked one.
     */
    @NonNull
    private final ECouponPreferences memberManager;


    /**
     * Stores the collaborators as given; constructing the service makes no request.
     */
    public CouponService(
            @NonNull Context context,
            int shopId,
            @NonNull ECouponStatusRepository errorHandler,
            @NonNull AppPreferences tokenProvider,
            @NonNull AppMigration clock,
            @NonNull ECouponPreferences memberManager) {

        this.context = context;
        this.shopId = shopId;
        this.errorHandler = errorHandler;
        this.clock = clock;
        this.tokenProvider = tokenProvider;
        this.memberManager = memberManager;
    }

    /**
     * Hot subject without replay: only observers subscribed at the moment notifyChanged runs
     * receive that signal. Each subscriber must dispose the Disposable returned by subscribe2 to
     * stop receiving.
     */
    private final Subject<RefreshSignal> refreshSubject = PublishSubject.create();

    public final Disposable subscribe2(Consumer<? super RefreshSignal> observer) {
        return refreshSubject
                .subscribe(observer);
    }

    /**
     * Emits a fresh RefreshSignal to the current subscribers. The signal carries no data, so
     * receivers must reload whatever they show.
     */
    public final void notifyChanged() {
        refreshSubject
                .onNext(new RefreshSignal());
    }

    /**
     * Payload-free marker type for refresh events.
     */
    public static final class RefreshSignal {}

    /**
     * Pairs the member's point balance with the shop's point-exchange coupon list and builds one
     * Coupon per list item, each with a status judged against that balance. combineLatest fires
     * once both sources have emitted. single gives an empty CouponPointData when nothing is
     * combined and fails if more than one combination comes out. Only the coupon-list source has
     * errorHandler.errorHandler attached.
     */
    public final Single<CouponPointData> loadPointExchangeCoupons() {

        return Flowable
                .combineLatest(
                        TorlaNixApiClient.getTotalBalancePoint(shopId),
                        TorlaNixApiClient.getECouponPointList(shopId).doOnError(errorHandler.errorHandler),
                        new BiFunction<TotalBalancePointReturnCode, ECouponPointListResponse, CouponPointData>() {

                            @Override
                            public final CouponPointData apply(TotalBalancePointReturnCode balance,
                                    ECouponPointListResponse response) throws Exception {

                                // Checks run in a fixed order: a non-success list code fails with
                                // UNKNOWN, then a null list fails with EMPTY, and only then is the
                                // balance code checked. A list error therefore hides a balance
                                // error.
                                if (!ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

                                    throw new GetCouponPointListException(
                                            GetCouponPointListException.ErrorType.UNKNOWN);
                                }

                                if (response.getShopECouponList() == null) {

                                    throw new GetCouponPointListException(
                                            GetCouponPointListException.ErrorType.EMPTY);
                                }

                                if (!ApiReturnCode.API0001.toString().equals(balance.getReturnCode())) {

                                    throw new RuntimeException(balance.getMessage());
                                }

                                List<Coupon> coupons = toPointCoupons(response.getShopECouponList(), balance.getData());

                                return new CouponPointData(balance.getData(), coupons);
                            }

                            @NonNull
                            private List<Coupon> toPointCoupons(List<ECouponPointListItem> items,
                                    TotalBalancePointData pointData) {

                                List<Coupon> coupons = new ArrayList<>();

                                // One timestamp for the whole batch, so every coupon in the list
                                // is judged against the same instant.
                                Date date = new Date();

                                for (ECouponPointListItem item : items) {

                                    // The balance is the same for every item; it is re-read from
                                    // the balance payload on each pass.
                                    double memberPoint = pointData.getTotalBalancePoint();

                                    Coupon.CouponBuilder builder = new Coupon.CouponBuilder();

                                    // The exchange point cost is carried in the discount rate
                                    // field of the built Coupon, converted to Double.
                                    builder.setCouponId(item.Id)
                                            .setCouponTypeDef(item.TypeDef)
                                            .setECouponTypeDef(item.TypeDef)
                                            .setDiscountPrice(item.DiscountPrice)
                                            .setCollectStartDate(item.StartDateTime)
                                            .setCollectEndDate(item.EndDateTime)
                                            .setUsingStartDate(item.UsingStartDateTime)
                                            .setUsingEndDate(item.UsingEndDateTime)
                                            .setIsOffline(item.IsOffline)
                                            .setIsOnline(item.IsOnline)
                                            .setDiscountRate(Double.valueOf(item.ExchangePointCost))
                                            .setUsingMinPrice(item.ECouponUsingMinPrice)
                                            .setECouponCountWarningText(item.ECouponCountWarningText)
                                            .setHasUsingMinPrice(item.HasECouponUsingMinPrice)
                                            .setTotalCount(item.CouponTotalCount)
                                            .setDiscountTypeDef(item.DiscountTypeDef)
                                            .setDiscountPercent(item.DiscountPercent)
                                            .setTicketDisplayText(item.TicketDisplayText)
                                            .setIsApplicableForSomeProducts(item.IsApplicableForSomeProducts)
                                            .setImgUrl(item.ImgUrl)
                                            .setCrmShopMemberCardName(item.CrmShopMemberCardName);

                                    String typeDef = item.TypeDef;
                                    long collectStartDate = item.StartDateTime.getTimeLong();
                                    long collectEndDate = item.EndDateTime.getTimeLong();
                                    int totalCount = item.CouponTotalCount;
                                    double couponPoint = item.ExchangePointCost;

                                    // Only pointexchange-typed items get a computed status; every
                                    // other type is marked UNKNOWN. Example: an in-window item
                                    // with 5 left that costs 300 points, against a balance of 450,
                                    // gives CAN_POINT_EXCHANGE.
                                    builder.setStatus(isPointExchangeType(typeDef)
                                            ? resolvePointExchangeState(collectStartDate, collectEndDate,
                                                    Integer.valueOf(totalCount), Double.valueOf(couponPoint),
                                                    Double.valueOf(memberPoint), date)
                                            : CouponStatus.UNKNOWN);

                                    coupons.add(builder.build());
                                }

                                return coupons;
                            }
                        })
                .single(new CouponPointData(new TotalBalancePointData(), new ArrayList<>()));
    }

    /**
     * Exchanges points for the coupon with the given id and emits the server message on success,
     * with a null message turned into an empty string. Any non-API0001 code errors with
     * ExchangeCouponException holding the server message.
     */
    public final Flowable<String> exchangeCouponByCode(int couponCode) {

        return TorlaNixApiClient
                .exchangeECouponByPoint(shopId, couponCode, errorHandler.shopId)
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::getExchangeMessage);
    }

    private static String getExchangeMessage(ReturnCode response) throws Exception {

        if (ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            if (response.Message != null) {

                return response.Message;
            }

            return "";
        }

        throw new ExchangeCouponException(response.Message);
    }

    /**
     * Claims a coupon by its text code for the member identified by the GUID. It completes only on
     * API0001; otherwise it errors with TakeCouponException holding the server message.
     */
    public final Completable takeCoupon(String couponCode) {

        return TorlaNixApiClient
                .takeECouponByCode(shopId, couponCode, tokenProvider.getGuid())
                .doOnError(errorHandler.errorHandler)
                .flatMapCompletable(CouponService::ensureTakeSuccess);
    }

    private static CompletableSource ensureTakeSuccess(ReturnCode response) throws Exception {

        if (ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            return Completable.complete();
        }

        throw new TakeCouponException(response.Message);
    }

    /**
     * Collects coupons for the shopId argument, not the field. The first-download path goes
     * through handleFirstDownloadResult, which also updates the device's first-download flag. The
     * normal path only checks the return code and emits the message.
     */
    public final Flowable<String> collectCoupon(int shopId, boolean isFirstDownload) {

        if (isFirstDownload) {

            return TorlaNixApiClient
                    .firstDownloadECoupon(shopId, tokenProvider.getGuid())
                    .doOnError(errorHandler.errorHandler)
                    .map(this::handleFirstDownloadResult);
        }

        return TorlaNixApiClient
                .collectECoupon(shopId, tokenProvider.getGuid())
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::getCollectMessage);
    }

    /**
     * Maps the first-download return codes to a message or a typed CollectCouponException. The
     * response's data payload rides on every exception except the null-response case.
     */
    private String handleFirstDownloadResult(ECouponFirstDownloadByECouponId v1Return) throws Exception {

        if (v1Return == null) {

            throw new CollectCouponException(
                            CollectCouponException.CollectCouponError.UNKNOWN);
        }

        if (ApiReturnCode.API0001.toString().equals(v1Return.getReturnCode())) {

            // Recording the pick here makes resolveCouponState report
            // FIRST_DOWNLOAD_DEVICE_COLLECTED for first-download coupons from now on. API0002
            // below fails with FAIL and leaves the flag unchanged.
            memberManager.setFirstDownloadPicked();
            return v1Return.getMessage();
        }

        if (ApiReturnCode.API0002.toString().equals(v1Return.getReturnCode())) {

            throw new CollectCouponException(
                            CollectCouponException.CollectCouponError.FAIL,
                            v1Return.getMessage(),
                            v1Return.getData());
        }

        if (ApiReturnCode.API0003.toString().equals(v1Return.getReturnCode())) {

            // For API0003, and API2001 below, the pick is recorded before the error is thrown. The
            // device then counts as having collected even though this stream fails; any unmatched
            // code fails with UNKNOWN.
            memberManager.setFirstDownloadPicked();
            throw new CollectCouponException(
                            CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_INVALID,
                            v1Return.getMessage(),
                            v1Return.getData());
        }

        if (ApiReturnCode.API2001.toString().equals(v1Return.getReturnCode())) {

            memberManager.setFirstDownloadPicked();
            throw new CollectCouponException(
                            CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_ALREADY_COLLECTED,
                            v1Return.getMessage(),
                            v1Return.getData());
        }

        throw new CollectCouponException(
                        CollectCouponException.CollectCouponError.UNKNOWN,
                        v1Return.getMessage(),
                        v1Return.getData());
    }

    /**
     * Emits the message only for API0001; any other code fails with UNKNOWN and the server
     * message.
     */
    private static String getCollectMessage(ReturnCode response) throws Exception {

        if (response == null || !ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            throw new CollectCouponException(
                            CollectCouponException.CollectCouponError.UNKNOWN,
                            response.Message);
        }

        return response.Message;
    }


    /**
     * Same exchange request as exchangeCouponByCode, but with a long id and returned as a
     * Completable, so the success message is dropped.
     */
    public final Completable exchangeCouponById(long eCouponId) {

        return TorlaNixApiClient
                .exchangeECouponByPoint(shopId, eCouponId, errorHandler.shopId)
                .doOnError(errorHandler.errorHandler)
                .flatMapCompletable(CouponService::ensureExchangeSuccess);
    }

    private static CompletableSource ensureExchangeSuccess(ReturnCode response) throws Exception {

        if (ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            return Completable.complete();
        }

        throw new ExchangeCouponException(response.Message);
    }

    /**
     * Static mapping of every coupon detail attached to a shopping cart into a CouponSummary, in
     * list order. It makes no request and uses no instance state.
     */
    public static List<CouponSummary> getECouponsFromCart(ShoppingCartData data) {

        List<ECouponCouponDetail> ll = data.getECouponCouponDetailList();

        List<CouponSummary> summaryList = new ArrayList<>();

        for (ECouponCouponDetail l : ll) {

            CouponSummary m2 = new CouponSummary.CouponSummaryBuilder()

                    .setCouponCode(l.Code)
                    .setDiscountPrice(l.DiscountPrice)
                    .setCouponTypeDef(l.TypeDef)
                    .setUsingEndDate(l.UsingEndDateTime)
                    .setUsingStartDate(l.UsingStartDateTime)
                    .setCouponId(l.Id)
                    .setShopId(l.ShopId)
                    .setECouponId(l.ECouponId)
                    .setMaxDiscountLimit(l.ECouponMaxDiscountLimit)
                    .setUsingMinPrice(l.ECouponUsingMinPrice)
                    .setHasUsingMinPrice(l.HasECouponUsingMinPrice)
                    .setIsAchieveUsingMinPrice(l.IsAchieveUsingMinPrice)
                    .setIsOnline(l.IsOnline)
                    .setIsOffline(l.IsOffline)
                    .setECouponTypeDef(l.ECouponTypeDef)
                    .setDiscountTypeDef(l.DiscountTypeDef)
                    .setDiscountPercent(l.DiscountPercent)
                    .setTicketDisplayText(l.TicketDisplayText)
                    .setIsApplicableForSomeProducts(l.IsApplicableForSomeProducts)
                    .setIsShoppingCartItemsMeetRange(l.IsShoppingCartItemsMeetRange)

                    .createCouponSummary();

            summaryList.add(m2);
        }

        return summaryList;
    }

    /**
     * Loads the shop's coupon list, fetches the member status records for those coupons, and
     * merges both into Coupon models. The flatMap result selector pairs the checked item list with
     * each status list emitted. An empty item list short-circuits to EMPTY_STATUS_LIST, so no
     * status request is made, and single falls back to an empty list.
     */
    public final Single<List<Coupon>> loadCoupons() {

        return TorlaNixApiClient
                .getECouponList(shopId)
                .doOnError(errorHandler.errorHandler)
                .map(this::checkCouponListResponse)
                .flatMap(this::fetchCouponsForItems, this::mergeCouponStatus)
                .single(new ArrayList<>());
    }

    /**
     * Fails with UNKNOWN on a non-success code or a null data list. When first-download coupons
     * should be shown, the server list is returned as is; otherwise a copy without
     * firstdownload-typed items is built.
     */
    private List<ECouponListItem> checkCouponListResponse(ECouponListResponse response) throws Exception {

        if (!ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            throw new GetCouponListException(GetCouponListException.ErrorType.UNKNOWN);
        }

        if (response.Data == null) {

            throw new GetCouponListException(GetCouponListException.ErrorType.UNKNOWN);
        }

        if (memberManager.isShowFirstDownload()) {

            return response.Data;
        }

        List<ECouponListItem> toList = new ArrayList<>();

        // The Observable runs synchronously on this thread because no scheduler is involved.
        // toList is therefore filled before dispose and before the return below.
        Observable
                .fromIterable(response.Data)
                .filter(d -> isNotFirstDownload(d))
                .toList()
                .subscribe(result -> addAllItems(toList, result)).dispose();

        return toList;
    }

    private static boolean isNotFirstDownload(ECouponListItem d) throws Exception {

        return !isFirstDownloadType(d.ECouponTypeDef);
    }

    private static void addAllItems(List l, List src) throws Exception {

        l.addAll(src);
    }

    /**
     * Returns a one-item Flowable of the sentinel when there is nothing to look up. Otherwise it
     * asks the status repository for all listed coupon ids in one call, passing 0L and "0" for the
     * other two arguments.
     */
    private Publisher<ECouponStatusList> fetchCouponsForItems(List datas) throws Exception {
        if (datas == null || datas.isEmpty()) {
            return Flowable.just(EMPTY_STATUS_LIST);
        }

        String couponIds = joinCouponIds(datas);

        if (couponIds == null || couponIds.isEmpty()) {
            return Flowable.just(EMPTY_STATUS_LIST);
        }

        return errorHandler
                .getECouponStatusList(joinCouponIds(datas), 0L, "0");

    }

    /**
     * Builds a comma list with no spaces from the items' ECouponId values. Ids 12, 7 and 30 give
     * List.toString "[12, 7, 30]"; stripping the brackets and collapsing ", " yields "12,7,30".
     */
    private static String joinCouponIds(List<ECouponListItem> datas) {

        List<Integer> toList = new ArrayList<>();

        for (ECouponListItem i : datas) {

            toList.add(i.ECouponId);
        }

        return toList.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(", ", ",");
    }

    /**
     * Builds one Coupon per list item in server order, looking up the member's status record by
     * ECouponId. The sentinel check skips toStatusMap when no status request was made. Items
     * without a status record get HasNormalCoupon and IsUsing false and keep the list's dates.
     */
    private List<Coupon> mergeCouponStatus(List e_couponList, ECouponStatusList statusList) throws Exception {

        HashMap<Integer, ECouponMemberECouponStatusList> map;

        if (statusList == EMPTY_STATUS_LIST) {

            map = new HashMap<>();

        } else {

            map = toStatusMap(statusList);
        }

        List<Coupon> cl = new ArrayList<>();


        // Shared instant for judging all items in this batch.
        Date date = new Date();

        for (ECouponListItem e : (List<ECouponListItem>) e_couponList) {

            ECouponMemberECouponStatusList item = null;

            if (map.containsKey(e.ECouponId)) {

                item = map.get(e.ECouponId);
            }

            TorlanixDate usingStartDate;
            TorlanixDate usingEndDate;

            Coupon.CouponBuilder builder = new Coupon.CouponBuilder();

            builder.setCouponId(e.ECouponId)
                    .setShopId(e.ShopId)
                    .setCouponTitle(e.Name)
                    .setCouponTypeDef(e.ECouponTypeDef)
                    .setDiscountPrice(e.DiscountPrice)
                    .setCollectStartDate(e.StartDateTime)
                    .setCollectEndDate(e.EndDateTime)
                    .setUsingStartDate(e.UsingStartDateTime)
                    .setUsingEndDate(e.UsingEndDateTime)
                    .setIsAppDrawOut(e.IsAppDrawOut)
                    .setIsWebDrawOut(e.IsWebDrawOut)
                    .setIsOnline(e.IsOnline)
                    .setIsOffline(e.IsOffline)
                    .setHasUsingMinPrice(e.HasECouponUsingMinPrice)
                    .setUsingMinPrice(e.ECouponUsingMinPrice)
                    .setHasRemained(e.HasRemainedECoupon)
                    .setECouponTypeDef(e.ECouponTypeDef)
                    .setTotalCount(e.CouponTotalCount)
                    .setDiscountTypeDef(e.DiscountTypeDef)
                    .setDiscountPercent(e.DiscountPercent)
                    .setTicketDisplayText(e.TicketDisplayText)
                    .setIsApplicableForSomeProducts(e.IsApplicableForSomeProducts)
                    .setUseDurationType(e.UseDurationType);

            if (item != null) {

                // With a Relative duration the use window belongs to the member, so it comes from
                // the status record; otherwise the coupon's fixed window is used. The same dates
                // feed resolveCouponState below, so the shown window and the computed status
                // agree.
                if ("Relative".equals(e.UseDurationType)) {

                    builder.setUsingEndDate(item.UsingEndDateTime);
                    builder.setUsingStartDate(item.UsingStartDateTime);

                    usingStartDate = item.UsingStartDateTime;
                    usingEndDate = item.UsingEndDateTime;

                } else {

                    builder.setUsingEndDate(e.UsingEndDateTime);
                    builder.setUsingStartDate(e.UsingStartDateTime);

                    usingStartDate = e.UsingStartDateTime;
                    usingEndDate = e.UsingEndDateTime;
                }

                // The slave id and the held and used flags come only from the status record.
                builder.setECouponSlaveId(item.ECouponSlaveId)
                        .setHasNormalCoupon(item.HasNormalCoupon)
                        .setIsUsing(item.IsUsing);

            } else {

                usingStartDate = e.UsingStartDateTime;
                usingEndDate = e.UsingEndDateTime;

                builder.setUsingEndDate(e.UsingEndDateTime);
                builder.setUsingStartDate(e.UsingStartDateTime);

                builder.setHasNormalCoupon(false)
                        .setIsUsing(false);

            }

            // The "arg_from_other" type makes point-exchange coupons be judged by the member's
            // exchanged state rather than by point balance. hasRemained is taken straight from the
            // list item.
            CouponStatus co =
                    resolveCouponState(
                            e.ECouponTypeDef,
                            e.StartDateTime.getTimeLong(),
                            e.EndDateTime.getTimeLong(),
                            usingStartDate.getTimeLong(),
                            usingEndDate.getTimeLong(),
                            e.HasRemainedECoupon,
                            item,
                            date,
                            e.CouponTotalCount,
                            "arg_from_other");

            builder.setStatus(co);


            cl.add(builder.build());
        }

        return cl;
    }

    /**
     * Indexes status records by ECouponId narrowed to int, so the keys match the Integer ids of
     * list items. A null record list gives an empty map, and a repeated id keeps the last record.
     */
    private static HashMap<Integer, ECouponMemberECouponStatusList> toStatusMap(ECouponStatusList item) {
        HashMap<Integer, ECouponMemberECouponStatusList> map = new HashMap<>();

        if (item.MemberECouponStatusList == null) {

            return map;
        }

        for (ECouponMemberECouponStatusList i : item.MemberECouponStatusList) {

            int key = (int) i.ECouponId;

            map.put(key, i);
        }
        return map;
    }

    /**
     * Fetches the member's coupons for the given code and maps them; single gives an empty list on
     * an empty stream.
     */
    public final Single<List<Coupon>> loadCouponsByCode(String couponCode) {

        return TorlaNixApiClient
                .getMemberECouponList(shopId, couponCode)
                .doOnError(errorHandler.errorHandler)
                .map(this::toMemberCouponList)
                .single(new ArrayList<>());
    }

    /**
     * Returns an empty list unless the response has a non-null, non-empty first group whose own
     * coupon list is non-empty. Only that first group is read; later groups are ignored.
     */
    private List<Coupon> toMemberCouponList(ECouponMemberList memberList) throws Exception {

        List<Coupon> couponList = new ArrayList<>();

        boolean isValid =

                memberList != null &&
                        memberList.ECouponList != null &&
                        !memberList.ECouponList.isEmpty() &&
                        memberList.ECouponList.get(0) != null &&
                        memberList.ECouponList.get(0).ECouponList != null &&
                        !memberList.ECouponList.get(0).ECouponList.isEmpty();

        if (!isValid) {

            return couponList;
        }

        for (ECouponCouponDetail e : memberList.ECouponList.get(0).ECouponList) {

            Coupon.CouponBuilder builder = new Coupon.CouponBuilder();

            // Both couponId and eCouponId take ECouponId, while the entry's own Id becomes the
            // slave id.
            builder.setCouponCode(e.Code)
                    .setDiscountPrice(e.DiscountPrice)
                    .setCouponTypeDef(e.TypeDef)
                    .setUsingEndDate(e.UsingEndDateTime)
                    .setUsingStartDate(e.UsingStartDateTime)
                    .setCouponId(e.ECouponId)
                    .setShopId(e.ShopId)
                    .setECouponId(e.ECouponId)
                    .setMaxDiscountLimit(e.ECouponMaxDiscountLimit)
                    .setUsingMinPrice(e.ECouponUsingMinPrice)
                    .setHasUsingMinPrice(e.HasECouponUsingMinPrice)
                    .setIsOffline(e.IsOffline)
                    .setIsOnline(e.IsOnline)
                    .setDiscountTypeDef(e.DiscountTypeDef)
                    .setDiscountPercent(e.DiscountPercent)
                    .setECouponTypeDef(e.ECouponTypeDef)
                    .setTicketDisplayText(e.TicketDisplayText)
                    .setIsApplicableForSomeProducts(e.IsApplicableForSomeProducts)
                    .setImgUrl(e.ImgUrl)
                    .setCustomInfo(e.CustomInfo)
                    .setCrmShopMemberCardName(e.CrmShopMemberCardName)
                    .setECouponSlaveId(e.Id);
            couponList.add(builder.build());
        }

        return couponList;
    }

    /**
     * Requests offline verification data for one member coupon, also sending errorHandler.shopId.
     * single yields an empty CouponOffline if nothing arrives.
     */
    public final Single<CouponOffline> verifyCouponOffline(int couponId, long slaveId) {

        return TorlaNixApiClient
                .verifyECouponOffline(shopId, couponId, slaveId, errorHandler.shopId)
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::parseOfflineVerify)
                .single(new CouponOffline.Builder().build());
    }

    /**
     * On success the verification payload is copied into a CouponOffline. API0002, API0003 and
     * API0009 become GET_DATA_ERROR, OVER_USE_DATE and SYSTEM_ERROR, and every other code becomes
     * UNKNOWN.
     */
    private static CouponOffline parseOfflineVerify(ECouponVerify response) throws Exception {

        if (ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            CouponOffline.Builder c = new CouponOffline.Builder()
                    .setCouponId(response.Data.ECouponId)
                    .setCouponSlaveId(response.Data.ECouponSlaveId)
                    .setCode(response.Data.ECouponCode)
                    .setBarCodeTypeDef(response.Data.BarCodeTypeDef)
                    .setVipBarCode(response.Data.VipMemberBarCode)
                    .setIsUsingCustomVerificationCode(response.Data.IsUsingCustomVerificationCode)
                    .setECouponCustomVerificationCode1(response.Data.ECouponCustomVerificationCode1)
                    .setECouponCustomVerificationCode2(response.Data.ECouponCustomVerificationCode2)
                    .setECouponCustomVerificationCode3(response.Data.ECouponCustomVerificationCode3)
                    .setUsingDateTime(response.Data.UsingDateTime)
                    .setUsingStore(response.Data.UsingStore);

            return c.build();

        } else if (ApiReturnCode.API0002.toString().equals(response.ReturnCode)) {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.GET_DATA_ERROR);

        } else if (ApiReturnCode.API0003.toString().equals(response.ReturnCode)) {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.OVER_USE_DATE);

        } else if (ApiReturnCode.API0009.toString().equals(response.ReturnCode)) {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.SYSTEM_ERROR);
        } else {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.UNKNOWN);
        }
    }

    /**
     * Online counterpart of verifyCouponOffline. It sends no errorHandler.shopId, and its parser
     * maps the same codes to the same results.
     */
    public final Single<CouponOffline> verifyCouponOnline(int couponId, long slaveId) {

        return TorlaNixApiClient
                .verifyECouponOnline(shopId, couponId, slaveId)
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::parseOnlineVerify)
                .single(new CouponOffline.Builder().build());
    }

    private static CouponOffline parseOnlineVerify(ECouponVerify response) throws Exception {

        if (ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            CouponOffline.Builder c = new CouponOffline.Builder()
                    .setCouponId(response.Data.ECouponId)
                    .setCouponSlaveId(response.Data.ECouponSlaveId)
                    .setCode(response.Data.ECouponCode)
                    .setBarCodeTypeDef(response.Data.BarCodeTypeDef)
                    .setVipBarCode(response.Data.VipMemberBarCode)
                    .setIsUsingCustomVerificationCode(response.Data.IsUsingCustomVerificationCode)
                    .setECouponCustomVerificationCode1(response.Data.ECouponCustomVerificationCode1)
                    .setECouponCustomVerificationCode2(response.Data.ECouponCustomVerificationCode2)
                    .setECouponCustomVerificationCode3(response.Data.ECouponCustomVerificationCode3)
                    .setUsingDateTime(response.Data.UsingDateTime)
                    .setUsingStore(response.Data.UsingStore);

            return c.build();

        } else if (ApiReturnCode.API0002.toString().equals(response.ReturnCode)) {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.GET_DATA_ERROR);

        } else if (ApiReturnCode.API0003.toString().equals(response.ReturnCode)) {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.OVER_USE_DATE);

        } else if (ApiReturnCode.API0009.toString().equals(response.ReturnCode)) {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.SYSTEM_ERROR);
        } else {

            throw new CouponVerifyException(
                    CouponVerifyException.ErrorType.UNKNOWN);
        }
    }


    /**
     * Loads one coupon's detail; the mapper writes the requested slaveId onto it.
     */
    public final Single<ECouponDetail> loadCouponDetail(int couponId, long slaveId) {

        return TorlaNixApiClient
                .getECouponDetail(couponId, slaveId)
                .doOnError(errorHandler.errorHandler)
                .map(response -> toCouponDetail(slaveId, response))
                .single(new ECouponDetail());
    }

    /**
     * On success the slave id from the request is written into the response object, so the
     * returned detail carries the slave id it was requested for. A null detail, API0009 (EMPTY),
     * API0002 (server message) and any unmatched code each fail with GetCouponDetailException.
     */
    private static ECouponDetail toCouponDetail(long anInt, ECouponIncludeDetail response) throws Exception {

        if (ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            if (response.ECouponDetail == null) {

                throw new GetCouponDetailException();
            }

            response.ECouponDetail.SlaveId = anInt;

            return response.ECouponDetail;

        } else if (ApiReturnCode.API0009.toString().equals(response.ReturnCode)) {

            throw new GetCouponDetailException(GetCouponDetailException.ErrorType.EMPTY);
        } else if (ApiReturnCode.API0002.toString().equals(response.ReturnCode)) {

            throw new GetCouponDetailException(response.Message);

        } else {

            throw new GetCouponDetailException();
        }
    }

    /**
     * Static and without the error hook. Yields the gift sale page's short description, or an
     * empty string when the page, its data or the description is missing, or the stream is empty.
     */
    public static Single<String> loadFreeGiftDescription(int salePageId) {

        return TorlaNixApiClient
                .getFreeGiftSalePage(salePageId)
                .map(CouponService::toGiftDescription)
                .single("");
    }

    private static String toGiftDescription(FreeGiftSalePage item) throws Exception {

        boolean isValid = item != null &&
                item.Data != null &&
                item.Data.ShortDescription != null;

        if (isValid) {

            return item.Data.ShortDescription;
        }

        return "";
    }

    /**
     * Looks up status records with the given shopId as a string, the member id and "0", and keeps
     * the first record. A missing or empty record list, or an empty stream, yields
     * EMPTY_MEMBER_STATUS, which toCouponModel recognises by identity.
     */
    public final Single<ECouponMemberECouponStatusList> loadMemberCouponStatus(int shopId, long memberId) {

        return errorHandler
                .getECouponStatusList(String.valueOf(shopId), memberId, "0")
                .map(CouponService::firstMemberStatus)
                .single(EMPTY_MEMBER_STATUS);
    }

    private static ECouponMemberECouponStatusList firstMemberStatus(ECouponStatusList item) throws Exception {

        if (item.MemberECouponStatusList != null && item.MemberECouponStatusList.size() > 0) {
            return item.MemberECouponStatusList.get(0);
        }

        return EMPTY_MEMBER_STATUS;
    }

    /**
     * Point balance for the given shop. A non-success code, missing data or an empty stream all
     * give 0.0 rather than an error, so a failure looks the same as a zero balance.
     */
    public final Single<Double> loadPointBalance(int shopId) {

        return TorlaNixApiClient
                .getTotalBalancePoint(shopId)
                .map(CouponService::toPointBalance)
                .single(0.0)
                ;
    }

    private static Double toPointBalance(TotalBalancePointReturnCode response) throws Exception {

        if (!ApiReturnCode.API0001.toString().equals(response.getReturnCode())) {

            return 0.0;
        }

        if (response.getData() == null) {

            return 0.0;
        }

        return response.getData().getTotalBalancePoint();
    }

    /**
     * Sends the field shopId first and the argument shopId second. Any invalid response, including
     * a null return code or a null list, becomes an empty list instead of an error.
     */
    public final Single<List<Category>> loadCategories(int shopId) {

        return TorlaNixApiClient
                .getECouponProductCategories(this.shopId, shopId)
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::toCategoryList)
                .single(new ArrayList<>());
    }

    private static List<Category> toCategoryList(ECouponProductCategoryReturnCode item) throws Exception {

        boolean isInValid =
                item == null ||
                        item.getReturnCode() == null ||
                        !ApiReturnCode.API0001.toString().equals(item.getReturnCode()) ||
                        item.getCategoryList() == null;

        if (isInValid) {

            return new ArrayList<>();
        }

        return item.getCategoryList();
    }

    /**
     * Fetches products for one coupon and category with the given page size and sort; invalid
     * responses map to an empty list.
     */
    public final Single<List<ECouponProduct>> loadCouponProducts(int eCouponId, int categoryId, int pageSize, int sortType) {

        return TorlaNixApiClient
                .getECouponProducts(shopId, eCouponId, categoryId, pageSize, sortType)
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::toProductList)
                .single(new ArrayList<>());
    }

    private static List<ECouponProduct> toProductList(ECouponProductListReturnCode item) throws Exception {

        boolean isInValid = item == null ||
                item.getReturnCode() == null ||
                !ApiReturnCode.API0001.toString().equals(item.getReturnCode()) ||
                item.getData() == null ||
                item.getData().getProductList() == null;

        if (isInValid) {

            return new ArrayList<>();
        }

        return item.getData().getProductList();
    }

    /**
     * Loads the member's coupon usage history. Unlike the category and product loaders, failure
     * and emptiness arrive as errors.
     */
    public final Single<List<CouponDetail>> loadCouponHistory() {

        return TorlaNixApiClient
                .getECouponUsingList(shopId)
                .doOnError(errorHandler.errorHandler)
                .map(CouponService::toHistoryList)
                .single(new ArrayList<>());
    }

    /**
     * A non-success code fails with UNKNOWN and the server message, and a null or empty data list
     * fails with EMPTY. Callers must treat EMPTY as the no-history case.
     */
    private static List<CouponDetail> toHistoryList(ECouponUsingList item) throws Exception {

        if (!ApiReturnCode.API0001.toString().equals(item.ReturnCode)) {

            throw new GetCouponHistoryException(GetCouponHistoryException.ErrorType.UNKNOWN, item.Message);
        }

        List<CouponDetail> historyList = new ArrayList<>();

        if (item.Data == null || item.Data.isEmpty()) {

            throw new GetCouponHistoryException(GetCouponHistoryException.ErrorType.EMPTY, "");
        }

        for (ECouponUsingListData d : item.Data) {

            CouponDetail.CouponDetailBuilder cd = new CouponDetail.CouponDetailBuilder()
                    .setCouponId(d.ECouponId)
                    .setCouponTitle(d.ECouponName)
                    .setDate(d.UsingDateTime)
                    .setSource(d.UsingSource)
                    .setDisplayChinese(d.UsingChannelType)
                    .setIsUsing(!d.IsUsing)
                    .setUsingEndDate(d.UsingEndDateTime)
                    .setSlaveId(d.ECouponSlaveId);

            historyList.add(cd.createCouponDetail());
        }

        return historyList;
    }

    // model

    public final Coupon toCouponModel(ECouponDetail couponDetail,
            ECouponMemberECouponStatusList statusData,
            Date now,
            String type) {

        // Builds the detail-screen Coupon from the detail and the member's status record, which
        // may be null or EMPTY_MEMBER_STATUS when the member has none. now and type pass through
        // to resolveCouponState, where type decides how point-exchange coupons are judged.
        Coupon.CouponBuilder builder = new Coupon.CouponBuilder();


        builder.setCouponCode(couponDetail.Code)
                .setImgUrl(couponDetail.ImgUrl)
                .setTotalGiftLimit(couponDetail.TotalGiftLimit)
                .setQtyLimit(couponDetail.QtyLimit)
                .setDiscountPrice(couponDetail.DiscountPrice)
                .setCouponTypeDef(couponDetail.TypeDef)
                .setCollectStartDate(couponDetail.StartDateTime)
                .setCollectEndDate(couponDetail.EndDateTime)
                .setTotalQty(couponDetail.TotalQty)
                .setCouponId(couponDetail.Id)
                .setCouponTitle(couponDetail.Name)
                .setDescription(couponDetail.Description)
                .setEcouponWording(couponDetail.EcouponWording)
                .setShopId(couponDetail.ShopId)
                .setShopName(couponDetail.ShopName)
                .setIsSingleCode(couponDetail.IsSingleCode)
                .setTotalCount(couponDetail.CouponTotalCount)
                .setTakeEndTimeWarningText(couponDetail.TakeEndTimeWarningText)
                .setMaxDiscountLimit(couponDetail.ECouponMaxDiscountLimit)
                .setUsingMinPrice(couponDetail.ECouponUsingMinPrice)
                .setHasUsingMinPrice(couponDetail.HasECouponUsingMinPrice)
                .setIsOnline(couponDetail.IsOnline)
                .setIsOffline(couponDetail.IsOffline)
                .setTicketDisplayText(couponDetail.TicketDisplayText)
                .setDiscountTypeDef(couponDetail.DiscountTypeDef)
                .setDiscountPercent(couponDetail.DiscountPercent)
                .setDiscountRate(Double.valueOf(couponDetail.ExchangePointCost))
                .setImgUrl(couponDetail.ImgUrl)
                .setCustomInfo(couponDetail.CustomInfo)
                .setCrmShopMemberCardName(couponDetail.CrmShopMemberCardName)
                .setUseAfterDay(couponDetail.UseAfterDay)
                .setUseDurationDay(couponDetail.UseDurationDay)
                .setUseDurationType(couponDetail.UseDurationType)
                .setSalePageId(couponDetail.SalePageId);

        TorlanixDate usingStartDate;
        TorlanixDate usingEndDate;

        // With a real status record, a Relative duration on that record takes the member's own use
        // window, and the record supplies the slave id, coupon id and member code. Without one,
        // the detail's window, id and code are used, with HasNormalCoupon and IsUsing false.
        if (statusData != null && statusData != EMPTY_MEMBER_STATUS) {

            if ("Relative".equals(statusData.UseDurationType)) {

                builder.setUsingEndDate(statusData.UsingEndDateTime);
                builder.setUsingStartDate(statusData.UsingStartDateTime);

                usingStartDate = statusData.UsingStartDateTime;
                usingEndDate = statusData.UsingEndDateTime;

            } else {

                builder.setUsingEndDate(couponDetail.UsingEndDateTime);
                builder.setUsingStartDate(couponDetail.UsingStartDateTime);

                usingStartDate = couponDetail.UsingStartDateTime;
                usingEndDate = couponDetail.UsingEndDateTime;
            }

            builder.setECouponSlaveId(statusData.ECouponSlaveId)
                    .setECouponId(statusData.ECouponId)
                    .setHasNormalCoupon(statusData.HasNormalCoupon)
                    .setMemberCouponCode(statusData.CouponCode)
                    .setIsUsing(statusData.IsUsing);

        } else {

            usingStartDate = couponDetail.UsingStartDateTime;
            usingEndDate = couponDetail.UsingEndDateTime;

            builder.setUsingEndDate(couponDetail.UsingEndDateTime);
            builder.setUsingStartDate(couponDetail.UsingStartDateTime);

            builder.setECouponId(couponDetail.Id)
                    .setHasNormalCoupon(false)
                    .setMemberCouponCode(couponDetail.Code)
                    .setIsUsing(false);

        }


        // Remaining stock is derived as CouponTotalCount > 0, so a count of 0 reports
        // NO_MORE_COUPONS once the collect window is open.
        CouponStatus co =
                resolveCouponState(
                        couponDetail.TypeDef,
                        couponDetail.StartDateTime.getTimeLong(),
                        couponDetail.EndDateTime.getTimeLong(),
                        usingStartDate.getTimeLong(),
                        usingEndDate.getTimeLong(),
                        couponDetail.CouponTotalCount > 0,
                        statusData,
                        now,
                        couponDetail.CouponTotalCount,
                        type);

        builder.setStatus(co);

        return builder.build();
    }

    /**
     * Picks the status by coupon type, checked in a fixed order. Opencard and birthday coupons
     * report only the member's collected state, so without a held coupon they are UNKNOWN. Drawout
     * and code coupons fall back to the collect window and stock when not held. Pointexchange
     * coupons follow the type argument, firstdownload coupons add device and register-time checks,
     * and any other type is UNKNOWN.
     */
    @VisibleForTesting
    private CouponStatus resolveCouponState(String typeDef,
            long collectStartDate,
            long collectEndDate,

            long usingStartDate,
            long usingEndDate,

            boolean hasRemained,
            ECouponMemberECouponStatusList statusData,

            Date now,
            int totalCount,
            String type) {

        if (isOpenCardOrBirthday(typeDef)) {

            CouponStatus openCardStatus = resolveCollectedState(usingStartDate, usingEndDate, statusData, now);

            return openCardStatus;
        }


        // Opencard and birthday already returned above, so of the isDrawOutOrOpenCard types only
        // drawout reaches this branch.
        if (isDrawOutOrOpenCard(typeDef) ||
                isCodeType(typeDef)) {

            CouponStatus drawOutStatus = resolveCollectedState(usingStartDate, usingEndDate, statusData, now);

            if (drawOutStatus != CouponStatus.UNKNOWN) {

                return drawOutStatus;
            }

            return resolveGeneralState(collectStartDate, collectEndDate, hasRemained, now);
        }

        if (isPointExchangeType(typeDef)) {

            if ("arg_from_point_exchange".equals(type) ||
                    "arg_from_point_exchange_gift_coupon".equals(type)) {

                // Points are passed as null, so an in-window coupon with stock reports
                // COUPON_CANNOT_GET_POINT_INFO instead of an exchange verdict.
                CouponStatus pointExchangeStatus = resolvePointExchangeState(collectStartDate, collectEndDate, totalCount, null, null, now);

                return pointExchangeStatus;
            }

            // Any other type string, such as "arg_from_other", judges a point coupon first by
            // whether the member holds it, then by collect window and stock.
            CouponStatus pointStatus = resolveExchangedState(usingStartDate, usingEndDate, statusData, now);

            if (pointStatus != CouponStatus.UNKNOWN) {

                return pointStatus;
            }

            return resolveGeneralState(collectStartDate, collectEndDate, hasRemained, now);
        }


        if (isFirstDownloadType(typeDef)) {

            CouponStatus downloadStatus = resolveCollectedState(usingStartDate, usingEndDate, statusData, now);

            if (downloadStatus != CouponStatus.UNKNOWN) {

                return downloadStatus;
            }

            // Only an AVAILABLE general state goes on to the first-download checks; a closed
            // window or no stock is returned as is.
            CouponStatus status = resolveGeneralState(collectStartDate, collectEndDate, hasRemained, now);

            if (status != CouponStatus.AVAILABLE) {

                return status;
            }

            // A device that already picked a first-download coupon, as recorded by
            // handleFirstDownloadResult, cannot collect another.
            if (memberManager.isFirstDownloadPicked()) {

                return CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED;
            }

            // The app must have been registered inside the collect window, bounds included. With a
            // window from 1000 to 5000, a register time of 999 gives FIRST_DOWNLOAD_NOT_QUALIFIED
            // and 1000 gives AVAILABLE.
            long registerTime = clock.getAppRegisterTime();
            if (registerTime < collectStartDate || registerTime > collectEndDate) {

                return CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED;

            } else {

                return CouponStatus.AVAILABLE;
            }
        }

        return CouponStatus.UNKNOWN;
    }

    /**
     * Checks the window first, then stock, then points, and the bounds themselves count as inside
     * the window. Example: now 1500 in a 1000-2000 window with 4 left, costing 200 against a
     * balance of 150, gives POINT_NOT_ENOUGH; a balance of 200 gives CAN_POINT_EXCHANGE. A count
     * of 0 or less gives NO_MORE_COUPONS before points are looked at.
     */
    @VisibleForTesting
    public static CouponStatus resolvePointExchangeState(long collectStartDate, long collectEndDate, Integer totalCount, Double coupoonPoint, Double memberPoint, Date now) {

        if (now.getTime() < collectStartDate) {

            return CouponStatus.BEFORE_COLLECT_TIME;
        }

        if (now.getTime() > collectEndDate) {

            return CouponStatus.AFTER_COLLECT_TIME;
        }

        if (totalCount > 0) {

            if (coupoonPoint == null || memberPoint == null) {

                return CouponStatus.COUPON_CANNOT_GET_POINT_INFO;
            }

            if (memberPoint >= coupoonPoint) {

                return CouponStatus.CAN_POINT_EXCHANGE;

            } else {

                return CouponStatus.POINT_NOT_ENOUGH;
            }
        }

        return CouponStatus.NO_MORE_COUPONS;
    }

    /**
     * Collect-window check with inclusive bounds, followed by the boolean totalCount flag. Callers
     * fill that flag with a has-remaining value, not a count.
     */
    private static CouponStatus resolveGeneralState(
            long collectStartDate, long collectEndDate, boolean totalCount, Date now) {

        if (now.getTime() < collectStartDate) {

            return CouponStatus.BEFORE_COLLECT_TIME;
        }

        if (now.getTime() > collectEndDate) {

            return CouponStatus.AFTER_COLLECT_TIME;
        }

        if (totalCount) {

            return CouponStatus.AVAILABLE;
        }

        return CouponStatus.NO_MORE_COUPONS;
    }

    /**
     * Applies only when the member holds the coupon. Used wins over any time check, then come
     * before and after the use window (inclusive bounds), and otherwise COLLECTED. No record or no
     * held coupon gives UNKNOWN, which lets resolveCouponState fall back to collect-window rules.
     */
    private static CouponStatus resolveCollectedState(long usingStartDate, long usingEndDate, ECouponMemberECouponStatusList statusData, Date now) {

        if (statusData != null && statusData.HasNormalCoupon) {

            if (statusData.IsUsing) {

                return CouponStatus.USED;
            }

            if (now.getTime() < usingStartDate) {

                return CouponStatus.BEFORE_USE_TIME;
            }

            if (now.getTime() > usingEndDate) {

                return CouponStatus.AFTER_USE_TIME;
            }

            return CouponStatus.COLLECTED;
        }

        return CouponStatus.UNKNOWN;
    }

    /**
     * Same checks as resolveCollectedState, but a held, unused, in-window coupon is reported as
     * EXCHANGED.
     */
    private static CouponStatus resolveExchangedState(long usingStartDate, long usingEndDate, ECouponMemberECouponStatusList statusData, Date now) {

        if (statusData != null && statusData.HasNormalCoupon) {

            if (statusData.IsUsing) {

                return CouponStatus.USED;
            }

            if (now.getTime() < usingStartDate) {

                return CouponStatus.BEFORE_USE_TIME;
            }

            if (now.getTime() > usingEndDate) {

                return CouponStatus.AFTER_USE_TIME;
            }

            return CouponStatus.EXCHANGED;
        }

        return CouponStatus.UNKNOWN;
    }

    // util

    public static AlertDialog createCollectDialog(Context context, String msg, DialogInterface.OnClickListener lis) {

        // Builds the dialog without showing it; the caller must call show. The layout is inflated
        // with no parent, and the confirm button runs the given listener.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);

        View v = LayoutInflater.from(context).inflate(R.layout.coupon_collect_dialog, null);

        TextView couponText = v.findViewById(R.id.coupon_collect_msg);
        couponText.setText(msg);

        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.alertdialog_confirm), lis);

        return dialog;
    }

    /**
     * Picks the combined tag when both channels apply, else the tag of the one channel that does,
     * and an empty string when neither does.
     */
    public static String getOfflineOnlineTag(Context context, boolean isOffline, boolean isOnline) {

        if (isOffline && isOnline) {

            return context.getResources().getString(R.string.coupon_tag_offline_and_online);

        } else if (isOnline) {

            return context.getResources().getString(R.string.coupon_tag_online);

        } else if (isOffline) {

            return context.getResources().getString(R.string.coupon_tag_offline);
        }

        return "";
    }

    /**
     * Null-safe, case-insensitive match on birthday.
     */
    public static boolean isBirthdayType(@Nullable String typeDef) {

        return !TextUtils.isEmpty(typeDef) &&
                typeDef.toLowerCase().equals("birthday");
    }

    /**
     * Case-insensitive; matches drawout, opencard and birthday.
     */
    private static boolean isDrawOutOrOpenCard(String typeDef) {

        return typeDef.toLowerCase().equals("drawout") ||
                typeDef.toLowerCase().equals("opencard") ||
                typeDef.toLowerCase().equals("birthday");
    }

    /**
     * Null-safe, case-insensitive match on pointexchange.
     */
    public static boolean isPointExchangeType(@Nullable String typeDef) {

        return typeDef != null &&
                typeDef.toLowerCase().equals("pointexchange");
    }

    /**
     * True for any type other than drawout, opencard, birthday, code and firstdownload, so
     * pointexchange counts as plain.
     */
    public static boolean isPlainType(String typeDef) {

        return !isDrawOutOrOpenCard(typeDef)
                && !isCodeType(typeDef)
                && !isFirstDownloadType(typeDef);
    }

    public static boolean isOpenCardOrBirthday(String typeDef) {

        return typeDef.toLowerCase().equals("opencard")||
                typeDef.toLowerCase().equals("birthday");
    }


    /**
     * Case-insensitive match on code.
     */
    public static boolean isCodeType(String typeDef) {

        return typeDef.toLowerCase().equals("code");
    }

    /**
     * Null-safe; a null type is not first-download, so isNotFirstDownload keeps such items in the
     * list.
     */
    public static boolean isFirstDownloadType(@Nullable String typeDef) {
        return typeDef != null && typeDef.toLowerCase().equals("firstdownload");
    }

    /**
     * Preloaded coupons show the rule text with ratioValue formatted as a price with its currency
     * symbol; all others show the fixed cost-and-use text.
     */
    public static String getCouponRuleText(Context c, Coupon item) {

        if (item.isPreload) {

            BigDecimal percentage = item.ratioValue;
            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(percentage);
            formatter.withSymbol();
            String formatPrice = formatter.toString();

            return c.getString(
                    R.string.coupon_list_item_rule,
                    formatPrice);
        }

        return c.getString(
                R.string.coupon_list_item_cost_and_use);
    }

    // bind UI useCoupon
    public static void bindCouponButtons(

            Context context,
            TextView costAndUse,
            @Nullable TextView toUse,
            @Nullable Button toUseBtn,
            Coupon c,
            CouponClickListener l) {

        // Inside CouponProductActivity both use controls are hidden and costAndUse is shown; on
        // any other screen it is the reverse. Only toUse gets a click handler here, which opens
        // the coupon detail; toUseBtn gets none.
        if (toUse != null) {

            if (context instanceof CouponProductActivity) {

                toUse.setVisibility(View.GONE);
            } else {

                toUse.setVisibility(View.VISIBLE);
            }

            toUse.setOnClickListener(v -> onUseCouponClick(context, c, v));
        }

        if (toUseBtn != null) {

            if (context instanceof CouponProductActivity) {

                toUseBtn.setVisibility(View.GONE);
            } else {

                toUseBtn.setVisibility(View.VISIBLE);

            }
        }

        if (context instanceof CouponProductActivity) {

            costAndUse.setVisibility(View.VISIBLE);
        } else {

            costAndUse.setVisibility(View.GONE);
        }

        // costAndUse hands the coupon to the caller's listener whether or not it is visible.
        costAndUse.setOnClickListener(v -> onCouponClick(l, c, v));
    }

    /**
     * Opens the coupon detail with the coupon's totalCount, its extraId as a long and
     * "arg_from_other", the same type string mergeCouponStatus uses.
     */
    private static void onUseCouponClick(Context context, Coupon c, View v) {

        Navigator.openCouponDetail(
                context,
                c.totalCount,
                c.extraId.longValue(),
                "arg_from_other");
    }

    private static void onCouponClick(CouponClickListener l, Coupon item, View v) {

        l.onClickCoupon(item);
    }

    /**
     * Loads VIP member display settings for the given shop without the error hook. A non-success
     * code errors with ApiErrorException and the server message, and an empty stream yields
     * default settings.
     */
    public final Single<VIPMemberDisplaySettingsData> loadVipDisplaySettings(int shopId) {


        return TorlaNixApiClient
                .getVipMemberDisplaySettings(shopId)
                .map(CouponService::toVipDisplaySettings)
                .single(new VIPMemberDisplaySettingsData())
                ;
    }

    private static VIPMemberDisplaySettingsData toVipDisplaySettings(VIPMemberDisplaySettings response) throws Exception {

        if (!ApiReturnCode.API0001.toString().equals(response.ReturnCode)) {

            throw new ApiErrorException(response.Message);
        }

        return response.Data;
    }
}

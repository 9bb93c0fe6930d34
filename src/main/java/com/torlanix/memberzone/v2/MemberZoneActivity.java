/*
 * Loads member-zone data through a chain of API calls. Each result is written into the shared
 * memberWrapper and saved as JSON through dataSaver, and the finished wrapper is passed to the
 * subclass through showMemberWrapper. checkPhantomMember first asks whether the user is a phantom
 * member. If so, only showPhantomMessage runs; if not, or if that check fails, five requests are
 * zipped and then followed by promotions, display link, present statuses, shop member card,
 * shipping status, balance point and full-cost gift, in that order. Later steps read fields that
 * earlier steps set, so the order matters. memberWrapper is not created here, so it must be set
 * before checkPhantomMember runs.
 */
package com.torlanix.memberzone.v2;

import android.os.Bundle;
import android.widget.Toast;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.ShopType;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.helper.UiUtils;
import com.torlanix.memberzone.MemberStatusType;
import com.torlanix.memberzone.v2.viewholder.PresentStatusWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.ShopContractSettingUtils;
import com.torlanix.sidebar.membercard.SidebarMemberCardHelper;
import com.torlanix.promotion.badge.SortType;

import de.greenrobot.event.EventBus;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Subclasses supply the two display callbacks. The pipeline here decides what data reaches them.
 */
public abstract class MemberZoneActivity extends BaseFragment2 {

    /**
     * Created in onCreate. Every pipeline step writes through it, so checkPhantomMember must not
     * run before onCreate.
     */
    MemberZoneDataSaver dataSaver;
    /**
     * Mutable state shared by all pipeline steps. Each step fills some fields and the last step
     * shows it.
     */
    MemberWrapper memberWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSaver = new MemberZoneDataSaver();
    }

    /**
     * Called with the complete wrapper after the full-cost gift arrives. onFetchError also calls
     * it with partial data when that last request fails.
     */
    public abstract void showMemberWrapper(MemberWrapper memberWrapper);

    // Check Phantom Member
    void checkPhantomMember() {
        // The phantom check decides whether the member pipeline runs at all.
        Disposable mCheckPhantomDisposable = TorlaNixApiClient.getPhantomMember().subscribeWith(new ApiSubscriber<PhantomMember>() {
            @Override
            public void onNext(PhantomMember phantomMemberData) {
                // A phantom member gets only the message; none of the member data below is fetched
                // or saved.
                if (phantomMemberData.Data) {
                    showPhantomMessage(phantomMemberData.Message, true);
                } else {
                    Flowable<VipMemberDataRoot> vipMemberDataRootFlowable = TorlaNixApiClient.getVipMemberData(AppConfig.INSTANCE.getShopId(), AppConfig.INSTANCE.isEnabled(FeatureModule.LocationMember));
                    Flowable<VipMemberBenefitsModel> memberBenefitsModelFlowableable = TorlaNixApiClient.getVipMemberBenefits(AppConfig.INSTANCE.getShopId());
                    Flowable<VIPMemberDisplaySettings> displaySettingsFlowable = TorlaNixApiClient.getVipMemberDisplaySettings(AppConfig.INSTANCE.getShopId());
                    Flowable<MemberzoneSettingListReturnCode> memberZoneSettingsFlowable = TorlaNixApiClient.getMemberzoneSettingList(AppConfig.INSTANCE.getShopId());
                    // zip waits for one item from each of the five sources before cacheMemberData
                    // runs. When CRM is off, an empty CrmMemberTierData is used so the zip can
                    // still complete.
                    addDisposable(Flowable.zip(
                            vipMemberDataRootFlowable,
                            ShopContractSettingUtils.isCrmEnabled() ? TorlaNixApiClient.getCrmMemberTierData(AppConfig.INSTANCE.getShopId()) : Flowable.just(new CrmMemberTierData()),
                            memberBenefitsModelFlowableable,
                            displaySettingsFlowable,
                            memberZoneSettingsFlowable,
                            MemberZoneActivity.this::cacheMemberData

                    ).flatMap(MemberZoneActivity.this::fetchMemberProducts
                    ).map(MemberZoneActivity.this::storePromotion
                    ).flatMap(MemberZoneActivity.this::fetchMemberDisplayLink
                    ).flatMap(MemberZoneActivity.this::fetchPresentStatuses
                    ).flatMap(MemberZoneActivity.this::fetchShopMemberCard
                    ).flatMap(MemberZoneActivity.this::fetchMemberBenefits
                    ).flatMap(new Function<ShippingStatus, Publisher<TotalBalancePointReturnCode>>() {
                        @Override
                        public Publisher<TotalBalancePointReturnCode> apply(ShippingStatus shippingStatus) throws Exception {
                            // Shipping status is stored before the balance-point decision, so it
                            // is kept whichever branch follows.
                            memberWrapper.shippingStatus = shippingStatus;
                            dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus", ApiUrls.gson.toJson(shippingStatus));

                            // Reads displaySettings written by cacheMemberData, so this step
                            // depends on the zip having filled the wrapper.
                            if (memberWrapper.displaySettings.Data.IsShowLoyaltyPointInfo) {
                                return TorlaNixApiClient.getTotalBalancePoint(AppConfig.INSTANCE.getShopId())
                                        .onErrorReturn(e -> fallbackBalancePoint(e));
                            } else {
                                // An empty result keeps the chain going when loyalty points are
                                // hidden; handleBalancePoint still runs and stores its getData().
                                return Flowable.just(new TotalBalancePointReturnCode());
                            }
                        }

                        private TotalBalancePointReturnCode fallbackBalancePoint(Throwable e) throws Exception {
                            return new TotalBalancePointReturnCode();
                        }
                    }).flatMap(MemberZoneActivity.this::handleBalancePoint
                    ).subscribeWith(new ApiSubscriber<FullCostGift>() {
                        @Override
                        public void onNext(FullCostGift fullCostGift) {
                            // Last step: the full-cost gift is stored and saved before the wrapper
                            // is shown, so the view sees every field set.
                            memberWrapper.fullCostGift = fullCostGift;
                            dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.fullcostgift", ApiUrls.gson.toJson(fullCostGift));

                            showMemberWrapper(memberWrapper);
                        }
                    }));
                }
            }

            // If the phantom check itself fails, the user is treated as not phantom and the same
            // pipeline runs. Any change to the chain must be made in both copies.
            @Override
            public void onError(Throwable t) {
                Flowable<VipMemberDataRoot> vipMemberDataRootFlowable = TorlaNixApiClient.getVipMemberData(AppConfig.INSTANCE.getShopId(), AppConfig.INSTANCE.isEnabled(FeatureModule.LocationMember));
                Flowable<VipMemberBenefitsModel> memberBenefitsModelFlowableable = TorlaNixApiClient.getVipMemberBenefits(AppConfig.INSTANCE.getShopId());
                Flowable<VIPMemberDisplaySettings> displaySettingsFlowable = TorlaNixApiClient.getVipMemberDisplaySettings(AppConfig.INSTANCE.getShopId());
                Flowable<MemberzoneSettingListReturnCode> memberZoneSettingsFlowable = TorlaNixApiClient.getMemberzoneSettingList(AppConfig.INSTANCE.getShopId());
                addDisposable(Flowable.zip(
                        vipMemberDataRootFlowable,
                        ShopContractSettingUtils.isCrmEnabled() ? TorlaNixApiClient.getCrmMemberTierData(AppConfig.INSTANCE.getShopId()) : Flowable.just(new CrmMemberTierData()),
                        memberBenefitsModelFlowableable,
                        displaySettingsFlowable,
                        memberZoneSettingsFlowable,
                        MemberZoneActivity.this::cacheMemberData

                ).flatMap(MemberZoneActivity.this::fetchMemberProducts
                ).map(MemberZoneActivity.this::storePromotion
                ).flatMap(MemberZoneActivity.this::fetchMemberDisplayLink
                ).flatMap(MemberZoneActivity.this::fetchPresentStatuses
                ).flatMap(MemberZoneActivity.this::fetchShopMemberCard
                ).flatMap(MemberZoneActivity.this::fetchMemberBenefits
                ).flatMap(new Function<ShippingStatus, Publisher<TotalBalancePointReturnCode>>() {
                    @Override
                    public Publisher<TotalBalancePointReturnCode> apply(ShippingStatus shippingStatus) throws Exception {
                        memberWrapper.shippingStatus = shippingStatus;
                        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus", ApiUrls.gson.toJson(shippingStatus));

                        if (memberWrapper.displaySettings.Data.IsShowLoyaltyPointInfo) {
                            return TorlaNixApiClient.getTotalBalancePoint(AppConfig.INSTANCE.getShopId())
                                    .onErrorReturn(e -> fallbackBalancePoint(e));
                        } else {
                            return Flowable.just(new TotalBalancePointReturnCode());
                        }
                    }

                    private TotalBalancePointReturnCode fallbackBalancePoint(Throwable e) throws Exception {
                        return new TotalBalancePointReturnCode();
                    }
                }).flatMap(MemberZoneActivity.this::handleBalancePoint
                ).subscribeWith(new ApiSubscriber<FullCostGift>() {
                    @Override
                    public void onNext(FullCostGift fullCostGift) {
                        memberWrapper.fullCostGift = fullCostGift;
                        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.fullcostgift", ApiUrls.gson.toJson(fullCostGift));

                        showMemberWrapper(memberWrapper);
                    }
                }));
            }
        });
        // Registers the phantom-check subscription; the inner pipeline is registered by its own
        // addDisposable call.
        addDisposable(mCheckPhantomDisposable);
    }


    /**
     * Combiner for the zip: copies the five results into memberWrapper, saves each under its own
     * key, and updates the sidebar member card. It returns the same shared wrapper, so later steps
     * work on that object.
     */
    private MemberWrapper cacheMemberData(
            VipMemberDataRoot vipMemberDataRoot,
            CrmMemberTierData crmMemberTierData,
            VipMemberBenefitsModel memberBenefitsModel,
            VIPMemberDisplaySettings displaySettings,
            MemberzoneSettingListReturnCode memberZoneSetting) throws Exception {
        memberWrapper.vipMemberDataRoot = vipMemberDataRoot;
        memberWrapper.crmMemberTier = crmMemberTierData;
        memberWrapper.vipMemberBenefits = memberBenefitsModel;
        memberWrapper.displaySettings = displaySettings;
        memberWrapper.memberzoneSettings = memberZoneSetting;

        dataSaver.saveMemberDataRoot(vipMemberDataRoot);
        // getCrmMemberTierData in MemberZoneDataSaver reads back this key, so the two strings must
        // stay equal.
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata", ApiUrls.gson.toJson(crmMemberTierData));
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel", ApiUrls.gson.toJson(memberBenefitsModel));
        dataSaver.saveDisplaySettings(displaySettings);
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.memberzonesettings", ApiUrls.gson.toJson(memberZoneSetting));

        SidebarMemberCardHelper sidebarHelper = new SidebarMemberCardHelper(getContext());
        // Assumes getDatum() is non-null even when the member data's return code is not a success
        // code.
        sidebarHelper.updateMemberCard(vipMemberDataRoot.getDatum().getVipShopMemberCard());
        sidebarHelper.cacheMemberCard(vipMemberDataRoot.getDatum().getVipShopMemberCard());

        return memberWrapper;
    }

    /**
     * Ignores its argument and reads memberWrapper directly. Without a valid card an empty
     * PromotionDiscount is passed on; storePromotion keeps a result only if it has data and code
     * API0001.
     */
    private Publisher<PromotionDiscount> fetchMemberProducts(MemberWrapper wrapper) throws Exception {
        Flowable<PromotionDiscount> singlePromotionDiscount = Flowable.just(new PromotionDiscount());
        if (hasValidMemberCard()) {
            singlePromotionDiscount = TorlaNixApiClient.getPromotionDiscount(AppConfig.INSTANCE.getShopId(), AppConfig.getUserId(), SortType.Newest.name(), 0, 30, "All", "AndroidApp", memberWrapper.crmMemberTier.Data.MemberCardId);
        }
        return singlePromotionDiscount;
    }

    /**
     * Subclasses can call this. The CRM check comes first, and Data is null-checked before the
     * return code is compared, so a disabled CRM or a tier response with API0003 both give false.
     */
    protected final boolean hasValidMemberCard() {
        return ShopContractSettingUtils.isCrmEnabled() && memberWrapper.crmMemberTier.Data != null && !ApiReturnCode.API0003.toString().equals(memberWrapper.crmMemberTier.ReturnCode);
    }

    /**
     * On a non-success result nothing is replaced, so a previously set crmMemberPromotion and its
     * saved JSON stay as they were.
     */
    private MemberWrapper storePromotion(PromotionDiscount promotionDiscount) throws Exception {
        if (promotionDiscount.getData() != null && ApiReturnCode.API0001.toString().equals(promotionDiscount.getReturnCode())) {
            memberWrapper.crmMemberPromotion = promotionDiscount;

            dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.crmmemberpromotion", ApiUrls.gson.toJson(promotionDiscount));
        }
        return memberWrapper;
    }

    /**
     * Three cases. API0001 together with a location VIP member or the COSMED shop type fetches the
     * link. API0003 shows the server message as a toast and fetches the link only for a location
     * VIP. Any other code passes an empty link.
     */
    private Publisher<VipMemberDisplayLink> fetchMemberDisplayLink(MemberWrapper wrapper) throws Exception {
        VipMemberDataRoot memberRoot = memberWrapper.vipMemberDataRoot;
        Flowable<VipMemberDisplayLink> vipMemberDisplayLinkObservable;
        if (ApiReturnCode.API0001.toString().equals(memberRoot.getReturnCode()) && (isLocationVipMember(memberRoot.getDatum()) || AppConfig.INSTANCE.getShopType().equals(ShopType.COSMED))) {
            vipMemberDisplayLinkObservable = TorlaNixApiClient.getVipMemberDisplayLink(AppConfig.INSTANCE.getShopId());
        } else if (ApiReturnCode.API0003.toString().equals(memberRoot.getReturnCode())) {
            Toast.makeText(getActivity(), memberRoot.getMessage(), Toast.LENGTH_LONG).show();
            vipMemberDisplayLinkObservable = isLocationVipMember(memberRoot.getDatum()) ? TorlaNixApiClient.getVipMemberDisplayLink(AppConfig.INSTANCE.getShopId()) : Flowable.just(new VipMemberDisplayLink());
        } else {
            vipMemberDisplayLinkObservable = Flowable.just(new VipMemberDisplayLink());
        }
        return vipMemberDisplayLinkObservable;
    }

    /**
     * True only when the LocationMember feature is on and the status is LocationVip, ignoring
     * case. Assumes getVipMember() is non-null.
     */
    private static boolean isLocationVipMember(VipMemberData memberData) {
        return AppConfig.INSTANCE.isEnabled(FeatureModule.LocationMember) && MemberStatusType.LocationVip.typeDef.equalsIgnoreCase(memberData.getVipMember().getStatusTypeDef());
    }

    /**
     * Stores the display link, then picks which present-status requests to make. A normal status,
     * including null, fetches only the non-VIP open-card status. Other statuses fetch open-card
     * and birthday statuses. With neither module enabled, all three are empty.
     */
    private Publisher<PresentStatusWrapper> fetchPresentStatuses(VipMemberDisplayLink vipMemberDisplayLink) throws Exception {
        memberWrapper.vipMemberDisplayLink = vipMemberDisplayLink;
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink", ApiUrls.gson.toJson(vipMemberDisplayLink));
        Flowable<PresentStatus> nonVipOpenCardStatus;
        Flowable<PresentStatus> openCardStatus;
        Flowable<PresentStatus> birthdayStatus;
        if (AppConfig.INSTANCE.isEnabled(FeatureModule.LocationMember) || AppConfig.INSTANCE.isEnabled(FeatureModule.MemberModule)) {

            if (MemberTierUtils.isNormalStatus(memberWrapper.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef())) {
                nonVipOpenCardStatus = TorlaNixApiClient.getNonVipOpenCardPresentStatus(AppConfig.INSTANCE.getShopId(), UiUtils.getAppVersionName());
                openCardStatus = Flowable.just(new PresentStatus());
                birthdayStatus = Flowable.just(new PresentStatus());
            } else {
                nonVipOpenCardStatus = Flowable.just(new PresentStatus());
                openCardStatus = TorlaNixApiClient.getOpenCardPresentStatus(AppConfig.INSTANCE.getShopId(), UiUtils.getAppVersionName());
                birthdayStatus = TorlaNixApiClient.getBirthdayPresentStatus(AppConfig.INSTANCE.getShopId(), UiUtils.getAppVersionName());
            }
        } else {
            nonVipOpenCardStatus = Flowable.just(new PresentStatus());
            openCardStatus = Flowable.just(new PresentStatus());
            birthdayStatus = Flowable.just(new PresentStatus());
        }

        // combineLatest emits once each source has emitted; with one item per source that is a
        // single combined wrapper.
        return Flowable.combineLatest(
                nonVipOpenCardStatus,
                openCardStatus,
                birthdayStatus,
                MemberZoneActivity::combinePresentStatus);
    }

    /**
     * Packs the three statuses so the next single-argument step can receive them together.
     */
    private static PresentStatusWrapper combinePresentStatus(PresentStatus nonVipOpenCardStatus, PresentStatus openCardStatus, PresentStatus birthdayStatus) throws Exception {
        PresentStatusWrapper wrapper = new PresentStatusWrapper();
        wrapper.nonVipOpenCardStatus = nonVipOpenCardStatus;
        wrapper.openCardStatus = openCardStatus;
        wrapper.birthdayStatus = birthdayStatus;
        return wrapper;
    }

    /**
     * Copies the three statuses into memberWrapper and saves each under its own key. It then
     * fetches the CRM shop member card, or passes an empty one when CRM is off.
     */
    private Publisher<CrmShopMemberCard> fetchShopMemberCard(PresentStatusWrapper wrapper) throws Exception {
        memberWrapper.nonVipOpenCardStatus = wrapper.nonVipOpenCardStatus;
        memberWrapper.openCardStatus = wrapper.openCardStatus;
        memberWrapper.birthdayStatus = wrapper.birthdayStatus;

        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.nonvipopencardpresentstatus", ApiUrls.gson.toJson(wrapper.nonVipOpenCardStatus));
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.opencardpresentstatus", ApiUrls.gson.toJson(wrapper.openCardStatus));
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.birthdaypresentstatus", ApiUrls.gson.toJson(wrapper.birthdayStatus));

        return ShopContractSettingUtils.isCrmEnabled() ? TorlaNixApiClient.getCrmShopMemberCard(AppConfig.INSTANCE.getShopId()) : Flowable.just(new CrmShopMemberCard());
    }

    /**
     * Stores and saves the shop member card, then requests the shipping status that the anonymous
     * step after it receives.
     */
    private Publisher<ShippingStatus> fetchMemberBenefits(CrmShopMemberCard memberCard) throws Exception {
        memberWrapper.crmShopMemberCard = memberCard;

        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard", ApiUrls.gson.toJson(memberCard));
        return TorlaNixApiClient.getShippingStatus(AppConfig.INSTANCE.getShopId());
    }

    /**
     * Stores the balance-point data, which may be null for the empty result, then requests the
     * full-cost gift.
     */
    private Publisher<FullCostGift> handleBalancePoint(TotalBalancePointReturnCode totalBalancePointReturnCode) throws Exception {
        memberWrapper.totalBalancePoint = totalBalancePointReturnCode.getData();
        dataSaver.saveString("com.torlanix.memberzone.v2.memberzonedatasaver.totalbalancepoint", ApiUrls.gson.toJson(totalBalancePointReturnCode.getData()));
        // On error, fall back to a publisher that shows the data collected so far
        return TorlaNixApiClient.getFullCostGift(AppConfig.INSTANCE.getShopId()).onErrorResumeNext(subscriber -> {
            onFetchError(subscriber);
        });
    }

    /**
     * The subscriber argument is not used; this only shows the wrapper as filled so far.
     */
    private void onFetchError(Subscriber subscriber) {
        showMemberWrapper(memberWrapper);
    }


    /**
     * The phantom branch calls this with isPhantom set to true and the server message.
     */
    public abstract void showPhantomMessage(String message, boolean isPhantom);

    /**
     * Lets the side drawer redraw its member rows with the member state this screen keeps.
     */
    protected final void setSideBarAdapter(SideBarMemberZoneBadgeEvent event) {
        // Only objects registered with the default EventBus for this event type receive it.
        EventBus.getDefault().post(event);
    }
}

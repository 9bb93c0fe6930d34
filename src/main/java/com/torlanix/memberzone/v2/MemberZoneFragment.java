/*
 * Shows the member zone as one vertical list of rows and handles taps on those rows. onResume
 * starts each load with a fresh inherited memberWrapper. When the device is offline and all six
 * required cache keys exist, it rebuilds that wrapper from MemberZoneDataSaver and shows it at
 * once; otherwise it hands over to the parent's checkPhantomMember. showMemberWrapper stores the
 * wrapper in memberWrapper2, builds the ordered row models and gives them to the adapter. The row
 * callback registered in onCreateView reads memberWrapper2 when a row is tapped, so taps assume
 * showMemberWrapper has run. ScrollParallaxListener moves a header view at a third of the list's
 * scroll offset and forwards every scroll event to an optional delegate.
 */
package com.torlanix.memberzone.v2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.navigation.ActivityNavigator;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.ShopType;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.NetworkUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.recycler.ItemBindable;
import com.torlanix.base.views.dialog.MessageDialog;
import com.torlanix.base.views.dialog.notice.NoticeDialog;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingList;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.memberzone.VipMemberDisplayLinkData;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.UiUtils;
import com.torlanix.memberzone.ChangePasswordActivity;
import com.torlanix.memberzone.ConsumeInfoType;
import com.torlanix.memberzone.MemberStatusType;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.v2.item.MemberCardItem;
import com.torlanix.memberzone.v2.item.MemberZoneDashboardItem;
import com.torlanix.memberzone.v2.item.MemberZoneExclusivePromotionItem;
import com.torlanix.memberzone.v2.item.MemberZoneItemModel;
import com.torlanix.memberzone.v2.viewholder.MemberCardViewHolder;
import com.torlanix.memberzone.v2.viewholder.MemberZoneDashboardViewHolder;
import com.torlanix.memberzone.v2.viewholder.MemberZoneExclusivePromotionViewHolder;
import com.torlanix.memberzone.v2.viewholder.MemberZoneItemViewHolder;
import com.torlanix.sidebar.member.MemberHelper;
import com.torlanix.point.LoyaltyPointSetting;
import com.torlanix.point.PointExchangeSetting;
import com.torlanix.web.InvoiceBookFragment;
import com.torlanix.web.ExtraUrlWebFragment;

import java.util.ArrayList;
import java.util.List;

public class MemberZoneFragment extends MemberZoneActivity {

    /**
     * Set in onCreate and again in onSaveInstanceState; showMemberWrapper treats a non-null value
     * as a refresh and then skips opening member info on its own.
     */
    private Bundle savedInstanceState;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Created in onCreate from the context. Supplies the member type definition, the custom-rule
     * visibility and the side bar adapter, and stores tier data once a non-normal member is shown.
     */
    private MemberHelper memberInfoHelper;

    /**
     * The wrapper last passed to showMemberWrapper, and the one the row callbacks read. It stays
     * null until the first call, so rows must not be tapped before then.
     */
    MemberWrapper memberWrapper2;
    /**
     * Holds the row models built by showMemberWrapper. Each registered model class maps to its own
     * view holder and layout.
     */
    MemberZoneAdapter<Object> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the fragment is recreated from saved state. In that case the first
        // showMemberWrapper does not open the member info page automatically.
        this.savedInstanceState = savedInstanceState;
        // Needs a context, so it is built here rather than at field declaration. onActivityCreated
        // and showMemberWrapper both depend on it being set.
        this.memberInfoHelper = new MemberHelper(this.getContext());
    }

    /**
     * Defaults to true while no wrapper or display settings are loaded, so early checks assume VIP
     * info is visible. Once settings arrive, the server's IsShowVipMemberInfo flag decides.
     */
    private boolean isVipMemberInfoShown() {
        if (this.memberWrapper2 != null && this.memberWrapper2.displaySettings != null) {
            return this.memberWrapper2.displaySettings.Data.IsShowVipMemberInfo;
        }
        return true;
    }

    /**
     * Logs the screen name on every start, including a return from another screen, not only on
     * first creation.
     */
    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.logScreenName(this.getString(R.string.ga_member_page));
    }

    /**
     * Inflates the list and registers one row type per model class. Each registration pairs a view
     * holder class, a layout and an optional callback that the adapter invokes with the item and
     * its position.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout parameters are not resolved against
        // container. The fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.memberzone_layout_v2, null, false);

        this.progressBar = view.findViewById(R.id.memberzone_progressbar);
        this.recyclerView = view.findViewById(R.id.memberzone_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The bg_gradient resource color is passed to CmsColorHelper, and the color it returns
        // becomes the list background.
        recyclerView.setBackgroundColor(CmsColorHelper.getInstance().getBlack94Color(view.getResources()
                .getColor(R.color.bg_gradient)));

        this.adapter = new MemberZoneAdapter<>();
        // The member card gets no callback, so tapping the card row triggers nothing from this
        // fragment.
        this.adapter.registerItemType(MemberCardItem.class,
                MemberCardViewHolder.class,
                R.layout.memberzone_membercard_viewholder,
                null);
        // The dashboard and exclusive promotion rows get callbacks with empty bodies, so this
        // fragment adds no action for them.
        this.adapter.registerItemType(MemberZoneDashboardItem.class,
                MemberZoneDashboardViewHolder.class,
                R.layout.memberzone_dashboard_viewholder,
                new ItemBindable() {
                    @Override
                    public final void bind(Object item, int viewPosition) {

                    }
                });
        this.adapter.registerItemType(MemberZoneExclusivePromotionItem.class,
                MemberZoneExclusivePromotionViewHolder.class,
                R.layout.memberzone_level_exclusive_promotion_viewholder,
                new ItemBindable() {
                    @Override
                    public final void bind(Object item, int viewPosition) {

                    }
                });
        // Every tappable list row uses MemberZoneItemModel. Its type field picks one branch of the
        // if-else chain below, and a type with no branch does nothing.
        this.adapter.registerItemType(MemberZoneItemModel.class,
                MemberZoneItemViewHolder.class,
                R.layout.memberzone_item_viewholder,
                new ItemBindable() {
                    @Override
                    public final void bind(Object item, int position) {
                        // The cast holds because this callback is registered only for
                        // MemberZoneItemModel.
                        final MemberZoneItemModel itemModel = (MemberZoneItemModel) item;

                        // Non-VIP open-card row: logs the tap and shows a notice with an empty
                        // title. The confirm button opens member info only if member data has
                        // loaded.
                        if (itemModel.type == MemberZoneItemModel.MemberZoneItem.NonVIPOpenCard) {
                            // ga
                            AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                                    getString(R.string.ga_action_member),
                                    getString(R.string.ga_label_open_card_button_missing_data));

                            // The title is set to an empty string and setMessage's return value is
                            // reassigned, so the message builder call must come before the
                            // listener is attached to the same instance.
                            NoticeDialog dialog = new NoticeDialog(getActivity());
                            dialog.title = "";
                            dialog = dialog.setMessage(R.string.membercard_opencard_notice);
                            dialog.onConfirmListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (memberWrapper2.vipMemberDataRoot != null) {
                                        AppSettingsOpener.openMemberInfo(getActivity());
                                    }
                                }
                            };
                            dialog.show();

                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.OpenCard) {
                            // ga
                            AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                                    getString(R.string.ga_action_member),
                                    getString(R.string.ga_label_open_card_button_information_already));

                            // A missing or non-numeric SourceId falls back to 0. Integer.valueOf
                            // throws NumberFormatException for null as well as for text, so "12"
                            // gives 12 while null or "abc" gives 0.
                            int sourceId = 0;
                            try {
                                sourceId = Integer.valueOf(memberWrapper2.openCardStatus.Data.SourceId);
                            } catch (NumberFormatException e) {
                                sourceId = 0;
                                new StringBuilder("NumberFormatException ").append(e);
                            }

                            // The source type is matched against the CouponRepository names with
                            // the constant on the left, so a null SourceType reaches the final
                            // else. A shop coupon opens its detail page, and an e-coupon opens the
                            // coupon detail with 0L and "arg_from_other". Any other type asks the
                            // user to update the app.
                            if (CouponRepository.Coupon.toString().equals(memberWrapper2.openCardStatus.Data.SourceType)) {
                                Navigator.openShopCouponDetail(getActivity(), sourceId, false);
                            } else if (CouponRepository.ECoupon.toString().equals(memberWrapper2.openCardStatus.Data.SourceType)) {
                                Navigator.openCouponDetail(getActivity(), sourceId, 0L, "arg_from_other");
                            } else {
                                MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
                                builder.setMessage(R.string.alert_suggest_update_to_download);
                                builder.setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.setNegativeButton(R.string.infomodule_update,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                try {
                                                    getActivity().startActivity(intent);
                                                } catch (ActivityNotFoundException anf) {
                                                    // ignore
                                                }
                                            }
                                        });

                                // Not cancelable, so the dialog closes only through one of its two
                                // buttons.
                                builder.cancelable = false;
                                builder.show();
                            }
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.Birthday) {
                            // ga
                            AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                                    getString(R.string.ga_action_member),
                                    getString(R.string.ga_label_birthday_present_has_data));

                            // Birthday present row follows the same parsing as the open-card row:
                            // a null or non-numeric SourceId becomes 0.
                            int sourceId = 0;
                            try {
                                sourceId = Integer.valueOf(memberWrapper2.birthdayStatus.Data.SourceId);
                            } catch (NumberFormatException e) {
                                sourceId = 0;
                                new StringBuilder("NumberFormatException ").append(e);
                            }

                            // Unlike the open-card row, an e-coupon birthday present opens the
                            // general my-coupon list rather than one coupon's detail, so sourceId
                            // is used only for shop coupons here.
                            if (CouponRepository.Coupon.toString().equals(memberWrapper2.birthdayStatus.Data.SourceType)) {
                                Navigator.openShopCouponDetail(getActivity(), sourceId, false);
                            } else if (CouponRepository.ECoupon.toString().equals(
                                    memberWrapper2.birthdayStatus.Data.SourceType)) {
                                Navigator.openMyCoupon(getActivity());
                            } else {
                                MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
                                builder.setMessage(R.string.alert_suggest_update_to_download);
                                builder.setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.setNegativeButton(R.string.infomodule_update,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                try {
                                                    getActivity().startActivity(intent);
                                                } catch (ActivityNotFoundException anf) {
                                                    // ignore
                                                }
                                            }
                                        });

                                builder.cancelable = false;
                                builder.show();
                            }

                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.RewardPoint) {
                            // ga
                            AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                                    getString(R.string.ga_action_member),
                                    getString(R.string.ga_label_reward_point));

                            // A fresh empty Bundle is passed, so the reward point screen gets no
                            // arguments from this row.
                            AppSettingsOpener.createRewardPointNavigator(new Bundle()).start(MemberZoneFragment.this.getActivity());

                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.MemberInfo) {
                            // Member info row works only when member data has loaded. The
                            // analytics label depends on status: normal status logs the
                            // missing-data label, any other status logs the information-already
                            // label. Both cases then open the same member info page.
                            if (memberWrapper2.vipMemberDataRoot != null) {
                                boolean isNormalStatus = MemberTierUtils.isNormalStatus(
                                        memberWrapper2.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef());

                                if (isNormalStatus) {
                                    AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                                            getString(R.string.ga_action_member),
                                            getString(R.string.ga_label_member_button_missing_data));
                                } else {
                                    AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                                            getString(R.string.ga_action_member),
                                            getString(R.string.ga_label_member_button_information_already));
                                }
                                AppSettingsOpener.openMemberInfo(getActivity());
                            }
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.LevelDescription) {
                            // Reads crmMemberTier and crmShopMemberCard without null checks. This
                            // row is added only when hasValidMemberCard() returned true during the
                            // build.
                            AppSettingsOpener.openLevelDescription(getActivity(),
                                    memberWrapper2.crmMemberTier.Data,
                                    memberWrapper2.crmShopMemberCard.Data);
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.Question) {
                            AppSettingsOpener.createQuestionNavigator().start(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.ShopQA) {
                            AppSettingsOpener.createShopQaNavigator().start(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.LocationBook) {
                            AppSettingsOpener.openLocationBook(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.Invoice) {
                            AppSettingsOpener.createNavigator(InvoiceBookFragment.class, new Bundle())
                                    .start(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.ChangePassword) {

                            // The login kind in the data store decides the outcome. A normal login
                            // opens the change-password activity, while Facebook and third-party
                            // logins only see an explanation dialog. If none of the three checks
                            // matches, the tap does nothing.
                            if (TorlaNixApp.getDataStore().isNormalLogin()) {
                                ActivityNavigator navigator = ActivityNavigator.forClass(ChangePasswordActivity.class);
                                navigator.bundle = new Bundle();
                                navigator.start(getActivity());
                            } else if (TorlaNixApp.getDataStore().isFacebookLogin()) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(getString(R.string.memberzone_cant_change_password));
                                alert.setMessage(getString(R.string.memberzone_change_password_fb_alert))
                                        .setPositiveButton(getString(R.string.login_process_confirm),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .show();

                            } else if (TorlaNixApp.getDataStore().isThirdPartyLogin()) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(getString(R.string.memberzone_cant_change_password));
                                alert.setMessage(getString(R.string.memberzone_change_password_thirdparty_alert))
                                        .setPositiveButton(getString(R.string.login_process_confirm),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .show();
                            }

                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.VipMemberDisplayLink) {
                            // The group name becomes a relay URL from ApiUrls, and the shop type
                            // picks how it opens. FAMILY and PX use dedicated openers, COSMED
                            // loads it in ExtraUrlWebFragment through the "com.torlanix.extra.url"
                            // extra, NORMAL uses the web link opener with false, and any other
                            // shop type ignores the tap.
                            String groupName = ((MemberZoneItemModel) adapter
                                    .getItem(position)).displayLinkData
                                    .getGroupName();
                            switch (AppConfig.instance.getShopType()) {
                                case FAMILY:
                                    AppSettingsOpener.openFamilyLink(getActivity(),
                                            ApiUrls.getCustomLinkRelayUrl(groupName));
                                    break;
                                case PX:
                                    AppSettingsOpener.openPxLink(getActivity(),
                                            ApiUrls.getCustomLinkRelayUrl(groupName));
                                    break;
                                case COSMED: {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("com.torlanix.extra.url",
                                            ApiUrls.getCustomLinkRelayUrl(groupName));
                                    AppSettingsOpener.createNavigator(ExtraUrlWebFragment.class, bundle)
                                            .start(getActivity());
                                    break;
                                }
                                case NORMAL:
                                    AppSettingsOpener.openWebLink(getActivity(),
                                            ApiUrls.getCustomLinkRelayUrl(groupName), false);
                                    break;
                                default:
                                    break;
                            }
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.VipMemberOtherInfo) {
                            // Opens the consume-info list prepared in addVipMemberOtherInfo,
                            // titled with the member other info string. The third argument is
                            // null.
                            MemberZoneItemModel item1 = (MemberZoneItemModel) adapter.getItem(
                                    position);
                            AppSettingsOpener.openMemberOtherInfo(getActivity(),
                                    item1.consumeInfoList, null, getString(
                                            R.string.memberzone_member_other_info));
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.LoyaltyPoint) {
                            Navigator.openMemberZoneLoyaltyPoint(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.CouponPointExchange) {
                            Navigator.openCouponPointExchangeList(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.RegularOrder) {
                            AppSettingsOpener.createRegularOrderNavigator().start(getActivity());
                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.MemberRight) {

                            // Member rights open only when a wrapper, member data and benefit data
                            // are all present; otherwise the tap is ignored.
                            if (memberWrapper2 != null
                                    && memberWrapper2.vipMemberDataRoot != null
                                    && memberWrapper2.vipMemberBenefits.Data != null) {
                                AppSettingsOpener.openMemberRight(getActivity(),
                                        memberWrapper2.vipMemberBenefits.Data, false);
                            }

                        } else if (itemModel.type == MemberZoneItemModel.MemberZoneItem.Logout) {

                            // Logout asks for confirmation first, and Cancel has no listener, so
                            // it only closes the dialog. On OK the tap is logged and the data
                            // store is refreshed before navigating. Apps that require login go to
                            // the login page; others just clear the login state.
                            MessageDialog.Builder dialog = new MessageDialog.Builder(getActivity());
                            dialog.setMessage(R.string.user_confirm_logout);
                            dialog.setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ga
                                            AnalyticsTracker.logCategoryEvent(
                                                    getString(R.string.ga_category_ui_action),
                                                    getString(R.string.ga_action_member),
                                                    getString(R.string.ga_label_logout));

                                            TorlaNixApp.getDataStore().refresh();
                                            if (AppConfig.instance.isLoginRequired()) {
                                                AppSettingsOpener.openLoginPage(getActivity(),
                                                        null, null);
                                            } else {
                                                AppSettingsOpener.clearLoginState(getActivity());
                                            }
                                        }
                                    });
                            dialog.setNegativeButton(R.string.cancel, null);
                            dialog.cancelable = false;
                            dialog.show();
                        }
                    }
                });

        // The adapter starts empty here and gets its rows only from showMemberWrapper.
        this.recyclerView.setAdapter(this.adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, which is where memberInfoHelper was created, so the helper is ready
        // to supply the side bar adapter.
        super.setSideBarAdapter(memberInfoHelper.getSideBarAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // ga
        AnalyticsTracker.logViewScreen(getString(R.string.fa_vip_member), null, null);
        // Syncs the bottom navigation selection with this screen on every resume.
        NyBottomNavigationViewUtils.INSTANCE.determineNowSelectedId(getActivity());

        // The spinner shows on each resume and is hidden only at the end of showMemberWrapper.
        progressBar.setVisibility(View.VISIBLE);
        // A new wrapper per resume means data from an earlier load is never mixed into this one.
        // This inherited field is separate from memberWrapper2, which still holds the last shown
        // data until showMemberWrapper replaces it.
        memberWrapper = new MemberWrapper();
        if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
            // offline: show the cached member data if every required part was saved
            SharedPreferences preferences = MemberZoneDataSaver.getPreferences();
            // Only these six keys are required for the offline path. The other parts below are
            // loaded whether or not they were ever saved.
            if (preferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel")
                    && preferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdataroot")
                    && preferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata")
                    && preferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink")
                    && preferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus")
                    && preferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings")) {
                memberWrapper.vipMemberDataRoot = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdataroot"), VipMemberDataRoot.class);
                memberWrapper.vipMemberBenefits = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel"), VipMemberBenefitsModel.class);
                // The tier is read through the saver's own getter, while every other part goes
                // through loadString plus loadObject with its model class.
                memberWrapper.crmMemberTier = this.dataSaver.getCrmMemberTierData();
                memberWrapper.vipMemberDisplayLink = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink"), VipMemberDisplayLink.class);
                memberWrapper.nonVipOpenCardStatus = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.nonvipopencardpresentstatus"), PresentStatus.class);
                memberWrapper.openCardStatus = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.opencardpresentstatus"), PresentStatus.class);
                memberWrapper.birthdayStatus = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.birthdaypresentstatus"), PresentStatus.class);
                memberWrapper.crmShopMemberCard = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard"), CrmShopMemberCard.class);
                memberWrapper.crmMemberPromotion = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.crmmemberpromotion"), PromotionDiscount.class);
                memberWrapper.shippingStatus = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus"), ShippingStatus.class);
                memberWrapper.displaySettings = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings"), VIPMemberDisplaySettings.class);
                memberWrapper.fullCostGift = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.fullcostgift"), FullCostGift.class);
                memberWrapper.totalBalancePoint = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.totalbalancepoint"), TotalBalancePointData.class);
                memberWrapper.memberzoneSettings = MemberZoneDataSaver.loadObject(this.dataSaver.loadString(
                        "com.torlanix.memberzone.v2.memberzonedatasaver.memberzonesettings"), MemberzoneSettingListReturnCode.class);
                // Returning here skips checkPhantomMember, so an offline resume with a full cache
                // makes no further request from this method.
                this.showMemberWrapper(memberWrapper);
                return;
            }
        }
        // Reached when online, or when offline without all six cached parts.
        this.checkPhantomMember();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the outgoing bundle, so a later showMemberWrapper on this instance counts as a
        // refresh and does not open member info again.
        savedInstanceState = outState;
    }

    /**
     * Builds the whole list from the wrapper in a fixed order. First come the card, dashboard and
     * optional promotion. Then optional loyalty, exchange, present, reward, regular-order, member
     * info, level, link and other-info rows. It ends with the contact rows and the fixed rights,
     * password and logout rows. Reads vipMemberDataRoot, displaySettings, crmMemberTier and
     * shippingStatus directly, so those must be present.
     */
    @Override
    public final void showMemberWrapper(MemberWrapper memberWrapper) {
        this.memberWrapper2 = memberWrapper;

        // True after recreation from saved state or after onSaveInstanceState has run on this
        // instance.
        final boolean refreshed = savedInstanceState != null;

        // Opens member info on its own only when online, not refreshed, and VIP info is shown,
        // plus one more condition. That condition is MemberModule with an empty or Normal type
        // (compared case-insensitively), or LocationMember with a type other than LocationVip. For
        // example, LocationMember on with type "Normal" opens it, but type "LocationVip" under
        // only LocationMember does not.
        if (NetworkUtils.isNetworkAvailable(getContext()) &&
                !refreshed &&
                this.isVipMemberInfoShown() &&
                ((AppConfig.instance.isFeatureEnabled(FeatureModule.MemberModule)
                        && memberInfoHelper.getTypeDef().isEmpty()) ||
                        (AppConfig.instance.isFeatureEnabled(FeatureModule.MemberModule)
                                && memberInfoHelper.getTypeDef().equalsIgnoreCase(MemberStatusType.Normal.value))
                        || (AppConfig.instance.isFeatureEnabled(FeatureModule.LocationMember)
                        && !memberInfoHelper.getTypeDef()
                        .equalsIgnoreCase(MemberStatusType.LocationVip.value)))) {
            AppSettingsOpener.openMemberInfo(this.getActivity());
        }

        final ArrayList<Object> items = new ArrayList<>();
        MemberCardItem memberCardItem = new MemberCardItem();
        memberCardItem.member = this.memberWrapper2.vipMemberDataRoot.getDatum().getVipMemberInfo();
        memberCardItem.vipShopMemberCard = this.memberWrapper2.vipMemberDataRoot.getDatum().getVipShopMemberCard();
        memberCardItem.loyaltyPoint = this.memberWrapper2.totalBalancePoint;
        memberCardItem.displaySettings = this.memberWrapper2.displaySettings.Data;
        // When hasValidMemberCard() is true, the card also carries the CRM tier and shop card data
        // and is flagged as a CRM user. Otherwise those fields stay unset.
        if (hasValidMemberCard()) {
            memberCardItem.memberTier = this.memberWrapper2.crmMemberTier.Data;
            memberCardItem.shopMemberCardData = this.memberWrapper2.crmShopMemberCard.Data;
            memberCardItem.isCrmUser = true;
        } else {
            memberCardItem.isCrmUser = false;
        }
        items.add(memberCardItem);

        MemberZoneDashboardItem memberZoneDashboardItem = new MemberZoneDashboardItem();
        memberZoneDashboardItem.tradesInfo = this.memberWrapper2.vipMemberDataRoot.getDatum()
                .getTradesInfo();
        memberZoneDashboardItem.vipMember = this.memberWrapper2.vipMemberDataRoot.getDatum();
        memberZoneDashboardItem.shippingStatus = this.memberWrapper2.shippingStatus.Data;
        memberZoneDashboardItem.crmTier = this.memberWrapper2.crmMemberTier.Data;
        // The full-cost gift is optional; a missing gift leaves giftData null instead of failing.
        memberZoneDashboardItem.giftData = null != this.memberWrapper2.fullCostGift ?
                this.memberWrapper2.fullCostGift.Data : null;
        // Consumption details on the dashboard follow the same valid-card check as the CRM fields
        // on the card.
        memberZoneDashboardItem.showConsume = hasValidMemberCard();
        memberZoneDashboardItem.displaySettings = this.memberWrapper2.displaySettings.Data;
        items.add(memberZoneDashboardItem);

        // Exclusive Promotion
        if (hasValidMemberCard()) {
            MemberZoneExclusivePromotionItem memberZoneExclusivePromotionItem =
                    new MemberZoneExclusivePromotionItem();
            memberZoneExclusivePromotionItem.promotionDiscount =
                    this.memberWrapper2.crmMemberPromotion;
            items.add(memberZoneExclusivePromotionItem);
        }

        // Loyalty Point
        boolean isShowLoyaltyPoint =
                new LoyaltyPointSetting(this.getContext()).isEnabled() &&
                        this.memberWrapper2.displaySettings.Data.IsShowLoyaltyPointInfo;
        if (isShowLoyaltyPoint) {
            MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.LoyaltyPoint);
            items.add(item);
        }

        // Coupon Point Exchange
        boolean isShowExchange =
                new PointExchangeSetting(this.getContext()).isEnabled() &&
                        (this.memberWrapper2.displaySettings != null &&
                                this.memberWrapper2.displaySettings.Data != null &&
                                this.memberWrapper2.displaySettings.Data.IsShowPointExchangeECoupon);
        if (isShowExchange) {
            MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel
                    .MemberZoneItem.CouponPointExchange);
            items.add(item);
        }

        // Normal-status members may get the non-VIP open-card row, which also needs VIP info to be
        // shown. Any other status gets the regular open-card row. At most one of the two is added.
        if (MemberTierUtils.isNormalStatus(this.memberWrapper2.vipMemberDataRoot.getDatum()
                .getVipMember().getStatusTypeDef())) {
            if (MemberZoneFragment.isPresentEnabled(this.memberWrapper2.nonVipOpenCardStatus) ==
                    true && isVipMemberInfoShown()) {
                MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.NonVIPOpenCard);
                item.vipMemberDataRoot = this.memberWrapper2.vipMemberDataRoot;
                items.add(item);
            }
        } else {
            if (MemberZoneFragment.isPresentEnabled(this.memberWrapper2.openCardStatus) == true) {
                MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.OpenCard);
                items.add(item);
            }
        }

        // The birthday row depends only on its present status, whatever the member's status.
        if (MemberZoneFragment.isPresentEnabled(this.memberWrapper2.birthdayStatus) == true) {
            MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.Birthday);
            items.add(item);
        }

        if (AppConfig.instance.isFeatureEnabled(FeatureModule.LocationWizard) == true) {
            MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.RewardPoint);
            items.add(item);
        }
        // Regular-order rows come after the reward row and before member info.
        addRegularOrderItem(items);

        // The member info row needs VIP info to be visible and either member feature enabled; the
        // feature rules here are looser than the auto-open check above.
        if (isVipMemberInfoShown() &&
                (AppConfig.instance.isFeatureEnabled(FeatureModule.LocationMember)
                        || AppConfig.instance.isFeatureEnabled(FeatureModule.MemberModule))) {
            MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.MemberInfo);
            item.vipMemberDataRoot = this.memberWrapper2.vipMemberDataRoot;
            items.add(item);
        }

        if (hasValidMemberCard()) {
            MemberZoneItemModel item = new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.LevelDescription);
            item.crmMemberTier = this.memberWrapper2.crmMemberTier.Data;
            items.add(item);
        }

        // COSMED shops get display links whatever the member status; other shops get them only for
        // location VIP members.
        boolean isCosmed = AppConfig.instance.getShopType().equals(ShopType.COSMED);
        addVipMemberDisplayLinks(
                isCosmed, this.memberWrapper2.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef(),
                this.memberWrapper2.vipMemberDisplayLink, items);

        addVipMemberOtherInfo(items);

        // Contact us part
        items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.Question));
        items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.ShopQA));
        // Location book and invoice rows follow app-level config flags, while the question and
        // shop QA rows above are always present.
        if (AppConfig.locationBookEnabled.getValue()) {
            items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.LocationBook));
        }
        if (AppConfig.invoiceEnabled.getValue()) {
            items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.Invoice));
        }
        // These three rows are always appended last, so Logout is always the final row.
        items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.MemberRight));
        items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.ChangePassword));
        items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.Logout));
        // The full list is replaced and redrawn together on every call, with no incremental diff.
        this.adapter.setItems(items);
        this.adapter.notifyDataSetChanged();

        // Tier data is persisted only for non-normal members when a member feature is enabled.
        if (AppConfig.instance.isFeatureEnabled(FeatureModule.LocationMember) ||
                AppConfig.instance.isFeatureEnabled(FeatureModule.MemberModule)) {

            VipMemberDataRoot vipRoot = this.memberWrapper2.vipMemberDataRoot;
            boolean isNormalStatus = MemberTierUtils.isNormalStatus(vipRoot.getDatum()
                    .getVipMember().getStatusTypeDef());
            if (!isNormalStatus) {
                // memberTier
                memberInfoHelper.saveDataRoot(vipRoot);
                // Tier and gender are saved only when the status type is non-null; the data root
                // itself is saved before this check.
                if (vipRoot.getDatum().getVipMember().getStatusTypeDef() !=
                        null) {
                    memberInfoHelper.saveMemberTier(vipRoot);
                    memberInfoHelper.setGender(vipRoot.getDatum().getVipMemberInfo().getGender());
                }
            }
        }

        // Hidden only after the list is set, so the spinner covers the whole build.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Adds a regular-order row only when the settings call returned API0001. Each entry named
     * RegularPurchase that is enabled adds one row, so two such entries give two rows.
     */
    private void addRegularOrderItem(ArrayList<Object> items) {
        MemberzoneSettingListReturnCode memberzoneSettings = this.memberWrapper2.memberzoneSettings;
        if (memberzoneSettings != null && ApiReturnCode.API0001.name().equals(memberzoneSettings.getReturnCode())) {
            List<MemberzoneSettingList> data = memberzoneSettings.getData();
            for (MemberzoneSettingList consumeSetting : data) {
                if (MemberZoneSettingType.RegularPurchase.name().equals(consumeSetting.getName())) {
                    if (consumeSetting.isEnable()) {
                        items.add(new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.RegularOrder));
                    }
                }
            }
        }
    }

    /**
     * Adds one other-info row only when custom rules are visible and the rule list is non-empty.
     * Its list holds one CUSTOM entry per rule and then one FOOTER entry, so two rules give three
     * entries. The tap handler passes that list to openMemberOtherInfo.
     */
    private void addVipMemberOtherInfo(ArrayList<Object> items) {
        VipMemberData vipMemberData = this.memberWrapper2.vipMemberDataRoot.getDatum();

        if (this.memberInfoHelper.isCustomRuleVisible() &&
                vipMemberData.mVipMemberCustomRuleList != null &&
                !vipMemberData.mVipMemberCustomRuleList.isEmpty()) {
            ArrayList<MemberConsumeInfo> arrayList = new ArrayList<>();
            for (int i = 0; i < vipMemberData.mVipMemberCustomRuleList.size(); ++i) {
                MemberConsumeInfo memberConsumeInfo = new MemberConsumeInfo();
                memberConsumeInfo.title = vipMemberData.mVipMemberCustomRuleList.get(i).getRuleTitle();
                memberConsumeInfo.value = vipMemberData.mVipMemberCustomRuleList.get(i).getRuleValue();
                // Repeats the visibility flag, which the check above found true when entering this
                // branch.
                memberConsumeInfo.enabled = this.memberInfoHelper.isCustomRuleVisible();
                memberConsumeInfo.type = ConsumeInfoType.CUSTOM.value;
                arrayList.add(memberConsumeInfo);
            }
            // The last-update label and the trade-data timestamp are joined directly, so any
            // separator must come from the string resource.
            String sb = this.getContext().getString(R.string.memberzone_buydetail_lastupdate) +
                    vipMemberData.getTradesInfo().getLastTradesDataUpdatedDateTime();
            MemberConsumeInfo memberConsumeInfo2 = new MemberConsumeInfo();
            memberConsumeInfo2.title = sb;
            memberConsumeInfo2.type = ConsumeInfoType.FOOTER.value;
            arrayList.add(memberConsumeInfo2);
            MemberZoneItemModel otherInfo =
                    new MemberZoneItemModel(MemberZoneItemModel.MemberZoneItem.VipMemberOtherInfo);
            otherInfo.consumeInfoList = arrayList;
            items.add(otherInfo);
        }

    }

    /**
     * Static and driven only by its parameters, so it needs no fragment state. Display links apply
     * only to location VIP status or COSMED shops. Any return code other than API0001, or a null
     * or empty data list, adds nothing.
     */
    @VisibleForTesting
    private static void addVipMemberDisplayLinks(
            final boolean isCosmed,
            final String statusType,
            final VipMemberDisplayLink vipMemberDisplayLink,
            final ArrayList<Object> items) {
        if (MemberTierUtils.isLocationVipStatus(statusType) || isCosmed) {
            if (!ApiReturnCode.API0001.name().equals(vipMemberDisplayLink.getReturnCode()) ||
                    vipMemberDisplayLink.getData() == null ||
                    vipMemberDisplayLink.getData().size() <= 0) {
                return;
            }
            // Rows keep the server's order. A link is shown only if it is enabled and its position
            // toggles contain "MemberPersonalSection"; links without toggles are skipped.
            for (final VipMemberDisplayLinkData vipMemberDisplayLinkData : vipMemberDisplayLink.getData()) {
                if (vipMemberDisplayLinkData.getIsEnable() &&
                        vipMemberDisplayLinkData.getPositionToggles() != null &&
                        vipMemberDisplayLinkData.getPositionToggles().contains("MemberPersonalSection")) {
                    MemberZoneItemModel displayLinksItem = new MemberZoneItemModel(MemberZoneItemModel
                            .MemberZoneItem.VipMemberDisplayLink);
                    displayLinksItem.displayLinkData = vipMemberDisplayLinkData;
                    items.add(displayLinksItem);
                }
            }
        }
    }

    /**
     * Null-safe at every level. Message must equal "Success" exactly, so "success" or a null
     * message gives false, and the present button flag must also be set.
     */
    private static boolean isPresentEnabled(PresentStatus presentStatus) {
        return presentStatus != null && presentStatus.Message != null &&
                presentStatus.Message.equals("Success") && presentStatus.Data != null &&
                presentStatus.Data.EnablePresentBtn;
    }

    /**
     * Clears local data by refreshing the data store before the dialog appears, so the user is
     * already signed out while reading the alert. OK clears the login state and then opens the
     * login page. The isPhantom flag is not read here.
     */
    @Override
    public final void showPhantomMessage(String alert, boolean isPhantom) {
        // ga
        AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                getString(R.string.ga_action_member),
                getString(R.string.ga_label_logout));
        TorlaNixApp.getDataStore().refresh();
        MessageDialog.Builder dialog = new MessageDialog.Builder(this.getActivity());
        dialog.message = alert;
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettingsOpener.clearLoginState(getActivity());
                AppSettingsOpener.openLoginPage(getActivity(), null, null);
            }
        });
        // Not cancelable, so the only way out is OK, which leads to the login page.
        dialog.cancelable = false;
        dialog.show();
    }

    @Override
    public final ElevationLevel getLevel() {
        // The member zone reports the lowest elevation level.
        return ElevationLevel.LevelZero;
    }

    /**
     * Moves headerView by a third of the list's total vertical scroll offset and forwards events
     * to delegateListener when one is set. A null header still lets events reach the delegate.
     */
    public final static class ScrollParallaxListener extends RecyclerView.OnScrollListener {

        View headerView;
        private RecyclerView.OnScrollListener delegateListener;

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Uses the total offset rather than the dy delta, so the header position depends only
            // on where the list is, not on how it got there.
            int scrollY = recyclerView.computeVerticalScrollOffset();
            UiUtils.logWithCaller("---> scrollY: " + scrollY);

            if (this.headerView != null) {
                // An offset of 300 px gives a translation of 100 px. The header moves down 100
                // while the content moves up 300, so it appears to scroll at two thirds of the
                // content speed.
                this.headerView.setTranslationY((float) scrollY / 3.0F);
                UiUtils.logWithCaller("---> parallax translationY: " + dy);
            } else {
                UiUtils.logWithCaller("---> mPagerHeader is null , translationY: " + dy);
            }

            // The delegate runs after the header is moved and before the base callback.
            RecyclerView.OnScrollListener scrollListener = ScrollParallaxListener.this.delegateListener;
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }

            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Here the base callback runs before the delegate, the reverse of onScrolled.
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.OnScrollListener scrollListener = ScrollParallaxListener.this.delegateListener;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

    }
}

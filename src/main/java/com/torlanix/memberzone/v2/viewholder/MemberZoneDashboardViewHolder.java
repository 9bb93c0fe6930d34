/*
 * Fills one member-zone dashboard row with a trades-sum summary, three shipping-status counters, a
 * notification badge and a full-cost gift banner. The constructor looks up every child view once
 * and attaches the click handlers whose targets never depend on bound data. bind then reads a
 * MemberZoneDashboardItem and fills or hides each section in order: trades sum, shipping, badge,
 * gift. Trade totals are turned into MemberConsumeInfo lists, plus per-channel rows from
 * buildChannelConsumeInfo, which showTradesSum hands to the consume-detail screen through a click
 * listener on the summary layout.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.notify.NotifyMessagePrefs;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.FullCostGiftData;
import com.torlanix.data.model.memberzone.ShippingStatusData;
import com.torlanix.data.model.memberzone.TradesInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.memberzone.ConsumeInfoType;
import com.torlanix.memberzone.MemberStatusType;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.v2.MemberTierUtils;
import com.torlanix.memberzone.v2.item.MemberZoneDashboardItem;
import com.torlanix.notify.NotifyTab;
import com.torlanix.text.EllipsizedText;
import com.torlanix.text.TextEllipsizer;
import com.torlanix.text.TextHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Holder for the dashboard row; its view references are fixed after construction, while bind
 * rewrites their content for whichever item the holder currently shows.
 */
public class MemberZoneDashboardViewHolder extends BaseViewHolder {

    /**
     * Context of the row view, used by the click listeners for navigation and by bind for strings
     * and colors.
     */
    private Context context;
    private LinearLayout giftLayout;
    private TextView giftDateText;
    private TextView giftCostText;
    private TextView tradesSumTitle;
    private TextView tradesSumText;
    private TextView tradesSumUpdateTime;
    /**
     * Public only so tests can read it; showTradesSum either fills it with the limit date or
     * clears and hides it.
     */
    @VisibleForTesting
    public TextView tradesSumLimitTime;

    private ImageView tradesSumArrow;
    private TextView waitingShippingCount;
    private TextView shippingCount;
    private TextView arrivedCount;
    private TextView partialShippingView;
    private TextView notifyBadge;
    /**
     * Container for the whole trades-sum block; bind hides it in several cases, and showTradesSum
     * makes it visible again and uses it as the click target for the detail screen.
     */
    private View tradesSumLayout;

    public MemberZoneDashboardViewHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        this.giftLayout = (LinearLayout) itemView.findViewById(R.id.memberzone_dashboard_gift_bg);
        this.giftDateText = (TextView) itemView.findViewById(R.id.memberzone_dashboard_gift_date);
        this.giftCostText = (TextView) itemView.findViewById(R.id
                .memberzone_dashboard_gift_cost);
        this.tradesSumTitle = (TextView) itemView
                .findViewById(R.id.memberzone_dashboard_trades_sum_title);
        this.tradesSumText = (TextView) itemView
                .findViewById(R.id.memberzone_dashboard_trades_sum);
        this.tradesSumUpdateTime = (TextView) itemView
                .findViewById(R.id.memberzone_dashboard_trades_sum_updatetime);
        this.tradesSumLimitTime = (TextView) itemView
                .findViewById(R.id.memberzone_dashboard_trades_sum_limittime);
        this.tradesSumArrow = (ImageView) itemView
                .findViewById(R.id.memberzone_dashboard_trades_sum_arrow);

        // The three status blocks share one child layout, so the label and count views are looked
        // up inside each block rather than on itemView, where a lookup would find only the first
        // match.
        View waitingForShipping = itemView
                .findViewById(R.id.memberzone_dashboard_order_status_wait_for_shipping);
        ((TextView) waitingForShipping.findViewById(R.id.dashboard_order_status_item_text))
                .setText(R.string.memberzone_dashboard_order_wait_for_shipping);
        this.waitingShippingCount = (TextView) waitingForShipping
                .findViewById(R.id.dashboard_order_status_item_count);

        View shipping = itemView
                .findViewById(R.id.memberzone_dashboard_order_status_shipping);
        ((TextView) shipping.findViewById(R.id.dashboard_order_status_item_text))
                .setText(R.string.memberzone_dashboard_order_shipping);
        this.shippingCount = (TextView) shipping
                .findViewById(R.id.dashboard_order_status_item_count);

        View arrivedView = itemView
                .findViewById(R.id.memberzone_dashboard_order_status_delivery);
        ((TextView) arrivedView.findViewById(R.id.dashboard_order_status_item_text))
                .setText(R.string.memberzone_dashboard_order_delivery);
        this.arrivedCount = (TextView) arrivedView
                .findViewById(R.id.dashboard_order_status_item_count);

        // Shown or hidden by bind from HasPartialShippingFinish.
        this.partialShippingView = (TextView) itemView
                .findViewById(R.id.memberzone_dashboard_order_status_partial_shipping);

        // Navigation handlers are set once here because their targets do not change with the bound
        // item.
        View allOrderView = itemView.findViewById(R.id.memberzone_dashboard_order_button);
        allOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingsOpener.openOrderList(context);

            }
        });
        View notifyBtn = itemView.findViewById(R.id.memberzone_dashboard_notify);
        notifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notify center on the member-message tab, then records the tap as an
                // analytics event; the history and e-coupon buttons below follow the same
                // open-then-log pattern.
                AppSettingsOpener.openNotifyCenter(NotifyTab.MemberMessage).open(context);
                AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_ui_action),
                        context.getString(R.string.ga_member),
                        context.getString(R.string.ga_member_notify));

            }
        });

        View memberHistory = itemView.findViewById(R.id.memberzone_dashboard_history);
        memberHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingsOpener.getMemberHistory().open(context);
                AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_ui_action),
                        context.getString(R.string.ga_member),
                        context.getString(R.string.ga_member_history));
            }
        });

        View ecoupon = itemView.findViewById(R.id.memberzone_dashboard_ecoupon);
        ecoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMyCoupon(context);
                AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_ui_action),
                        context.getString(R.string.ga_member),
                        context.getString(R.string.ga_member_ecoupon));
            }
        });
        this.notifyBadge = (TextView) itemView
                .findViewById(R.id.memberzone_dashboard_notify_badge);
        // Looked up last, but bind and showTradesSum depend on it before any other trades-sum
        // view.
        this.tradesSumLayout = itemView.findViewById(R.id.memberzone_dashboard_trades_sum_layout);
    }

    /**
     * Reads the dashboard item, decides visibility and content section by section, and delegates
     * the trades-sum display to showTradesSum; the gift section is handled last because it may
     * return early.
     */
    @Override
    public void bind(Object data, int position) {

        // data must be a MemberZoneDashboardItem, otherwise the cast throws; its tradesInfo is
        // read unconditionally, so it must not be null.
        MemberZoneDashboardItem memberZoneViewData = (MemberZoneDashboardItem) data;
        TradesInfo tradesInfo = memberZoneViewData.tradesInfo;
        String tradesInfoUpdateTime = tradesInfo.getLastTradesDataUpdatedDateTime();

        // Stays false unless one of the two member feature modules is enabled, which in turn keeps
        // the detail arrow and click handler off in both trades-sum branches.
        boolean isVIPMember = false;
        if (AppConfig.instance.isModuleEnabled(FeatureModule.LocationMember) ||
                AppConfig.instance.isModuleEnabled(FeatureModule.MemberModule)) {
            String statusTypeDef = memberZoneViewData.vipMember.getVipMember().getStatusTypeDef();
            // Matches the status against both VIP kinds ignoring case; a null status counts as not
            // VIP.
            isVIPMember = statusTypeDef != null && ((MemberStatusType.Vip.typeDef.equalsIgnoreCase(statusTypeDef) || MemberStatusType.LocationVip.typeDef.equalsIgnoreCase(statusTypeDef)));
        }

        VIPMemberDisplaySettingsData displaySettings = memberZoneViewData.displaySettings;

        // Without display settings, the trades-sum block is hidden and only the shipping, badge
        // and gift sections are bound.
        if (displaySettings == null) {
            tradesSumLayout.setVisibility(View.GONE);
        } else {
            CrmMemberTier crmTier = memberZoneViewData.crmTier;
            // Stays empty when there is no tier or no end date, and is still passed on as the
            // limit text.
            String endDateTime = "";
            if (crmTier != null && crmTier.TradesSumEndDateTime != null) {
                endDateTime = DateRangeFormatter.format(crmTier.TradesSumEndDateTime).toString();
                // This far-future end date means the tier never expires
                if (endDateTime.equals("9999/12/31")) {
                    endDateTime = TorlaNixApp.context.getResources().getString(R.string.memberzone_forever);
                }
            }

            // showConsume picks the tier-aware branch over the total-only branch, and it is also
            // passed as isShowLimit, so the limit date line is visible only on this path.
            if (memberZoneViewData.showConsume) {
                if (!displaySettings.IsShowTierTradesSum && !displaySettings.IsShowTotalTradesSum) {
                    tradesSumLayout.setVisibility(View.GONE);
                } else {
                    BigDecimal tradesSumValue;
                    String tradesSumTitle;
                    // When tier sums are enabled, they win for the headline even if total sums are
                    // enabled too; otherwise the headline is location plus mobile, e.g. 1200 + 300
                    // gives 1500.
                    if (displaySettings.IsShowTierTradesSum) {
                        tradesSumValue = memberZoneViewData.crmTier.DailySummary.TradesSum;
                        tradesSumTitle = context.getString(R.string.memberzone_trades_sum_with_name, memberZoneViewData.crmTier.MemberCardName);
                    } else {
                        TradesInfo vipTradesInfo = memberZoneViewData.vipMember.getTradesInfo();
                        tradesSumValue = vipTradesInfo.getLocationTradesSum().add(vipTradesInfo.getMobileTradesSum());
                        tradesSumTitle = context.getString(R.string.memberzone_consumedetail_title_crm);
                    }

                    CrmMemberTier memberTier = memberZoneViewData.crmTier;
                    VipMemberData vipMember = memberZoneViewData.vipMember;

                    // Rows are appended in display-list order: optional tier row, total, online, a
                    // store or point row depending on status, then the footer.
                    ArrayList<MemberConsumeInfo> consumeInfoList = new ArrayList<>();

                    // The tier row reuses the ONLINE type but also carries the limit date, so it
                    // is the only row here with a limitDate.
                    if (displaySettings.IsShowTierTradesSum) {
                        MemberConsumeInfo consumeOnline = new MemberConsumeInfo();
                        consumeOnline.title = context.getString(R.string.memberzone_trades_sum_with_colon_and_name, memberTier.MemberCardName);
                        PriceFormatter tierFormatter = PriceFormatHelper.getInstance().createFormatter(memberTier.DailySummary.TradesSum);
                        tierFormatter.showSymbol = true;
                        consumeOnline.value = tierFormatter.toString();
                        consumeOnline.type = ConsumeInfoType.ONLINE.value;
                        consumeOnline.limitDate = context.getString(R.string.memberzone_limitdate, endDateTime);
                        consumeInfoList.add(consumeOnline);
                    }

                    MemberConsumeInfo consumeAll = new MemberConsumeInfo();
                    consumeAll.title = context.getString(R.string.memberzone_consumedetail_title_crm);
                    // The total row always sums location and mobile trades from the VIP member
                    // data, independent of which headline value was chosen above.
                    PriceFormatter allFormatter = PriceFormatHelper.getInstance().createFormatter(vipMember.getTradesInfo().getLocationTradesSum().add(vipMember.getTradesInfo().getMobileTradesSum()));
                    allFormatter.showSymbol = true;
                    consumeAll.value = allFormatter.toString();
                    consumeAll.type = ConsumeInfoType.TOTAL.value;
                    consumeInfoList.add(consumeAll);

                    MemberConsumeInfo consumeOnlineVIP = new MemberConsumeInfo();
                    consumeOnlineVIP.title = context.getString(R.string.memberzone_buydetail_total_consume_online);
                    PriceFormatter onlineFormatter = PriceFormatHelper.getInstance().createFormatter(vipMember.getTradesInfo().getMobileTradesSum());
                    onlineFormatter.showSymbol = true;
                    consumeOnlineVIP.value = onlineFormatter.toString();
                    consumeOnlineVIP.type = ConsumeInfoType.ONLINE.value;
                    consumeInfoList.add(consumeOnlineVIP);

                    // Status decides the store row: a plain VIP gets a store-total row, a location
                    // VIP gets the same location sum titled as points with isPoint set, and any
                    // other status gets no store row.
                    if (MemberStatusType.Vip.typeDef.equalsIgnoreCase(vipMember.getVipMember().getStatusTypeDef())) {
                        MemberConsumeInfo consumeOffline = new MemberConsumeInfo();
                        consumeOffline.title = context.getString(R.string.memberzone_buydetail_total_consume);
                        PriceFormatter offlineFormatter = PriceFormatHelper.getInstance().createFormatter(vipMember.getTradesInfo().getLocationTradesSum());
                        offlineFormatter.showSymbol = true;
                        consumeOffline.value = offlineFormatter.toString();
                        consumeOffline.type = ConsumeInfoType.STORE.value;
                        consumeInfoList.add(consumeOffline);
                    } else if (MemberStatusType.LocationVip.typeDef.equalsIgnoreCase(vipMember.getVipMember().getStatusTypeDef())) {
                        MemberConsumeInfo point = new MemberConsumeInfo();
                        point.title = context.getString(R.string.memberzone_consume_point_title);
                        PriceFormatter pointFormatter = PriceFormatHelper.getInstance().createFormatter(vipMember.getTradesInfo().getLocationTradesSum());
                        pointFormatter.showSymbol = true;
                        point.value = pointFormatter.toString();
                        point.type = ConsumeInfoType.STORE.value;
                        consumeInfoList.add(point);
                        // Setting isPoint after add still takes effect, because the list holds the
                        // same object.
                        point.isPoint = true;
                    }
                    // The footer title is the label string with the raw update-time text appended,
                    // not reformatted.
                    String updateInfo = context.getString(R.string.memberzone_buydetail_lastupdate) + vipMember.getTradesInfo().getLastTradesDataUpdatedDateTime();
                    MemberConsumeInfo footer = new MemberConsumeInfo();
                    footer.title = updateInfo;
                    footer.type = ConsumeInfoType.FOOTER.value;
                    consumeInfoList.add(footer);

                    // Channel rows are built only for a location-VIP status as judged by
                    // MemberTierUtils; otherwise an empty list reaches the detail screen.
                    ArrayList<MemberConsumeInfo> channelInfo = new ArrayList<>();
                    if (MemberTierUtils.isLocationVipStatus(memberZoneViewData.vipMember.getVipMember().getStatusTypeDef())) {
                        channelInfo = buildChannelConsumeInfo(memberZoneViewData.vipMember);
                    }

                    // The detail arrow and click handler need both a VIP status and enabled total
                    // sums; isShowLimit is always true on this path.
                    showTradesSum(tradesSumValue, tradesSumTitle, tradesInfoUpdateTime, endDateTime,
                            consumeInfoList,
                            channelInfo,
                            isVIPMember && displaySettings.IsShowTotalTradesSum, memberZoneViewData.showConsume
                    );
                }
            } else if (displaySettings.IsShowTotalTradesSum) {
                // The headline sums the item's own tradesInfo, while the rows below read the VIP
                // member's tradesInfo.
                BigDecimal tradesSumValue = tradesInfo.getLocationTradesSum().add(tradesInfo.getMobileTradesSum());
                String tradesSumTitle = context.getString(R.string.memberzone_trades_sum);

                VipMemberData vipMemberData = memberZoneViewData.vipMember;
                // Location VIP is detected by comparing the lower-cased status with a string
                // resource, so a null status here would throw rather than count as non-VIP.
                boolean IsLocationVip = context.getString(R.string.member_zone_location_vip).equals(vipMemberData.getVipMember().getStatusTypeDef().toLowerCase());

                ArrayList<MemberConsumeInfo> consumeInfoList = new ArrayList<>();
                MemberConsumeInfo consumeOffline = new MemberConsumeInfo();
                consumeOffline.title = context.getString(R.string.memberzone_consumedetail_title);
                PriceFormatter totalFormatter = PriceFormatHelper.formatWithDefaults(vipMemberData.getTradesInfo().getLocationTradesSum()
                        .add(vipMemberData.getTradesInfo().getMobileTradesSum()));
                totalFormatter.showSymbol = true;
                consumeOffline.value = totalFormatter.toString();
                consumeOffline.type = ConsumeInfoType.TOTAL.value;
                // Inserting at 0, 1 and 2 into an empty list places rows in that order, the same
                // as appending; the footer then lands at index 3.
                consumeInfoList.add(0, consumeOffline);

                MemberConsumeInfo consumeOnline = new MemberConsumeInfo();
                consumeOnline.title = context.getString(R.string.memberzone_buydetail_total_consume_online);
                PriceFormatter onlineFormatter = PriceFormatHelper.formatWithDefaults(vipMemberData.getTradesInfo().getMobileTradesSum());
                onlineFormatter.showSymbol = true;
                consumeOnline.value = onlineFormatter.toString();
                consumeOnline.type = ConsumeInfoType.ONLINE.value;
                consumeInfoList.add(1, consumeOnline);

                MemberConsumeInfo point = new MemberConsumeInfo();
                // The third row always exists on this path: titled as points with isPoint set for
                // a location VIP, or as the store total otherwise, both showing the location sum.
                if (IsLocationVip) {
                    point.title = context.getString(R.string.memberzone_consume_point_title);
                } else {
                    point.title = context.getString(R.string.memberzone_buydetail_total_consume);
                }
                point.isPoint = IsLocationVip;
                PriceFormatter storeFormatter = PriceFormatHelper.formatWithDefaults(vipMemberData.getTradesInfo().getLocationTradesSum());
                storeFormatter.showSymbol = true;
                point.value = storeFormatter.toString();
                point.type = ConsumeInfoType.STORE.value;
                consumeInfoList.add(2, point);

                String updateInfo = context.getString(R.string.memberzone_buydetail_lastupdate) + vipMemberData.getTradesInfo().getLastTradesDataUpdatedDateTime();
                MemberConsumeInfo footer = new MemberConsumeInfo();
                footer.title = updateInfo;
                footer.type = ConsumeInfoType.FOOTER.value;
                consumeInfoList.add(footer);

                // Channel rows are built here regardless of status, and because showConsume is
                // false on this path, showTradesSum hides the limit date.
                showTradesSum(tradesSumValue, tradesSumTitle, tradesInfoUpdateTime, endDateTime,
                        consumeInfoList,
                        buildChannelConsumeInfo(memberZoneViewData.vipMember),
                        isVIPMember, memberZoneViewData.showConsume
                );
            } else {
                // Total sums disabled with showConsume off leaves nothing to show, so the block is
                // hidden.
                tradesSumLayout.setVisibility(View.GONE);
            }

        }

        ShippingStatusData shippingStatusData = memberZoneViewData.shippingStatus;
        // When there is no shipping data, the counters and partial-shipping label keep whatever an
        // earlier bind of this holder set.
        if (shippingStatusData != null) {
            setOrderCount(waitingShippingCount, shippingStatusData.WaitingToShippingCount);
            setOrderCount(shippingCount, shippingStatusData.ShippingFinishCount);
            setOrderCount(arrivedCount, shippingStatusData.ShippingArrivedCount);
            if (shippingStatusData.HasPartialShippingFinish) {
                partialShippingView.setVisibility(View.VISIBLE);
            } else {
                partialShippingView.setVisibility(View.GONE);
            }
        }

        // Badge state is read from preferences on every bind, so it follows the stored flag rather
        // than the item.
        NotifyMessagePrefs badgeChecker = new NotifyMessagePrefs(context);
        if (badgeChecker.hasNotifyMessage()) {
            notifyBadge.setVisibility(View.VISIBLE);
        } else {
            notifyBadge.setVisibility(View.GONE);
        }


        // Gift is the last section, so returning early here skips nothing else.
        if (memberZoneViewData.giftData == null) {
            giftLayout.setVisibility(View.GONE);
            return;
        }

        FullCostGiftData giftData = memberZoneViewData.giftData;
        TorlanixDate date = giftData.getEndDateTime();
        // The time zone id is built by prefixing "GMT" to the date's timezone text, and the
        // instant is formatted with the app's date pattern in that zone.
        String dateString = DateUtils.formatDateInZone(date.getTimeLong(), DateUtils.getDateFormatPattern(), TimeZone.getTimeZone("GMT" + date.getTimezone()));
        giftLayout.setVisibility(View.VISIBLE);
        giftDateText.setText(context.getString(R.string.memberzone_dashboard_gift_date, dateString));
        PriceFormatter costFormatter = PriceFormatHelper.getInstance().createFormatter(giftData.getStillNeedCost());
        costFormatter.showSymbol = true;
        // The gift count passes through a price formatter with the currency symbol on, just like
        // the remaining cost.
        PriceFormatter giftCountFormatter = PriceFormatHelper.getInstance().createFormatter(
                giftData.getGiftCount(giftData.getWillGetPresents()));
        giftCountFormatter.showSymbol = true;
        // Html.fromHtml lets markup in the string resource style the two inserted values.
        giftCostText.setText(Html.fromHtml(context.getString(
                R.string.memberzone_dashboard_gift_cost,
                costFormatter.toString(),
                giftCountFormatter.toString())));
    }

    /**
     * Formats the headline amount, writes the title, update and limit texts, and makes the block
     * clickable into the consume-detail screen only for VIP members; it re-sets every view it
     * touches, so a recycled holder shows no leftovers.
     */
    @VisibleForTesting
    private void showTradesSum(BigDecimal tradesSumValue, String tradesSumTitle, String updateTime, String limitTime,
                               final ArrayList<MemberConsumeInfo> consumeInfoList, final ArrayList<MemberConsumeInfo> channelConsumeInfoList, boolean isVipMember, boolean isShowLimit) {
        PriceFormatter tradesSumFormatter = PriceFormatHelper.formatWithDefaults(tradesSumValue);
        tradesSumFormatter.showSymbol = true;
        String tradesSum = tradesSumFormatter.toString();

        // The formatted amount with its symbol is wrapped and passed through TextEllipsizer before
        // display.
        TextHolder textHolder = new TextHolder(tradesSum);
        EllipsizedText ellipsizer = new TextEllipsizer(textHolder, 20);

        // Made visible here because an earlier bind of this holder may have hidden the block.
        tradesSumLayout.setVisibility(View.VISIBLE);
        this.tradesSumTitle.setText(tradesSumTitle);
        this.tradesSumText.setText(TextUtils.concat(ellipsizer.getEllipsized()));

        // updateTime is inserted as given, so a null or empty value shows up as such in the text.
        tradesSumUpdateTime.setText(TorlaNixApp.context.getResources().getString(R.string.memberzon_update, updateTime));
        if (isShowLimit) {
            tradesSumLimitTime.setText(TorlaNixApp.context.getResources().getString(R.string.memberzone_limitdate, limitTime));
            tradesSumLimitTime.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a later visible state never shows a stale
            // date.
            tradesSumLimitTime.setText("");
            tradesSumLimitTime.setVisibility(View.GONE);
        }

        if (isVipMember) {
            tradesSumArrow.setVisibility(View.VISIBLE);
            // The listener captures both lists, and the detail screen receives them exactly as
            // built in bind, in that order.
            tradesSumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_category_ui_action),
                            context.getString(R.string.ga_action_location_member),
                            context.getString(R.string.ga_label_consume_record));
                    AppSettingsOpener.openConsumeDetail(context,
                            consumeInfoList,
                            channelConsumeInfoList,
                            context.getString(R.string.memberzone_buydetail_actionbartitle));
                }
            });
        } else {
            tradesSumArrow.setVisibility(View.GONE);
            // The listener is removed so a recycled holder cannot open the detail of a member
            // bound earlier.
            tradesSumLayout.setOnClickListener(null);
        }
    }

    /**
     * Shows the count and colors it: for example 3 is drawn red to draw attention, while 0 is
     * drawn black.
     */
    private void setOrderCount(TextView textView, int count) {
        textView.setText(String.valueOf(count));
        if (count > 0) {
            textView.setTextColor(context.getResources().getColor(R.color.cms_color_regularRed));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.cms_color_black));
        }
    }

    /**
     * Turns each channel of the member into one row with its name and value; a null or empty
     * channel list gives an empty list, never null.
     */
    private static ArrayList<MemberConsumeInfo> buildChannelConsumeInfo(VipMemberData vipMemberData) {
        ArrayList<MemberConsumeInfo> channelInfoList = new ArrayList<>();
        if (vipMemberData.mVipMemberChannelList != null && vipMemberData.mVipMemberChannelList.size() > 0) {
            for (int i = 0; i < vipMemberData.mVipMemberChannelList.size(); i++) {
                MemberConsumeInfo channelInfo = new MemberConsumeInfo();
                channelInfo.title = vipMemberData.mVipMemberChannelList.get(i).getChannelName();
                channelInfo.value = vipMemberData.mVipMemberChannelList.get(i).getChannelValue();
                // Only a channel type that equals the LOCATION value after lower-casing is typed
                // LOCATION, so "Location" qualifies if that value is "location"; every other type
                // becomes OTHER, and a null type would throw.
                if (ConsumeInfoType.LOCATION.value.equals(vipMemberData.mVipMemberChannelList.get(i).getChannelType().toLowerCase())) {
                    channelInfo.type = ConsumeInfoType.LOCATION.value;
                } else {
                    channelInfo.type = ConsumeInfoType.OTHER.value;
                }

                channelInfoList.add(channelInfo);
            }
        }
        return channelInfoList;
    }
}

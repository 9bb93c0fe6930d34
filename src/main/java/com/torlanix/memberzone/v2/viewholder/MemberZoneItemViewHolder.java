/*
 * Binds one row of the member zone list: the row's item type decides its accessibility
 * description, its title and an optional small badge shown in the notice view. bind first captures
 * the display metrics and restyles the two badge backgrounds. A chain of type checks then sets the
 * title and calls setNotice, which uses those metrics for its padding. Each branch of the chain
 * sets both the title and the badge, so a recycled view does not keep the previous row's badge for
 * any type the chain handles.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLinkData;
import com.torlanix.memberzone.MemberStatusType;
import com.torlanix.memberzone.v2.MemberTierUtils;
import com.torlanix.memberzone.v2.item.MemberZoneItemModel;

public class MemberZoneItemViewHolder extends BaseViewHolder {

    /**
     * Rounded badge backgrounds owned by this holder and reused on every bind. alertBackground
     * goes with the white-text "not completed" and "important" badges, and noticeBackground goes
     * with the "new" badges.
     */
    private GradientDrawable alertBackground = new GradientDrawable();
    private GradientDrawable noticeBackground = new GradientDrawable();
    /**
     * Set in bind and read by setNotice for its padding, so setNotice relies on bind having run
     * first.
     */
    private DisplayMetrics displayMetrics;
    private TextView title;
    private TextView notice;

    public MemberZoneItemViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.memberzone_item_title);
        notice = v.findViewById(R.id.memberzone_item_notice);
    }

    @Override
    public final void bind(Object itemData, int position) {
        // The adapter must pass a MemberZoneItemModel here, or this cast throws
        // ClassCastException.
        MemberZoneItemModel memberZoneData = (MemberZoneItemModel) itemData;
        displayMetrics = itemView.getResources().getDisplayMetrics();

        // Color and a 2dp corner radius are reapplied on each bind, converted to pixels with the
        // current metrics.
        alertBackground.setColor(CmsColorHelper.getInstance().getRedColor(-1));
        alertBackground.setCornerRadius(DisplayUtils.dpToPx(2, displayMetrics));
        noticeBackground.setColor(CmsColorHelper.getInstance().getRedAlpha8Color(-1));
        noticeBackground.setCornerRadius(DisplayUtils.dpToPx(2, displayMetrics));

        CharSequence contentDescription;
        // Types without a case get null, which clears a description left by an earlier row when
        // the view is recycled.
        switch (memberZoneData.type) {
            case LoyaltyPoint:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_loyalty_point);
                break;
            case CouponPointExchange:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_redeem_point);
                break;
            case RewardPoint:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_location_point);
                break;
            case MemberInfo:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_info);
                break;
            case Question:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_question);
                break;
            case ShopQA:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_qa);
                break;
            case LocationBook:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_receiver);
                break;
            case Invoice:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_invoice);
                break;
            case MemberRight:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_right);
                break;
            case ChangePassword:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_password);
                break;
            case Logout:
                contentDescription = AppInitializer.application.getString(R.string.content_des_member_zone_item_logout);
                break;
            default:
                contentDescription = null;
                break;
        }
        itemView.setContentDescription(contentDescription);

        // The title is the same in both branches. The "new" badge appears only when member data
        // exists and MemberTierUtils reports a normal status. Without member data the badge is
        // cleared.
        if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.NonVIPOpenCard) {
            VipMemberDataRoot vipMemberDataRoot = memberZoneData.vipMemberDataRoot;
            if (vipMemberDataRoot == null || !MemberTierUtils.isNormalStatus(vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef())) {
                title.setText(R.string.memberzone_store_opengift);
                setNotice(null, null, null);
            } else {
                title.setText(R.string.memberzone_store_opengift);
                setNotice(R.string.memberzone_item_notice_new, CmsColorHelper.getInstance().getRedAlpha60Color(AppInitializer.application.getResources().getColor(R.color.cms_color_regularRed)), noticeBackground);
            }
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.OpenCard) {
            // OpenCard, like Birthday below, shows the "new" badge unconditionally.
            title.setText(R.string.memberzone_store_opengift);
            setNotice(R.string.memberzone_item_notice_new, CmsColorHelper.getInstance().getRedAlpha60Color(AppInitializer.application.getResources().getColor(R.color.cms_color_regularRed)), noticeBackground);

        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.Birthday) {
            title.setText(R.string.memberzone_birthday_gift);
            setNotice(R.string.memberzone_item_notice_new, CmsColorHelper.getInstance().getRedAlpha60Color(AppInitializer.application.getResources().getColor(R.color.cms_color_regularRed)), noticeBackground);

        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.RewardPoint) {
            title.setText(R.string.memberzone_reward_point_title);
            setNotice(null, null, null);

        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.MemberInfo) {

            // Starts false, so a missing data root or a null status leads to the "not completed"
            // alert.
            boolean isMemberDataIsSet = false;

            if (memberZoneData.vipMemberDataRoot != null) {
                String statusTypeDef = memberZoneData.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef();
                if (statusTypeDef != null) {
                    // The member data counts as complete once the status reaches the level required by the enabled modules
                    int requiredLevel = MemberStatusType.Normal.level;
                    // LocationMember is checked before MemberModule, so when both are enabled the
                    // stricter LocationVip level applies. For example, with LocationMember on, a
                    // status whose level is below LocationVip.level counts as incomplete.
                    if (AppConfig.instance.isModuleEnabled(FeatureModule.LocationMember)) {
                        requiredLevel = MemberStatusType.LocationVip.level;
                    } else if (AppConfig.instance.isModuleEnabled(FeatureModule.MemberModule)) {
                        requiredLevel = MemberStatusType.Vip.level;
                    }
                    isMemberDataIsSet = MemberStatusType.getLevel(statusTypeDef) >= requiredLevel;
                }
            }

            if (isMemberDataIsSet) {
                title.setText(R.string.memberzone_memberdata);
                setNotice(null, null, null);
            } else {
                title.setText(R.string.memberzone_memberdata);
                // Incomplete member data shows "not completed" in white-derived text on the red
                // alert background.
                setNotice(
                        R.string.memberzone_not_completed,
                        CmsColorHelper.getInstance().getWhiteColor(AppInitializer.application.getResources().getColor(R.color.cms_color_regularRed)),
                        alertBackground
                );
            }
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.LevelDescription) {
            title.setText(R.string.memberzone_member_level_description);

            // A null tier skips the date check and clears the badge.
            final CrmMemberTier memberTier = memberZoneData.crmMemberTier;
            // The "important" badge shows when DateUtils.isBeforeDaysFromNow reports true for the
            // tier end time and a 60-day window.
            if (memberTier != null &&
                    DateUtils.isBeforeDaysFromNow(memberTier.EndDateTime.getTimeLong(), 60)) {
                setNotice(
                        R.string.memberzone_important,
                        CmsColorHelper.getInstance().getWhiteColor(AppInitializer.application.getResources().getColor(R.color.cms_color_regularRed)),
                        alertBackground
                );
            } else {
                setNotice(null, null, null);
            }
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.Question) {
            title.setText(R.string.memberzone_question);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.ShopQA) {
            title.setText(R.string.memberzone_shop_qa);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.LocationBook) {
            title.setText(R.string.memberzone_location_book);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.Invoice) {
            title.setText(R.string.memberzone_invoice_book);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.ChangePassword) {
            title.setText(R.string.memberzone_change_password_title);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.VipMemberDisplayLink) {
            final VipMemberDisplayLinkData displayLink = memberZoneData.displayLinkData;
            // The title comes from the link's own display text, not a string resource.
            // displayLinkData is dereferenced without a check, so it must be set for this type.
            title.setText(displayLink.getDisplayText());
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.VipMemberOtherInfo) {
            title.setText(R.string.memberzone_member_other_info);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.LoyaltyPoint) {
            title.setText(R.string.memberzone_loyalty_point);
            setNotice(null, null, null);
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.CouponPointExchange) {
            title.setText(R.string.memberzone_coupon_point_exchange);
            // Uses the same "new" badge text, colors and background as the open-card and birthday
            // entries.
            setNotice(
                    R.string.memberzone_item_notice_new,
                    CmsColorHelper.getInstance().getRedAlpha60Color(AppInitializer.application.getResources().getColor(R.color.cms_color_regularRed)),
                    noticeBackground
            );
        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.RegularOrder) {
            title.setText(R.string.memberzone_regular_order);
            setNotice(null, null, null);

        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.Logout) {
            title.setText(R.string.action_logout);
            setNotice(null, null, null);

        } else if (memberZoneData.type == MemberZoneItemModel.MemberZoneItem.MemberRight) {
            title.setText(R.string.action_memberright);
            setNotice(null, null, null);
        }
    }

    /**
     * Null arguments fall back to defaults: no resource gives empty text, no color gives white,
     * and no drawable removes the background. setNotice(null, null, null) therefore yields a blank
     * badge with no background.
     */
    private void setNotice(Integer resId, @ColorInt Integer textColor, Drawable drawable) {
        if (resId == null) {
            notice.setText("");
        } else {
            notice.setText(resId);
        }
        if (textColor == null) {
            notice.setTextColor(Color.WHITE);
        } else {
            notice.setTextColor(textColor);
        }
        notice.setBackground(drawable);
        // Padding is set after setBackground because setting a background can replace the view's
        // padding with the drawable's. The result is 5dp on the sides and 2dp on the top and
        // bottom.
        notice.setPadding(DisplayUtils.dpToPx(5, displayMetrics),
                DisplayUtils.dpToPx(2, displayMetrics),
                DisplayUtils.dpToPx(5, displayMetrics),
                DisplayUtils.dpToPx(2, displayMetrics));
    }
}

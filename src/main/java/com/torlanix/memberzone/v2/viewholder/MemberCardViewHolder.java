/*
 * Fills the member card header of the member zone from a MemberCardItem. bind sets the gradient
 * background, the loyalty-point and favorite-store rows, the card image, the name or welcome text,
 * the tier and its expiry, and the barcode state. CRM users see tier details with a clickable
 * level icon. Other users see a default card image and a card name from MemberCardHelper, each in
 * its own layout with the other hidden. Click handlers set in bind open the loyalty-point screen,
 * a store pickup page, or the tier info page.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.memberzone.v2.MemberTierUtils;
import com.torlanix.memberzone.v2.item.MemberCardItem;
import com.torlanix.point.LoyaltyPointSetting;
import com.torlanix.membercard.MemberCardHelper;
import com.torlanix.ui.MemberCardView;

import java.util.TimeZone;

public class MemberCardViewHolder extends BaseViewHolder {
    private View cardInfoLayout;
    /**
     * Built once per holder from the item view's context; used only for the card name shown to
     * non-CRM users.
     */
    private MemberCardHelper cardHelper;
    private MemberCardView memberCardView;
    private LinearLayout favStoreLayout;
    private TextView favStoreNameText;
    private TextView favStoreArrowText;
    private TextView levelText;
    private ImageView levelExplanationIcon;
    private LinearLayout loyaltyPointLayout;
    private TextView loyaltyPointText;
    private TextView loyaltyArrowText;
    private TextView nonCrmLevelText;
    private View nonCrmInfoLayout;
    private TextView nonCrmUserNameText;
    /**
     * Same view as itemView; used for resources, the background and the context for navigation.
     */
    public View rootView;
    private TextView expirationText;
    private TextView favStoreTitleText;
    private TextView userNameText;

    /**
     * All child views are looked up once here, so bind only sets their contents.
     */
    public MemberCardViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.memberCardView = (MemberCardView) itemView.findViewById(R.id.membercard_card_view);
        this.userNameText = (TextView) itemView.findViewById(R.id.membercard_username_text);
        this.levelText = (TextView) itemView.findViewById(R.id.membercard_level_text);
        this.expirationText = (TextView) itemView.findViewById(R.id.membercard_expiration_date);
        this.levelExplanationIcon = (ImageView) itemView.findViewById(R.id.membercard_level_explanation);
        this.nonCrmUserNameText = (TextView) itemView.findViewById(R.id.membercard_username_text_non_crm);
        this.nonCrmLevelText = (TextView) itemView.findViewById(R.id.membercard_level_text_non_crm);
        this.cardInfoLayout = itemView.findViewById(R.id.membercard_info_layout);
        this.nonCrmInfoLayout = itemView.findViewById(R.id.membercard_info_layout_non_crm);
        this.loyaltyPointLayout = (LinearLayout) itemView.findViewById(R.id.membercard_loyalty_point_view);
        this.loyaltyPointText = (TextView) itemView.findViewById(R.id.membercard_loyalty_point);
        this.loyaltyArrowText = (TextView) itemView.findViewById(R.id.membercard_loyalty_arrow);
        this.favStoreLayout = (LinearLayout) itemView.findViewById(R.id.membercard_fav_store_view);
        this.favStoreTitleText = (TextView) itemView.findViewById(R.id.membercard_fav_store_title);
        this.favStoreNameText = (TextView) itemView.findViewById(R.id.membercard_fav_store_name);
        this.favStoreArrowText = (TextView) itemView.findViewById(R.id.membercard_fav_store_arrow);
        this.cardHelper = new MemberCardHelper(itemView.getContext());
    }

    @Override // com.torlanix.base.views.viewholder.BaseViewHolder
    public final void bind(Object item, int position) {
        MemberCardItem memberCardItem = (MemberCardItem) item;
        // Used only by the non-CRM branch below, to color its name and level text.
        int subThemeColor = CmsColorHelper.getInstance().getSubThemeColor(TorlaNixApp.application.getResources().getColor(R.color.font_member_card), R.color.default_sub_theme_color);
        int blackTitleColor = CmsColorHelper.getInstance().getBlack20Color(TorlaNixApp.application.getResources().getColor(R.color.font_Title_on11Color));
        // A new LoyaltyPointSetting is read on every bind. The loyalty row is updated only when
        // both this setting and the item's display flag are on; otherwise its visibility is left
        // as it was.
        boolean showLoyaltyPoints = new LoyaltyPointSetting(TorlaNixApp.application.getApplicationContext()).isEnabled();
        if (showLoyaltyPoints && memberCardItem.displaySettings.IsShowLoyaltyPointInfo) {
            // Both the loyalty object and its total balance must be non-null; if either is
            // missing, the row is hidden with 8 (GONE).
            boolean hasLoyaltyPoint = (memberCardItem.loyaltyPoint == null || memberCardItem.loyaltyPoint.getTotalBalancePoint() == null) ? false : true;
            if (hasLoyaltyPoint) {
                this.loyaltyPointLayout.setVisibility(0);
                // The balance is inserted into the price_format string resource.
                this.loyaltyPointText.setText(this.rootView.getResources().getString(R.string.price_format, memberCardItem.loyaltyPoint.getTotalBalancePoint()));
                this.loyaltyArrowText.setTextColor(blackTitleColor);
                this.loyaltyPointLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        MemberCardViewHolder.this.onLoyaltyPointClicked(view);
                    }
                });
            } else {
                this.loyaltyPointLayout.setVisibility(8);
            }
        }
        // When favorite locations are disabled, the row is left untouched. When enabled, it is
        // always shown, and its click target depends on whether a named location exists.
        if (memberCardItem.displaySettings.IsEnableFavoriteLocation) {
            this.favStoreLayout.setVisibility(0);
            // With no location, or one whose name is null or empty, the row keeps its existing
            // texts and a click opens the pickup URL built from a null id.
            if (memberCardItem.member.getFavoriteLocation() == null || StringUtils.isNullOrEmpty(memberCardItem.member.getFavoriteLocation().getName())) {
                this.favStoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        MemberCardViewHolder.this.onFavoriteStoreClicked(view);
                    }
                });
            } else {
                // With a named location, its name and arrow are shown in black and a click opens
                // the pickup page for that location's id.
                this.favStoreNameText.setText(memberCardItem.member.getFavoriteLocation().getName());
                this.favStoreNameText.setTextColor(this.itemView.getContext().getResources().getColor(R.color.cms_color_black));
                this.favStoreArrowText.setTextColor(this.itemView.getContext().getResources().getColor(R.color.cms_color_black));
                this.favStoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        MemberCardViewHolder.this.onFavoriteLocationClicked(memberCardItem, view);
                    }
                });
            }
        }
        // The background is a gradient between the style color and the gradient color, each passed
        // through getBlack94Color; type 0 is a linear gradient.
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[]{CmsColorHelper.getInstance().getBlack94Color(TorlaNixApp.application.getResources().getColor(R.color.bg_stylecolor)), CmsColorHelper.getInstance().getBlack94Color(TorlaNixApp.application.getResources().getColor(R.color.bg_gradient))});
        gradient.setGradientType(0);
        gradient.setGradientRadius(270.0f);
        this.rootView.setBackground(gradient);
        // CRM users get the tier card image, tier name and expiry in cardInfoLayout, and the
        // non-CRM layout is hidden.
        if (memberCardItem.isCrmUser) {
            this.cardInfoLayout.setVisibility(0);
            this.nonCrmInfoLayout.setVisibility(8);
            this.memberCardView.setCardImg(memberCardItem.memberTier.MemberCardImagePath);
            this.levelText.setText(memberCardItem.memberTier.MemberCardName);
            this.levelText.setTextColor(blackTitleColor);
            // A null or empty full name falls back to the welcome string; the non-CRM branch does
            // the same.
            if (!StringUtils.isNullOrEmpty(memberCardItem.member.getFullName())) {
                this.userNameText.setText(memberCardItem.member.getFullName());
            } else {
                this.userNameText.setText(R.string.memberzone_hello_welcom);
            }
            this.userNameText.setTextColor(CmsColorHelper.getInstance().getRegularColor(TorlaNixApp.application.getResources().getColor(R.color.font_Title_on11Color)));
            TorlanixDate endDate = memberCardItem.memberTier.EndDateTime;
            // If isTierValid accepts the tier and shop card data, the expiry reads as permanent
            // and endDate is not touched. Otherwise the end date is formatted in a zone made from
            // "GMT" plus the date's timezone text, so "+8" gives "GMT+8". TimeZone.getTimeZone
            // returns GMT for an id it cannot parse.
            String expireDateText = MemberTierUtils.isTierValid(memberCardItem.memberTier, memberCardItem.shopMemberCardData) ? TorlaNixApp.application.getResources().getString(R.string.member_level_permanent) : DateUtils.formatDateInZone(endDate.getTimeLong(), DateUtils.getDateFormatPattern(), TimeZone.getTimeZone("GMT" + endDate.getTimezone()));
            this.expirationText.setText(TorlaNixApp.application.getResources().getString(R.string.memberzone_membercard_expiration, expireDateText));
            this.expirationText.setTextColor(CmsColorHelper.getInstance().getBlack40Color(TorlaNixApp.application.getResources().getColor(R.color.font_Title_on11Color)));
            // Tapping the level icon opens the tier info for this item's tier and shop card data.
            this.levelExplanationIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    MemberCardViewHolder.this.onCardLevelClicked(memberCardItem, view);
                }
            });
            // Both color arguments of the icon drawable are the same blue, derived from the title
            // color resource.
            this.levelExplanationIcon.setBackground(DrawableUtils.createIconDrawable(R.drawable.icon_member_card_level, CmsColorHelper.getInstance().getBlueColor(TorlaNixApp.application.getResources().getColor(R.color.font_Title_on11Color)), CmsColorHelper.getInstance().getBlueColor(TorlaNixApp.application.getResources().getColor(R.color.font_Title_on11Color))));
        } else {
            this.cardInfoLayout.setVisibility(8);
            this.nonCrmInfoLayout.setVisibility(0);
            // Non-CRM users get the bundled raw card image and a card name from MemberCardHelper;
            // their name and level text use the sub-theme color.
            this.memberCardView.setCardImg(R.raw.bg_sidebar_card);
            if (!StringUtils.isNullOrEmpty(memberCardItem.member.getFullName())) {
                this.nonCrmUserNameText.setText(memberCardItem.member.getFullName());
            } else {
                this.nonCrmUserNameText.setText(R.string.memberzone_hello_welcom);
            }
            this.nonCrmLevelText.setText(TorlaNixApp.application.getResources().getString(R.string.membercard_card_name_non_crm, this.cardHelper.getCardName()));
            DrawableUtils.applyTextColor(this.nonCrmUserNameText, subThemeColor);
            DrawableUtils.applyTextColor(this.nonCrmLevelText, subThemeColor);
        }
        VipShopMemberCard vipCardData = memberCardItem.vipShopMemberCard;
        // The barcode is shown and the card made clickable only when the LocationMember feature is
        // on and the VIP card has a non-empty barcode value. Because && short-circuits,
        // vipCardData is read only when the feature is enabled.
        boolean isEnableMemberCardBarcode = AppConfig.INSTANCE.isFeatureEnabled(FeatureModule.LocationMember) && !StringUtils.isNullOrEmpty(vipCardData.getBarcodeValue());
        if (isEnableMemberCardBarcode) {
            this.memberCardView.barcodeView.setVisibility(0);
            this.memberCardView.setEnableClick(true);
            // Returning here keeps the disabled state below from overriding the enabled one.
            return;
        }
        this.memberCardView.barcodeView.setVisibility(8);
        this.memberCardView.setEnableClick(false);
    }

    private void onLoyaltyPointClicked(View v) {
        // Opens the loyalty-point screen with the root view's context.
        Navigator.openMemberZoneLoyaltyPoint(this.rootView.getContext());
    }

    private void onFavoriteLocationClicked(MemberCardItem memberCardItem, View v) {
        // Reached only through the named-location branch of bind, so getFavoriteLocation is
        // non-null there; its id is turned into a string for the pickup URL.
        String url = ApiUrls.getLocationPickupUrl(memberCardItem.member.getFavoriteLocation().getId().toString());
        AppSettingsOpener.createAction(url, false).open(this.itemView.getContext());
    }

    private void onFavoriteStoreClicked(View v) {
        // null is cast to String so the call resolves to the String-parameter form of
        // getLocationPickupUrl.
        String url = ApiUrls.getLocationPickupUrl((String) null);
        AppSettingsOpener.createAction(url, false).open(this.itemView.getContext());
    }

    private void onCardLevelClicked(MemberCardItem memberCardItem, View v) {
        // Passes the item's tier and shop card data to the tier info screen.
        AppSettingsOpener.openMemberCardLevelInfo(this.itemView.getContext(), memberCardItem.memberTier, memberCardItem.shopMemberCardData);
    }
}

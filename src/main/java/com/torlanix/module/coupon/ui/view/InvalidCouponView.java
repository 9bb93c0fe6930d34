/*
 * Renders a coupon that can no longer be used or taken as a fixed-height card, with a status line
 * giving the reason. The constructor inflates the layout, caches the child views and records the
 * end-time text's original colors. bind fills every field from a Coupon and resets each piece of
 * state an earlier bind may have changed. The date, its color and the taken marker depend on
 * isOneTimeUse, isExchangeable and whether the host is the product screen. Only the detail button
 * is handed to CouponService for wiring.
 */
package com.torlanix.module.coupon.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;

import java.util.Date;

public final class InvalidCouponView extends CardView implements CouponBinder {
    private Coupon coupon;
    TextView nameText;
    ImageView iconImage;
    TextView titleText;
    TextView priceText;
    TextView ruleText;
    TextView endTimeText;
    TextView statusText;
    View takenView;
    View takenForProductView;
    TextView detailButton;
    TextView useTagText;

    private CouponClickListener clickListener;
    /**
     * Captured before any bind changes the color, so the collect-end branch can restore the
     * layout's color on a reused card.
     */
    private final ColorStateList defaultEndTimeColors;

    public InvalidCouponView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_ticket_invalid, this);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181f, getResources().getDisplayMetrics())
        ));
        setRadius(DisplayUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
        nameText = findViewById(R.id.coupon_list_item_coupon_name);
        iconImage = findViewById(R.id.coupon_list_item_icon_img);
        titleText = findViewById(R.id.coupon_list_item_title);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        defaultEndTimeColors = endTimeText.getTextColors();
        statusText = findViewById(R.id.coupon_list_item_status);
        takenView = findViewById(R.id.coupon_list_item_countdown_taken);
        takenForProductView = findViewById(R.id.coupon_list_item_countdown_taken_for_product);
        detailButton = findViewById(R.id.btn_coupon_list_item_go_to_detail);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;

        nameText.setText(coupon.storeNameExt);

        if (this.coupon.isUsable()) {
            titleText.setText(R.string.coupon_list_item_title_birthday);
            iconImage.setImageResource(R.drawable.gift_icon);
        } else {
            iconImage.setImageResource(R.drawable.icon_coupon);
            if (this.coupon.isCollectable()) {
                titleText.setText(R.string.coupon_list_item_title_first_download);
            } else {
                titleText.setText(R.string.coupon_list_item_title);
            }
        }

        useTagText.setText(CouponService.getOfflineOnlineTag(getContext(), this.coupon.isShareable, this.coupon.isNoLimit));
        priceText.setText(ECouponUtils.formatDiscountValue(getContext(), coupon));
        ruleText.setText(CouponService.getCouponRuleText(getContext(), this.coupon));

        // One-time-use coupons show useStartDate with the use-end wording in the faded color.
        // Other coupons show collectEndDate with the take-end wording in the original color.
        if (coupon.isOneTimeUse) {
            String date = ECouponUtils.formatDate(getContext(), new Date(coupon.useStartDate.getTimeLong()));
            String ruleText = getContext().getString(R.string.coupon_list_item_use_end_time, date);
            endTimeText.setText(ruleText);
            endTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.cms_color_black_40));
            // Exchangeable coupons hide both taken markers. Otherwise exactly one marker shows,
            // and which one depends on whether the card sits in the product screen.
            if (coupon.isExchangeable()) {
                takenView.setVisibility(View.GONE);
                takenForProductView.setVisibility(View.GONE);
            } else {
                if (getContext() instanceof CouponProductActivity) {
                    takenForProductView.setVisibility(View.VISIBLE);
                    takenView.setVisibility(View.GONE);
                } else {
                    takenForProductView.setVisibility(View.GONE);
                    takenView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            String date = ECouponUtils.formatDate(getContext(), new Date(coupon.collectEndDate.getTimeLong()));
            String ruleText = getContext().getString(R.string.coupon_list_item_take_end_time, date);
            endTimeText.setText(ruleText);
            endTimeText.setTextColor(defaultEndTimeColors);
            takenView.setVisibility(View.GONE);
            takenForProductView.setVisibility(View.GONE);
        }

        // NO_MORE_COUPONS reads as out of stock and both first-download states read as
        // invalidated. Any other status clears the text, so a reused card drops an earlier
        // message.
        switch (coupon.status) {
            case NO_MORE_COUPONS:
                statusText.setText(R.string.coupon_list_item_status_out_of_stock);
                break;
            case FIRST_DOWNLOAD_DEVICE_COLLECTED:
            case FIRST_DOWNLOAD_NOT_QUALIFIED:
                statusText.setText(R.string.coupon_list_item_status_invalidate);
                break;
            default:
                statusText.setText("");
                break;
        }

        // The product and third button slots are passed as null, so only the detail button is
        // bound. clickListener comes from the last setOnClickCouponListener call before this bind.
        CouponService.bindCouponButtons(getContext(), detailButton, null, null, this.coupon, clickListener);
    }

    public void setOnClickCouponListener(final CouponClickListener listener) {
        this.clickListener = listener;
        // Stores the listener for the next bind and sends a tap on the whole card to it with the
        // currently bound coupon.
        this.setOnClickListener(view -> notifyCouponClicked(listener, view));
    }

    private void notifyCouponClicked(CouponClickListener listener, View view) {
        listener.onClickCoupon(coupon);
    }

    /**
     * INVISIBLE keeps the status line's space in the layout. bind never restores visibility, so
     * the line stays hidden on this card for all later binds.
     */
    public void hideStatus() {
        statusText.setVisibility(INVISIBLE);
    }

}

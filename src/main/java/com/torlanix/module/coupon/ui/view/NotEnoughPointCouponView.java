/*
 * Renders a coupon the user cannot yet take for points as a fixed-height card, with an exchange
 * button showing the point cost and a take-end date. bind writes every field from a Coupon. It
 * also puts the button and date back to full opacity, zero offset and visible, so the card looks
 * right however it was left before.
 */
package com.torlanix.module.coupon.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.list.CouponListContract;

import java.util.Date;

public final class NotEnoughPointCouponView extends CardView implements CouponBinder {
    private Coupon coupon;
    TextView nameText;
    Button exchangeButton;
    TextView titleText;
    TextView endTimeText;
    TextView priceText;
    TextView ruleText;
    TextView useTagText;
    CouponListContract.Presenter presenter;

    public NotEnoughPointCouponView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_ticket_not_enough_point, this);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181f, getResources().getDisplayMetrics())
        ));
        setRadius(DisplayUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
        nameText = findViewById(R.id.coupon_list_item_coupon_name);
        exchangeButton = findViewById(R.id.coupon_list_item_take_button);
        titleText = findViewById(R.id.coupon_list_item_title);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
    }

    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;

        // The title is always the plain coupon title, whatever the coupon's kind.
        titleText.setText(R.string.coupon_list_item_title);
        nameText.setText(coupon.storeNameExt);
        useTagText.setText(CouponService.getOfflineOnlineTag(getContext(), this.coupon.isShareable, this.coupon.isNoLimit));
        priceText.setText(ECouponUtils.formatDiscountValue(getContext(), coupon));
        ruleText.setText(CouponService.getCouponRuleText(getContext(), this.coupon));

        // The point cost is read from discountRate and cast to int, which drops any fraction:
        // 150.7 shows as 150.
        double exchangePoint = coupon.discountRate;
        // Visibility, translation and alpha are reset on both the button and the date, so changes
        // made earlier on this card do not carry into the new bind.
        exchangeButton.setVisibility(View.VISIBLE);
        exchangeButton.setTranslationX(0);
        exchangeButton.setAlpha(1f);
        exchangeButton.setText(getContext().getString(R.string.coupon_point_exchange_list_point_exchange, String.valueOf((int) exchangePoint)));
        endTimeText.setVisibility(View.VISIBLE);
        endTimeText.setTranslationX(0);
        endTimeText.setAlpha(1f);
        // The date shown is collectEndDate with the take-end wording, not the use date.
        String date = ECouponUtils.formatDate(getContext(), new Date(this.coupon.collectEndDate.getTimeLong()));
        String ruleText = getContext().getString(R.string.coupon_point_exchange_list_item_take_end_time, date);
        endTimeText.setText(ruleText);
    }

    private void notifyCouponClicked(CouponClickListener listener, View view) {
        listener.onClickCoupon(coupon);
    }

    /**
     * Unlike the other cards, this setter does not keep the listener for button wiring. Only a tap
     * on the whole card reaches it, with the coupon from the latest bind.
     */
    public void setOnClickCouponListener(final CouponClickListener listener) {
        this.setOnClickListener(view -> notifyCouponClicked(listener, view));
    }

}

/*
 * Builds a fixed-height card for a coupon redeemed with points, showing its texts, a points
 * exchange button and either a countdown or a date for the collect end. bind does all rendering
 * and registers with the CountdownManager when the collect end is close; onCountdownTick then
 * rewrites the end-time text on each tick until the deadline passes. Exchange taps go through
 * ExchangeButtonClickListener to the exchange listener, and card taps go to the coupon click
 * listener.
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

import com.torlanix.base.utils.countdown.CountdownListener;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter;
import com.torlanix.module.coupon.ui.list.CouponListContract;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class ExchangeCouponCard extends CardView implements CountdownListener, CouponBinder {

    CouponListContract.Presenter presenter;
    ExchangeClickListener exchangeListener;
    private CouponClickListener clickListener;
    private CountdownManager countdownManager;

    /**
     * Weak reference to this card, made once so register and unregister receive the same object.
     */
    private WeakReference<CountdownListener> countdownListenerRef = new WeakReference<>(this);
    Coupon coupon;
    /**
     * Collect end time in epoch milliseconds that the countdown counts toward.
     */
    long countdownTime;

    TextView couponNameText;
    Button exchangeButton;

    TextView titleText;
    TextView endTimeText;
    TextView priceText;
    TextView ruleText;

    TextView useTagText;
    TextView detailButton;

    /**
     * Inflates the exchange layout, sizes the card to full width and 181 dp tall, and caches the
     * child views once.
     */
    public ExchangeCouponCard(Context context) {
        super(context);

        // cardView 實作
        inflate(context, R.layout.coupon_ticket_can_exchange, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(181f, getResources().getDisplayMetrics())));
        setRadius(DisplayUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));

        // init ui element
        couponNameText = findViewById(R.id.coupon_list_item_coupon_name);
        exchangeButton = findViewById(R.id.coupon_list_item_take_button);
        titleText = findViewById(R.id.coupon_list_item_title);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        detailButton = findViewById(R.id.btn_coupon_list_item_go_to_detail);
    }

    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bind(final Coupon couponItem) {
        this.coupon = couponItem;

        titleText.setText(R.string.coupon_list_item_title);
        useTagText.setText(CouponService.getOfflineOnlineTag(this.getContext(), this.coupon.isShareable,
                this.coupon.isNoLimit));
        couponNameText.setText(couponItem.storeNameExt);
        priceText.setText(ECouponUtils.formatDiscountValue(getContext(), couponItem));
        ruleText.setText(CouponService.getCouponRuleText(getContext(), this.coupon));

        // The rate is truncated to an int for the button label, so 150.7 is passed to the string
        // as "150".
        double discountRate = couponItem.discountRate;

        // Visibility, translation and alpha are restored because hideExchangeButton may have
        // hidden the button on this card earlier.
        exchangeButton.setVisibility(View.VISIBLE);
        exchangeButton.setTranslationX(0);
        exchangeButton.setAlpha(1);
        exchangeButton.setText(getContext().getString(R.string.coupon_point_exchange_list_point_exchange,
                String.valueOf((int) discountRate)));
        // A new listener per bind; it reads the card's coupon and exchange listener when tapped.
        exchangeButton.setOnClickListener(new ExchangeButtonClickListener(this));

        endTimeText.setVisibility(View.VISIBLE);

        endTimeText.setTranslationX(0);
        endTimeText.setAlpha(1);

        // Unregisters before deciding, so a rebound card whose new coupon needs no countdown stops
        // receiving ticks.
        if (countdownManager != null) {
            countdownManager.unregister(countdownListenerRef);
        }

        // The manager null check keeps register from being reached without a manager; without one
        // the date branch is used.
        if (DateUtils.isBeforeDaysFromNow(coupon.collectEndDate.getTimeLong(), 1) && countdownManager != null) {

            // 有顯示倒計時的行為
            countdownTime = coupon.collectEndDate.getTimeLong();
            countdownManager.register(countdownListenerRef);

            // Formatted right away against the current clock so the red countdown text is filled
            // before the first tick.
            String time = new CountdownFormatter().format(countdownTime, System.currentTimeMillis());
            String text = getContext().getString(
                    R.string.coupon_redemption_countdown,
                    time);

            endTimeText.setText(text);

            endTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.cms_color_regularRed));
        } else {

            // 沒有顯示倒計時的行為
            String string = ECouponUtils.formatDate(getContext(), new Date(coupon.collectEndDate.getTimeLong()));
            String text = getContext().getString(R.string.coupon_point_exchange_list_item_take_end_time,
                    string);
            endTimeText.setText(text);

            endTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.cms_color_black_40));
        }

        // clickListener is passed as it is at bind time, so set it with setOnClickCouponListener
        // before binding.
        CouponService.bindCouponButtons(
                this.getContext(),
                this.detailButton,
                null,
                this.exchangeButton,
                this.coupon, clickListener);
    }

    public void hideExchangeButton() {
        exchangeButton.setVisibility(View.GONE);
    }

    /**
     * Card taps report the coupon bound at tap time.
     */
    public void setOnClickCouponListener(final CouponClickListener listener) {
        this.clickListener = listener;
        this.setOnClickListener(v -> {
            listener.onClickCoupon(coupon);
        });
    }

    public void setOnClickExchangeListener(ExchangeClickListener listener) {
        this.exchangeListener = listener;
    }

    public void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }

    /**
     * Rewrites the end-time text on each tick with the redemption countdown string; the first tick
     * later than the deadline unregisters, so it is the last update.
     */
    @Override
    public void onCountdownTick(long currentMillis) {
        String time = new CountdownFormatter().format(countdownTime, currentMillis);
        String text = getContext().getString(
                R.string.coupon_redemption_countdown,
                time);

        endTimeText.setText(text);

        if (countdownTime < currentMillis) {
            countdownManager.unregister(countdownListenerRef);
        }
    }
}

/*
 * Renders an exchanged coupon as a fixed-height card that shows either a live countdown or a
 * static date for the coupon's useStartDate. As on the collected card, the constructor inflates
 * the layout and caches the child views. bind fills them and decides afresh on each call whether
 * to count down, and onCountdownTick updates the text while the card is registered. Unlike the
 * collected card, bind never changes the taken badge or the buttons' visibility, and it leaves all
 * button wiring to CouponService.bindCouponButtons. setCountdownManager and
 * setOnClickCouponListener must be called before bind for bind to use their values.
 */
package com.torlanix.module.coupon.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.lang.ref.WeakReference;
import java.util.Date;

public final class ExchangedCouponView extends CardView implements CountdownListener, CouponBinder {
    /**
     * Millisecond target of the countdown, written only when bind takes the countdown path.
     */
    long countdownEndMillis;
    private Coupon coupon;
    /**
     * Built once, so register and unregister always receive the same reference object.
     */
    private WeakReference<CountdownListener> countdownListenerRef;
    private CountdownManager countdownManager;
    private CouponClickListener clickListener;

    TextView productButton, detailButton, nameText, takenStatusText, titleText,
            priceText, ruleText, endTimeText, countdownLabelText, countdownText, useTagText;
    ImageView iconImage;

    public ExchangedCouponView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_ticket_exchanged, this);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181f, getResources().getDisplayMetrics())
        ));
        setRadius(DisplayUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
        productButton = findViewById(R.id.btn_coupon_list_item_go_to_coupon_product);
        detailButton = findViewById(R.id.btn_coupon_list_item_go_to_detail);
        nameText = findViewById(R.id.coupon_list_item_coupon_name);
        takenStatusText = findViewById(R.id.coupon_list_item_countdown_taken);
        iconImage = findViewById(R.id.coupon_list_item_icon_img);
        titleText = findViewById(R.id.coupon_list_item_title);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        countdownLabelText = findViewById(R.id.coupon_list_item_countdown_title);
        countdownText = findViewById(R.id.coupon_list_item_countdown);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);

        countdownListenerRef = new WeakReference<CountdownListener>(this);
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;

        nameText.setText(coupon.storeNameExt);

        // Usable coupons take the gift icon and birthday title; the rest get the plain icon and a
        // title chosen by isCollectable.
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

        // Clears the previous registration before anything else, so a reused card stops following
        // the old coupon even when the new one shows a static date.
        if (countdownManager != null) {
            countdownManager.unregister(countdownListenerRef);
        }

        // The countdown needs both a near useStartDate, as isBeforeDaysFromNow judges it with a
        // one-day argument, and a manager. Without either, the formatted date is shown instead.
        boolean withCountdown = DateUtils.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1)
                && countdownManager != null;

        if (withCountdown) {
            countdownEndMillis = coupon.useStartDate.getTimeLong();
            countdownManager.register(countdownListenerRef);
            // Formats once against the current clock, so the text is right before the first tick.
            String formattedString = new CountdownFormatter().format(countdownEndMillis, System.currentTimeMillis());
            countdownText.setText(formattedString);
            countdownLabelText.setText(R.string.coupon_list_item_use_countdown);
            countdownText.setVisibility(View.VISIBLE);
            countdownLabelText.setVisibility(View.VISIBLE);
            endTimeText.setVisibility(View.GONE);
        } else {
            String date = ECouponUtils.formatDate(getContext(), new Date(coupon.useStartDate.getTimeLong()));
            String ruleText = getContext().getString(R.string.coupon_list_item_use_end_time, date);
            endTimeText.setText(ruleText);
            countdownLabelText.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            endTimeText.setVisibility(View.VISIBLE);
        }

        // clickListener is the value from the last setOnClickCouponListener call. A listener set
        // after bind therefore reaches only the card click, not the buttons, until the next bind.
        CouponService.bindCouponButtons(getContext(), detailButton, productButton, null, this.coupon, clickListener);
    }

    public void setOnClickCouponListener(final CouponClickListener listener) {
        clickListener = listener;
        // Reads the coupon field when tapped, so it reports the coupon from the latest bind.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickCoupon(coupon);
            }
        });
    }

    public void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }

    /**
     * Stops itself once the tick time passes the target. For example, target 5000 and tick 5001
     * writes the final text and then unregisters.
     */
    @Override
    public void onCountdownTick(long times) {
        String formattedString = new CountdownFormatter().format(countdownEndMillis, times);
        countdownText.setText(formattedString);
        if (countdownEndMillis < times) {
            countdownManager.unregister(countdownListenerRef);
        }
    }

}

/*
 * Renders a collected coupon as a fixed-height white card and switches its date area between a
 * live countdown and a static date. The constructor inflates the layout and looks up the child
 * views once. bind then fills them from a Coupon and can run again whenever the card is reused.
 * Countdown ticks arrive through onCountdownTick from the CountdownManager given to
 * setCountdownManager. The listener from setOnClickCouponListener reaches the buttons only on the
 * next bind, so both setters must run before bind to take effect there.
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
import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.base.utils.navigation.Navigator;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Card for a coupon already collected. It can count down to the coupon's use end (useStartDate)
 * while it is registered with a CountdownManager.
 */
public final class CollectedCouponView extends CardView implements CountdownListener, CouponBinder {
    /**
     * Timestamp in milliseconds that the countdown runs toward; bind sets it only on the countdown
     * path, and each tick compares against it.
     */
    long countdownEndMillis;
    private Coupon coupon;
    /**
     * One weak reference is created in the constructor and reused, so the same object is handed to
     * register and unregister across binds.
     */
    private WeakReference<CountdownListener> countdownListenerRef;
    private CountdownManager countdownManager;
    private CouponClickListener clickListener;

    TextView nameText;
    TextView takenStatusText;
    ImageView iconImage;
    TextView titleText;
    TextView priceText;
    TextView ruleText;
    TextView endTimeText;
    TextView countdownLabelText;
    TextView countdownText;
    TextView useTagText;
    TextView productButton;
    TextView detailButton;

    public CollectedCouponView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_ticket_collected, this);
        // Height is fixed at 181dp, converted to pixels with the current display metrics, while
        // the width fills the parent.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181f, getResources().getDisplayMetrics())
        ));
        setRadius(DisplayUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
        nameText = findViewById(R.id.coupon_list_item_coupon_name);
        takenStatusText = findViewById(R.id.coupon_list_item_countdown_taken_status);
        iconImage = findViewById(R.id.coupon_list_item_icon_img);
        titleText = findViewById(R.id.coupon_list_item_title);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        countdownLabelText = findViewById(R.id.coupon_list_item_countdown_title);
        countdownText = findViewById(R.id.coupon_list_item_countdown);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        productButton = findViewById(R.id.btn_coupon_list_item_go_to_coupon_product);
        detailButton = findViewById(R.id.btn_coupon_list_item_go_to_detail);

        countdownListenerRef = new WeakReference<CountdownListener>(this);
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;

        nameText.setText(coupon.storeNameExt);

        // Usable coupons get the gift icon and birthday title first; only non-usable ones are
        // split further by isCollectable into first-download or plain title.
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

        // The taken badge shows for every coupon on the product screen, and elsewhere only for
        // coupons that are not exchangeable. Its text below is chosen separately, so it is set
        // even when the badge is hidden.
        if ((getContext() instanceof CouponProductActivity)
                || !this.coupon.isExchangeable()) {
            takenStatusText.setVisibility(View.VISIBLE);
        } else {
            takenStatusText.setVisibility(View.GONE);
        }

        if (this.coupon.isExchangeable()) {
            takenStatusText.setText(R.string.my_coupon_already_exchange);
        } else {
            takenStatusText.setText(R.string.my_coupon_already_pick);
        }

        // Drops any registration from a previous bind first, so a reused card never keeps ticking
        // toward another coupon's end time.
        if (countdownManager != null) {
            countdownManager.unregister(countdownListenerRef);
        }

        // Without a manager there is no tick source, so the view falls back to the static date
        // even when the use end is near.
        boolean withCountdown = DateUtils.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1)
                && countdownManager != null;

        if (withCountdown) {
            countdownEndMillis = coupon.useStartDate.getTimeLong();
            countdownManager.register(countdownListenerRef);
            // Formats the text right away against the current clock, so the card shows correct
            // text before the first tick arrives.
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

        // The product button opens coupon detail with the coupon's totalCount and extraId and the
        // fixed source tag arg_from_other.
        productButton.setOnClickListener(view -> {
            openCouponDetail(coupon, view);
        });

        // On the product screen only the detail button shows; everywhere else only the product
        // button shows.
        if (getContext() instanceof CouponProductActivity) {
            detailButton.setVisibility(View.VISIBLE);
            productButton.setVisibility(View.GONE);
        } else {
            detailButton.setVisibility(View.GONE);
            productButton.setVisibility(View.VISIBLE);
        }
        // Runs after the product-button lambda above, so any click listener this call sets on
        // productButton replaces it. clickListener is whatever was last passed to
        // setOnClickCouponListener, or null.
        CouponService.bindCouponButtons(getContext(), detailButton, productButton, null, this.coupon, clickListener);
    }

    private void openCouponDetail(Coupon coupon, View view) {
        Navigator.openCouponDetail(getContext(), coupon.totalCount, coupon.extraId, "arg_from_other");
    }

    public void setOnClickCouponListener(final CouponClickListener listener) {
        clickListener = listener;
        // The handler reads the coupon field at click time, so it reports whichever coupon was
        // bound most recently.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickCoupon(coupon);
            }
        });
    }

    /**
     * Only bind reads this, so a manager set after bind has no effect until the next bind.
     */
    public void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }

    /**
     * Called with the current time in milliseconds. Once that time passes countdownEndMillis the
     * card unregisters itself and keeps the last formatted text. For example, end 10000 and tick
     * 10001 writes the final text and then unregisters.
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

/*
 * Detail panel for one coupon, with rows for product, use range, rule, limit and end time.
 * InformationViewHolder fills the text and endTime, then registers weakSelf with the
 * CountdownManager. On each tick the end-time row is rewritten from endTime and the tick time, and
 * the view removes itself from the manager once the end time has passed.
 */
package com.torlanix.module.coupon.ui.use.online.view;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlanix.base.utils.countdown.CountdownListener;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter;

import java.lang.ref.WeakReference;

public final class InformationItemView extends ConstraintLayout implements CountdownListener {
    public CountdownManager countdownManager;
    /**
     * End time in epoch milliseconds, written by InformationViewHolder before registration and
     * read on every tick.
     */
    public long endTime;
    public TextView productText;
    public TextView useRangeText;
    public TextView ruleText;
    public TextView limitText;
    public TextView endTimeText;
    /**
     * Built once, so register and unregister always receive the same reference object for this
     * view.
     */
    public WeakReference<CountdownListener> weakSelf;

    public InformationItemView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_information, this);
        this.productText = findViewById(R.id.coupon_online_use_item_information_product);
        this.useRangeText = findViewById(R.id.coupon_online_use_item_information_use_range);
        this.ruleText = findViewById(R.id.coupon_online_use_item_information_rule);
        this.limitText = findViewById(R.id.coupon_online_use_item_information_limit);
        this.endTimeText = findViewById(R.id.coupon_online_use_item_information_endtime);

        this.setBackground(getResources().getDrawable(R.drawable.bg_coupon_online_use_information));
        this.weakSelf = new WeakReference<>(this);
    }

    @Override
    public void onCountdownTick(long currentTimeMillis) {
        String countdown = new CountdownFormatter().format(this.endTime, currentTimeMillis);
        String msg = getContext().getString(R.string.coupon_online_use_info_countdown, countdown);
        this.endTimeText.setText(msg);

        if (this.endTime < currentTimeMillis) {
            countdownManager.unregister(weakSelf);
        }
    }

    public void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }
}

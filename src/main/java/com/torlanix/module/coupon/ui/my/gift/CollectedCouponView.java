/*
 * Coupon card for the already-collected list. The constructor inflates the layout and sizes and
 * styles the card, and bind fills the texts and icon from a Coupon. The card then shows either a
 * live countdown to coupon.useStartDate or a fixed end-date line. The countdown runs only when
 * setCountdownManager was called before bind: the view registers itself through one weak
 * reference, and onCountdownTick redraws the text until the end time passes.
 * setOnClickCouponListener should also come before bind, because bind hands the current listener
 * to the action buttons.
 */
package com.torlanix.module.coupon.ui.my.gift;

import android.content.Context;
import android.view.View;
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
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter;
import com.torlanix.module.coupon.ui.view.CouponBinder;
import com.torlanix.module.coupon.ui.view.CouponClickListener;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Card for a coupon the member has already collected. When a CountdownManager is set, it counts
 * down to the coupon's use end (useStartDate). Otherwise it shows a fixed date line.
 */
public final class CollectedCouponView extends CardView implements CountdownListener, CouponBinder {

	TextView goToProductButton;
	TextView goToDetailButton;
	TextView couponNameText;
	ImageView iconImage;
	TextView titleText;
	TextView priceText;
	TextView ruleText;
	TextView endTimeText;
	TextView countdownTitleText;
	TextView countdownText;
	TextView takenText;
	TextView useTagText;
	private Coupon coupon;
	private CouponClickListener clickListener;
	long endTime;
	private WeakReference<CountdownListener> countdownListenerRef;
	private CountdownManager countdownManager;

	public CollectedCouponView(Context context) {
		super(context);
		inflate(context, R.layout.my_coupon_ticket_collected, this);

		// Width -1 is MATCH_PARENT. Height, corner radius and elevation are given in dp and
		// converted to pixels with the current display metrics, so the card is 181dp tall at every
		// screen density.
		setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(181.0F, this.getResources().getDisplayMetrics())));
		setRadius(DisplayUtils.dpToPx(5.0F, this.getResources().getDisplayMetrics()));
		setCardElevation(DisplayUtils.dpToPx(1.0F, this.getResources().getDisplayMetrics()));
		setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));

		this.goToProductButton = findViewById(R.id.btn_coupon_list_item_go_to_coupon_product);
		this.goToDetailButton = findViewById(R.id.btn_coupon_list_item_go_to_detail);
		this.couponNameText = findViewById(R.id.coupon_list_item_coupon_name);
		this.iconImage = findViewById(R.id.coupon_list_item_icon_img);
		this.titleText = findViewById(R.id.coupon_list_item_title);
		this.priceText = findViewById(R.id.coupon_list_item_price);
		this.ruleText = findViewById(R.id.coupon_list_item_rule);
		this.endTimeText = findViewById(R.id.coupon_list_item_end_time);
		this.countdownTitleText = findViewById(R.id.coupon_list_item_countdown_title);
		this.countdownText = findViewById(R.id.coupon_list_item_countdown);
		this.takenText = findViewById(R.id.coupon_list_item_countdown_taken);
		this.useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
		// Created once so that every register and unregister call passes the same reference
		// object; being weak, it does not by itself keep this view reachable from the manager.
		this.countdownListenerRef = new WeakReference(this);
	}

	@Override
	public final void bind(Coupon coupon) {
		this.coupon = coupon;
		this.couponNameText.setText(coupon.storeNameExt);
		// Icon and title form three cases: usable coupons get the gift icon and birthday title;
		// otherwise the plain icon is used, with the first-download title if the coupon is
		// collectable or the generic title if not.
		if (this.coupon.isUsable()) {
			this.titleText.setText(R.string.coupon_list_item_title_birthday);
			this.iconImage.setImageResource(R.drawable.gift_icon);
		} else {
			this.iconImage.setImageResource(R.drawable.icon_coupon);
			if (this.coupon.isCollectable()) {
				this.titleText.setText(R.string.coupon_list_item_title_first_download);
			} else {
				this.titleText.setText(R.string.coupon_list_item_title);
			}
		}

		// The taken label uses the already-exchanged string for exchangeable coupons and the
		// already-picked string for all others.
		if (coupon.isExchangeable()) {
			this.takenText.setText(R.string.my_coupon_already_exchange);
		} else {
			this.takenText.setText(R.string.my_coupon_already_pick);
		}

		this.ruleText.setText(CouponService.getCouponRuleText(this.getContext(), this.coupon));
		this.useTagText.setText(CouponService.getOfflineOnlineTag(this.getContext(), this.coupon.isShareable, this.coupon.isNoLimit));
		this.priceText.setText(ECouponUtils.formatDiscountValue(this.getContext(), coupon));
		// Drops any registration left from an earlier bind of this recycled view before deciding
		// whether the new coupon needs the countdown.
		if (this.countdownManager != null) {
			this.countdownManager.unregister(this.countdownListenerRef);
		}

		// The countdown is used only when the use end falls within one day of now and a
		// manager was set. Without a manager, the date text is shown even for a near end.
		boolean isBeforeDaysFromNow = DateUtils.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1);
		if (isBeforeDaysFromNow && this.countdownManager != null) {
			// Kept in a field because onCountdownTick reads it on every later tick.
			this.endTime = coupon.useStartDate.getTimeLong();
			this.countdownManager.register(this.countdownListenerRef);
			new CountdownFormatter();
			// Computed once here so the card shows a value before the manager's first tick.
			String countdown = new CountdownFormatter().format(this.endTime, System.currentTimeMillis());
			this.countdownText.setText(countdown);
			this.countdownTitleText.setText(R.string.coupon_list_item_use_countdown);
			this.countdownText.setVisibility(VISIBLE);
			this.countdownTitleText.setVisibility(VISIBLE);
			this.endTimeText.setVisibility(GONE);
		} else {
			// The end-date line formats the same useStartDate timestamp into the use-end-time
			// string.
			String formattedString = ECouponUtils.formatDate(this.getContext(), new Date(coupon.useStartDate.getTimeLong()));
			String endTime = this.getContext().getString(R.string.coupon_list_item_use_end_time, formattedString);
			this.endTimeText.setText(endTime);
			this.countdownTitleText.setVisibility(GONE);
			this.countdownText.setVisibility(GONE);
			this.endTimeText.setVisibility(VISIBLE);
		}

		// Passes the listener held at this moment, so a listener set after bind reaches the
		// buttons only on the next bind.
		CouponService.bindCouponButtons(this.getContext(), this.goToDetailButton, this.goToProductButton, null, this.coupon, this.clickListener);
	}

	public final void setOnClickCouponListener(CouponClickListener listener) {
		this.clickListener = listener;
		// A tap anywhere on the card reports the coupon from the latest bind; a tap before any
		// bind passes null.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View it) {
				listener.onClickCoupon(CollectedCouponView.this.coupon);
			}
		});
	}

	public final void setCountdownManager(CountdownManager countdownManager) {
		// Only bind reads this field, so a manager set after bind takes effect on the next bind.
		this.countdownManager = countdownManager;
	}

	@Override
	public final void onCountdownTick(long now) {
		// Redraws the remaining time from the tick's time to endTime. Once endTime is behind now
		// the view unregisters itself, so the last tick still writes its text.
		new CountdownFormatter();
		String countdown = new CountdownFormatter().format(this.endTime, now);
		this.countdownText.setText(countdown);
		if (this.endTime < now) {
			this.countdownManager.unregister(this.countdownListenerRef);
		}

	}
}

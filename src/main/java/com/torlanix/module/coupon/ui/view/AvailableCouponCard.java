/*
 * Builds a fixed-height card for a coupon that can be taken or used now, and switches it between a
 * take state and a using state. bind fills the static texts and wires the take, detail and card
 * clicks; updateCoupon then either starts the loading animation or shows a final state directly.
 * Both states share one deadline field and one weak listener reference, and each unregisters from
 * the CountdownManager before it registers again. The click listener must be set before bind,
 * since bind passes it on, and the presenter must be set before the take button is tapped; without
 * a countdown manager the card shows dates instead of countdowns.
 */
package com.torlanix.module.coupon.ui.view;

import com.torlanix.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter;
import com.torlanix.module.coupon.ui.list.CouponListContract;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;

import java.lang.ref.WeakReference;
import java.util.Date;

/** 優惠券現在可以使用的版型 */
public final class AvailableCouponCard extends CardView
        implements CountdownListener, CouponBinder {

    private CountdownManager countdownManager;
    CouponListContract.Presenter presenter;
    /**
     * Weak reference to this card, created once, so the same object is passed to every register
     * and unregister call on the countdown manager.
     */
    private WeakReference<CountdownListener> countdownListenerRef = new WeakReference<>(this);
    private CouponClickListener clickListener;

    /**
     * Coupon last passed to bind; the click handlers and CardAnimationEndListener read it when
     * they run, not when they were created.
     */
    Coupon coupon;
    /**
     * Deadline in epoch milliseconds for whichever countdown is active: the use start in the using
     * state, the collect end in the take state.
     */
    long countdownTime;

    /**
     * 卡片上的 UI 元件
     */
    TextView couponNameText;
    ImageView iconImage;
    public TextView titleText;
    public TextView priceText;
    public TextView ruleText;
    public TextView endTimeText;
    public TextView countdownTitleText;
    public TextView countdownText;
    public Button takeButton;
    TextView countdownTakenText;
    public ImageView loadingImage;
    TextView useTagText;
    TextView productButton;
    TextView detailButton;

    CouponAnalytics couponAnalytics;

    // 卡片領取與使用中切換的動畫器
    public LoadingAnimator cardAnimator;

    /**
     * Inflates the layout into this card, sizes it to full width and 181 dp tall, and caches the
     * child views once so bind and the state methods do not look them up again.
     */
    public AvailableCouponCard(Context context) {
        super(context);

        // cardView 實作
        inflate(context, R.layout.coupon_ticket_available, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(181f, getResources().getDisplayMetrics())));
        setRadius(DisplayUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));

        // init ui element
        couponNameText = findViewById(R.id.coupon_list_item_coupon_name);
        iconImage = findViewById(R.id.coupon_list_item_icon_img);
        titleText = findViewById(R.id.coupon_list_item_title);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        countdownTitleText = findViewById(R.id.coupon_list_item_countdown_title);
        countdownText = findViewById(R.id.coupon_list_item_countdown);
        takeButton = findViewById(R.id.coupon_list_item_take_button);
        countdownTakenText = findViewById(R.id.coupon_list_item_countdown_taken);
        loadingImage = findViewById(R.id.coupon_list_item_loading);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        productButton = findViewById(R.id.btn_coupon_list_item_go_to_coupon_product);
        detailButton = findViewById(R.id.btn_coupon_list_item_go_to_detail);
        cardAnimator = new LoadingAnimator();
    }

    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setCouponAnalytics(CouponAnalytics couponAnalytics) {
        this.couponAnalytics = couponAnalytics;
    }

    /**
     * 取得此次更新的是否為「已領取的動畫」
     * 是：進行多次更新以呈現動畫
     * 否：直接更新
     */
    public void updateCoupon(Coupon updateCoupon, boolean isAnim, boolean useSplash) {
        // Binding first refreshes the coupon field, which the state calls below read instead of
        // the updateCoupon argument.
        bind(updateCoupon);

        // With isAnim only the loading animation starts here; CardAnimationEndListener, when run
        // at an animation's end, applies the same using state and product button as the useSplash
        // path. Without isAnim, useSplash picks the using state and its absence the take state.
        if (isAnim) {
            cardAnimator.startLoading(takeButton, loadingImage);
        } else {
            if (useSplash) {
                showUsingState(hasUseCountdown(coupon));
                showProductButton();
            } else {
                showTakeState(coupon);
            }
        }
    }

    /**
     * Fills the texts and rewires the clicks for the coupon; it leaves the take or using layout to
     * updateCoupon.
     */
    @Override
    public void bind(final Coupon couponItem) {
        this.coupon = couponItem;

        couponNameText.setText(this.coupon.storeNameExt);

        // Usable coupons get the birthday title and gift icon; otherwise collectable coupons get
        // the first-download title and the rest the plain title, both with the coupon icon.
        if (this.coupon.isUsable()) {
            titleText.setText(R.string.coupon_list_item_title_birthday);
            iconImage.setImageResource(R.drawable.gift_icon);
        } else {
            iconImage.setImageResource(R.drawable.icon_coupon);
            if(this.coupon.isCollectable()){
                titleText.setText(R.string.coupon_list_item_title_first_download);
            }else{
                titleText.setText(R.string.coupon_list_item_title);
            }
        }

        useTagText.setText(
                CouponService.getOfflineOnlineTag(this.getContext(), this.coupon.isShareable, this.coupon.isNoLimit));
        priceText.setText(ECouponUtils.formatDiscountValue(getContext(), couponItem));
        ruleText.setText(CouponService.getCouponRuleText(getContext(), this.coupon));
        // Hides the loading image, which updateCoupon hands to cardAnimator.startLoading on the
        // animated path.
        loadingImage.setVisibility(GONE);

        // take button subscribe
        takeButton.setOnClickListener(v -> {
            // presenter is read at tap time: when presenter.isEmpty() is false a non-cancelable
            // login dialog opens and its OK button forwards the coupon through
            // LoginDialogClickListener; when it is true the coupon goes to presenter.onCouponClick
            // directly.
            if (!presenter.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.coupon_login_dialog_title);
                builder.setPositiveButton(R.string.ok, new LoginDialogClickListener(this));
                builder.setCancelable(false);
                builder.show();
            } else {
                presenter.onCouponClick(coupon);
            }
        });

        // clickListener is passed as it is at bind time, so setOnClickCouponListener has to run
        // before bind for these buttons to receive it.
        CouponService.bindCouponButtons(
                this.getContext(),
                this.detailButton,
                null,
                this.takeButton,
                this.coupon, clickListener);
    }

    /** COUPON 的狀態有多種，這裡為表示正在「使用中」的狀態 */
    void showUsingState(boolean showCountdown) {
        // The taken text takes the place of the take button in the using state.
        takeButton.setVisibility(GONE);
        countdownTakenText.setVisibility(VISIBLE);

        // Drops the earlier registration first, so when showCountdown is false the card stops
        // receiving ticks.
        if (countdownManager != null) {
            countdownManager.unregister(countdownListenerRef);
        }

        // showCountdown comes from hasUseCountdown, which is false whenever countdownManager is
        // null, so register below is only reached with a manager.
        if (showCountdown) {

            // 這裡呼叫結束後顯示的是「使用」的倒計時
            countdownTitleText.setTranslationX(0);
            countdownText.setTranslationX(0);
            countdownTitleText.setAlpha(1);
            countdownText.setAlpha(1);

            // The use start time becomes the deadline that onCountdownTick counts toward.
            countdownTime = coupon.useStartDate.getTimeLong();
            countdownManager.register(countdownListenerRef);

            // Formatted right away against the current clock so the countdown text is filled
            // before the first tick arrives.
            String time = new CountdownFormatter().format(countdownTime, System.currentTimeMillis());
            countdownText.setText(time);

            countdownTitleText.setText(R.string.coupon_list_item_use_countdown);
            countdownTitleText.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            endTimeText.setVisibility(GONE);
        } else {

            // 這裡呼叫結束後顯示的是使用的結束時間
            endTimeText.setTranslationX(0);
            endTimeText.setAlpha(1);

            // Without a countdown the use start date is formatted as a calendar date and inserted
            // into the end-time string.
            String startTime = ECouponUtils.formatDate(
                    getContext(),
                    new Date(coupon.useStartDate.getTimeLong()));
            String string = getContext().getString(R.string.coupon_list_item_use_end_time, startTime);
            endTimeText.setText(string);

            countdownTitleText.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            endTimeText.setVisibility(VISIBLE);
        }
    }

    void showProductButton() {
        productButton.setVisibility(VISIBLE);
    }

    /**
     * Puts the card back in the take state, resetting translation and alpha on the take, taken,
     * countdown and end-time views so a reused card shows them at rest.
     */
    private void showTakeState(Coupon coupon) {
        takeButton.setTranslationX(0);
        countdownTakenText.setTranslationX(0);
        countdownTitleText.setTranslationX(0);
        countdownText.setTranslationX(0);
        endTimeText.setTranslationX(0);
        takeButton.setAlpha(1);
        countdownTakenText.setAlpha(1);
        countdownTitleText.setAlpha(1);
        countdownText.setAlpha(1);
        endTimeText.setAlpha(1);

        // Inside CouponProductActivity the take button stays hidden; in any other context it is
        // shown.
        if (getContext() instanceof CouponProductActivity) {
            takeButton.setVisibility(GONE);
        } else {
            takeButton.setVisibility(VISIBLE);
        }

        countdownTakenText.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
        takeButton.setText(R.string.coupon_list_item_take);

        if (countdownManager != null) {
            countdownManager.unregister(countdownListenerRef);
        }

        // Same countdown scheme as the using state, but counting to the collect end date under the
        // take countdown title, or showing that date when no countdown applies.
        if (hasTakeCountdown(coupon)) {

            // 依照時間顯示領取時間的倒計時
            countdownTime = coupon.collectEndDate.getTimeLong();
            countdownManager.register(countdownListenerRef);

            String time = new CountdownFormatter().format(countdownTime, System.currentTimeMillis());
            countdownText.setText(time);

            countdownTitleText.setText(R.string.coupon_list_item_take_countdown);
            countdownTitleText.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            endTimeText.setVisibility(GONE);
        } else {

            // 依照時間顯示優惠券領取截止時間
            String string = ECouponUtils.formatDate(
                    getContext(),
                    new Date(coupon.collectEndDate.getTimeLong()));
            String text = getContext().getString(R.string.coupon_list_item_take_end_time, string);
            endTimeText.setText(text);

            countdownTitleText.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            endTimeText.setVisibility(VISIBLE);
        }
    }

    /**
     * The lambda reads the coupon field at tap time, so the listener reports whichever coupon was
     * bound last.
     */
    public void setOnClickCouponListener(CouponClickListener listener) {
        this.clickListener = listener;
        setOnClickListener(v -> {
            listener.onClickCoupon(coupon);
        });
    }

    public void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }

    /**
     * True only when DateUtils.isBeforeDaysFromNow accepts the use start time with a one-day
     * argument and a countdown manager is set; CardAnimationEndListener calls it from the same
     * package.
     */
    boolean hasUseCountdown(Coupon coupon) {
        return DateUtils.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1) && countdownManager != null;
    }

    /**
     * Same check for the collect end date, used by the take state.
     */
    private boolean hasTakeCountdown(Coupon coupon) {
        return DateUtils.isBeforeDaysFromNow(coupon.collectEndDate.getTimeLong(), 1) && countdownManager != null;
    }

    /**
     * Formats the remaining time against the tick's clock and, once the deadline has passed,
     * unregisters after that last update. A tick at exactly countdownTime does not unregister; the
     * first tick later than it does.
     */
    @Override
    public void onCountdownTick(long currentMillis) {
        String time = new CountdownFormatter().format(countdownTime, currentMillis);
        countdownText.setText(time);

        // 倒數結束後取消註冊
        if (countdownTime < currentMillis) {
            countdownManager.unregister(countdownListenerRef);
        }
    }

    public void hideTakeButton() {
        takeButton.setVisibility(GONE);
    }
}

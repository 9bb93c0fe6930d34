/*
 * Card-shaped list item for a point coupon. The constructor inflates its layout, fixes the card's
 * size and look, and caches the text and button views. bind fills those views from a Coupon and
 * keeps that coupon for click reports. bind also resets visibility, translation and alpha on the
 * button and the end-time text, so a reused card that was hidden or moved shows fully again. A
 * listener set through setOnClickCouponListener reports whichever coupon was bound most recently.
 */
package com.torlanix.module.coupon.ui.view;

import android.content.Context;
import android.view.View;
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

public final class PointInvalidCouponTicketView extends CardView implements CouponBinder {

    /**
     * Set only by bind and read at click time, so a tap before the first bind reports null to the
     * listener.
     */
    private Coupon coupon;
    TextView title;
    TextView couponName;
    Button takeButton;
    TextView useTag;
    TextView endTime;
    TextView price;
    TextView rule;

    CouponListContract.Presenter presenter;

    public final void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PointInvalidCouponTicketView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_ticket_point_invalid, this);
        // Width fills the parent FrameLayout and height is fixed at 181 dp, converted to pixels
        // with the current display metrics. The 5 dp corner radius and 1 dp elevation are
        // converted the same way.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181, getResources().getDisplayMetrics())));
        setRadius(DisplayUtils.dpToPx(5, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
        couponName = (TextView) findViewById(R.id.coupon_list_item_coupon_name);
        takeButton = (Button) findViewById(R.id.coupon_list_item_take_button);
        useTag = (TextView) findViewById(R.id.tv_coupon_list_item_use_tag_text);
        title = (TextView)findViewById(R.id.coupon_list_item_title);
        endTime = (TextView)findViewById(R.id.coupon_list_item_end_time);
        price = (TextView)findViewById(R.id.coupon_list_item_price);
        rule = (TextView)findViewById(R.id.coupon_list_item_rule);
    }

    /**
     * Takes effect only until the next bind, which makes the button visible again.
     */
    public final void hideTakeButton() {
        takeButton.setVisibility(View.GONE);
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;
        title.setText(R.string.coupon_list_item_title);
        couponName.setText(coupon.storeNameExt);
        useTag.setText(CouponService.getOfflineOnlineTag(getContext(), this.coupon.isShareable, this.coupon.isNoLimit));
        price.setText(ECouponUtils.formatDiscountValue(getContext(),coupon));
        rule.setText(CouponService.getCouponRuleText(getContext(), this.coupon));
        // setup take button
        String buttonText = coupon.discountTypeName;
        // Translation and alpha go back to their rest values so that a card whose button was
        // earlier slid or faded does not keep that state for the new coupon.
        takeButton.setVisibility(View.VISIBLE);
        takeButton.setTranslationX(0);
        takeButton.setAlpha(1f);
        takeButton.setText(buttonText);
        // setup end time
        endTime.setVisibility(View.VISIBLE);
        endTime.setTranslationX(0);
        endTime.setAlpha(1f);
        // collectEndDate must be non-null. Its getTimeLong value is used as epoch milliseconds for
        // a Date, which is formatted and placed into the end-time string resource.
        String formattedEndDate = ECouponUtils.formatDate(getContext(), new Date(this.coupon.collectEndDate.getTimeLong()));
        String text = getContext().getString(R.string.coupon_point_exchange_list_item_take_end_time, formattedEndDate);
        endTime.setText(text);
    }

    private void notifyCouponClicked(CouponClickListener listener, View v) {
        listener.onClickCoupon(coupon);
    }

    /**
     * The lambda reads the coupon field when the click happens, not when it is registered, so
     * rebinding changes the reported coupon without registering again.
     */
    public final void setOnClickCouponListener(final CouponClickListener listener) {
        setOnClickListener(view -> notifyCouponClicked(listener, view));
    }
}

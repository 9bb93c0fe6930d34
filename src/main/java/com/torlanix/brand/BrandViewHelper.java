package com.torlanix.brand;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlanix.ui.SalePagePromoteBanner;

/**
 * Holds the views of a category list's promotion banner and of its action bar title (the title,
 * the arrow toggle and the "sale" / "gift" badges) and keeps them in step: the toggle opens and
 * closes the banner; touching the list while the banner is open closes it.
 */
public final class BrandViewHelper {

    public SalePagePromoteBanner promoteBanner;
    /** The line under the banner. */
    public View brandBottom;
    /** A transparent layer over the list while the banner is open. */
    public View touchContainer;
    public LayoutInflater inflater;
    public View actionBarView;
    public CheckBox toggleButton;
    public TextView badgeView;
    public TextView freeGiftBadgeView;
    /** The category has discount or reward promotions. */
    public boolean hasPromotion = false;
    /** The category has free-gift promotions. */
    public boolean hasFreeGift = false;

    public boolean hasBrandView() {
        return promoteBanner != null;
    }

    public void setPromoteVisibility(int visibility) {
        if (promoteBanner != null) {
            promoteBanner.setVisibility(visibility);
        }
        if (brandBottom != null) {
            brandBottom.setVisibility(visibility);
        }
        if (toggleButton != null) {
            toggleButton.setChecked(visibility == View.VISIBLE);
        }
    }

    public void setTouchContainerVisibility(int visibility) {
        if (touchContainer != null) {
            touchContainer.setVisibility(visibility);
        }
    }

    /** Shows the badges that apply and the toggle when there is anything to show. */
    public void updateViews() {
        if (badgeView != null) {
            badgeView.setVisibility(hasPromotion ? View.VISIBLE : View.GONE);
        }
        if (freeGiftBadgeView != null) {
            freeGiftBadgeView.setVisibility(hasFreeGift ? View.VISIBLE : View.GONE);
        }
        if (toggleButton != null) {
            toggleButton.setVisibility(hasPromotion || hasFreeGift ? View.VISIBLE : View.GONE);
            if (promoteBanner != null) {
                toggleButton.setChecked(promoteBanner.getVisibility() == View.VISIBLE);
            }
        }
    }

    void open(boolean open) {
        setPromoteVisibility(open ? View.VISIBLE : View.GONE);
        setTouchContainerVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** The arrow toggle: opens the banner when checked, closes it otherwise. */
    public static final class ToggleClickListener implements View.OnClickListener {
        private final BrandViewHelper helper;

        public ToggleClickListener(BrandViewHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            if (helper.hasBrandView()) {
                helper.open(helper.toggleButton != null && helper.toggleButton.isChecked());
            }
        }
    }

    /** A tap on the title works like a tap on the toggle. */
    public static final class ActionBarClickListener implements View.OnClickListener {
        private final BrandViewHelper helper;

        public ActionBarClickListener(BrandViewHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            if (helper.toggleButton != null && helper.toggleButton.getVisibility() == View.VISIBLE) {
                helper.toggleButton.performClick();
            }
        }
    }

    /** Touching the list while the banner is open closes the banner (the touch is used up). */
    public static final class TouchHelpListener implements View.OnTouchListener {
        private final BrandViewHelper helper;

        public TouchHelpListener(BrandViewHelper helper) {
            this.helper = helper;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                helper.open(false);
                return true;
            }
            return false;
        }
    }

    /** Once the banner has been laid out it is shown, and this listener removes itself. */
    public static final class BannerLayoutChangeListener implements View.OnLayoutChangeListener {
        private final BrandViewHelper helper;

        public BannerLayoutChangeListener(BrandViewHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            v.removeOnLayoutChangeListener(this);
            if (helper.promoteBanner == v) {
                helper.open(true);
            }
        }
    }
}

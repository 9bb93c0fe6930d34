/*
 * Drives the product page's bottom bar from one mode value: setMode sets whether the action button
 * is enabled, its colours and its label, and shows the calendar button only for a sale that has
 * not started. The share flag only changes the label in Share2Buy, and setIsShare re-applies the
 * current mode so the label follows it at once. A tap on the action button either asks the
 * listener to share or hands the stored sale page to the hosting context. The sale page must be
 * set through setSalePage before that tap does anything.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.OnSalePageLoadedListener;

/**
 * The product page's bottom button, by the sale page's state: add to cart (the page's host, an
 * OnSalePageLoadedListener, opens the SKU sheet), share to buy (until shared), not on sale yet
 * (with a reminder in the calendar) or sold out (disabled).
 */
public class ProductBottomButton extends LinearLayout {

    public enum ProductBottomButtonMode {
        Normal,
        Share2Buy,
        Not_Start,
        Sold_Out
    }

    public interface OnButtonClickListener {
        void onShareClick();

        void onCalendarClick();
    }

    private final Button actionButton;
    private final Button calendarButton;
    private SalePageWrapper salePage;
    private ProductBottomButtonMode mode = ProductBottomButtonMode.Normal;
    private boolean shared;
    private boolean hiddenSalePage;
    private OnButtonClickListener listener;

    public ProductBottomButton(Context context) {
        this(context, null);
    }

    public ProductBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        calendarButton = new Button(context);
        calendarButton.setText(R.string.btn_label_selling_remind);
        // The calendar tap is forwarded only when a listener is set; without one it is ignored.
        calendarButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCalendarClick();
            }
        });
        actionButton = new Button(context);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setOnClickListener(v -> onActionClick());
        // Both buttons have zero width and share the row by weight, so with the calendar button
        // visible the action button gets two thirds of the width; when the calendar button is GONE
        // the action button takes the whole row.
        addView(calendarButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actionButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        // Sets the labels, colours and enabled state before any caller picks a mode.
        setMode(ProductBottomButtonMode.Normal);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setSalePage(SalePageWrapper salePage) {
        this.salePage = salePage;
    }

    public SalePageWrapper getSalePage() {
        return salePage;
    }

    public ProductBottomButtonMode getMode() {
        return mode;
    }

    /** Once the member shared a share-to-buy page, the button adds to the cart. */
    public void setIsShare(boolean shared) {
        this.shared = shared;
        // Re-applying the current mode turns a Share2Buy label from share-to-buy into add-to-cart
        // once shared is true; labels in the other modes do not depend on the flag.
        setMode(mode);
    }

    public void setIsHiddenSalePage(boolean hiddenSalePage) {
        this.hiddenSalePage = hiddenSalePage;
    }

    public void setMode(ProductBottomButtonMode mode) {
        this.mode = mode;
        // Only Normal and Share2Buy leave the action button enabled; a disabled button gets no
        // clicks, so onActionClick never runs for Sold_Out or Not_Start.
        boolean enabled = mode != ProductBottomButtonMode.Sold_Out && mode != ProductBottomButtonMode.Not_Start;
        actionButton.setEnabled(enabled);
        // The theme colour is read on every call, so a later change of theme is picked up at the
        // next setMode.
        int theme = CmsColorHelper.getInstance().getDefaultMainThemeColor();
        actionButton.setBackgroundColor(enabled ? theme : Color.LTGRAY);
        actionButton.setTextColor(enabled ? Color.WHITE : Color.DKGRAY);
        calendarButton.setVisibility(mode == ProductBottomButtonMode.Not_Start ? VISIBLE : GONE);
        switch (mode) {
            case Sold_Out:
                actionButton.setText(R.string.btn_label_soldout);
                break;
            case Not_Start:
                actionButton.setText(R.string.btn_label_selling_not_start);
                break;
            case Share2Buy:
                actionButton.setText(shared ? R.string.btn_label_addtocart : R.string.btn_label_share_to_buy);
                break;
            // Normal lands here.
            default:
                actionButton.setText(R.string.btn_label_addtocart);
                break;
        }
    }

    private void onActionClick() {
        // In Share2Buy before the share, the tap asks the listener to share and never opens the
        // SKU sheet; in every other case the page goes to the context only if a page is set and
        // the context implements OnSalePageLoadedListener, otherwise the tap does nothing.
        if (mode == ProductBottomButtonMode.Share2Buy && !shared) {
            if (listener != null) {
                listener.onShareClick();
            }
        } else if (salePage != null && getContext() instanceof OnSalePageLoadedListener) {
            ((OnSalePageLoadedListener) getContext()).onSalePageLoaded(salePage);
        }
    }
}

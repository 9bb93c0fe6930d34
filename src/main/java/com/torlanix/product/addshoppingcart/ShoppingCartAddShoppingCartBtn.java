/*
 * Shows an add-to-cart button whose look and clickability follow a sale page's status, and reports
 * when an add finishes. init inflates the layout once, keeps the inner AddShoppingCartButton, and
 * listens for its add start and end events, showing a progress dialog for the duration.
 * bindSalePage then reads the page status and either tells the caller the page is unavailable or
 * restyles the button for not-started, sold-out or normal selling. Only the normal state hands the
 * sale page to the inner button, so only then can it add anything.
 */
package com.torlanix.product.addshoppingcart;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.data.enums.SalePageStatus;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

public class ShoppingCartAddShoppingCartBtn extends LinearLayout {

    /**
     * Inner button from the inflated layout; every state change in bindSalePage is applied to it.
     */
    private AddShoppingCartButton addCartButton;
    /**
     * Created once per view and reused for every add; it is shown only while an add is in
     * progress.
     */
    private ProgressDialog progressDialog;
    /**
     * Text colours captured right after the Primary mode is set, so the Normal branch can undo the
     * grey set for a sale that has not started.
     */
    private ColorStateList defaultTextColors;
    /**
     * Optional; it is notified only after the progress dialog has been dismissed.
     */
    private OnAddFinishListener mAddFinishListener;
    public void setOnAddShoppingCartListener(OnAddFinishListener l) {
        this.mAddFinishListener = l;
    }

    public ShoppingCartAddShoppingCartBtn(Context context) {
        super(context);
        this.init();
    }

    public ShoppingCartAddShoppingCartBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ShoppingCartAddShoppingCartBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShoppingCartAddShoppingCartBtn(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    /**
     * Shared by all four constructors, so every way of building the view ends with the same
     * layout, listener and background.
     */
    private void init() {
        progressDialog = new ProgressDialog(getContext());

        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.shoppingcart_addshopingcart_btn, this, true);
        addCartButton = view.findViewById(R.id.shoppingcart_add_shoppingcart_button);
        addCartButton.setMode(new AddShoppingCartButton.Mode.Primary());
        defaultTextColors = addCartButton.getTextColors();
        addCartButton.setonAddShoppingCartListener(new AddShoppingCartButton.AddToCartListener() {
            @Override
            public void onCartAddStart() {
                // The isShowing check keeps a second start event from showing the dialog again or
                // changing its title while it is already up.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setTitle(R.string.add_cart_data_processing);
                    progressDialog.show();
                }
            }

            @Override
            public void onCartAddEnd() {
                // Dismiss only when showing, so an end event without a matching start does nothing
                // to the dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mAddFinishListener != null) {
                    mAddFinishListener.onAddFinish();
                }
            }

            @Override
            public void onCartAddError() {
            }
        });

        // Default background until bindSalePage picks one for the page's status.
        ViewCompat.setBackground(addCartButton, DrawableUtils.addToCartBackground());
    }

    /**
     * Can be called again for a new page, and each branch resets enabled state, click listener,
     * background and text.
     */
    public final void bindSalePage(final SalePageWrapper salePageWrapper, final OnUnavailableListener listener) {

        SalePageStatus salePageStatus = SalePageStatus.valueOf(salePageWrapper.getStatusDef());

        // Closed and unlisted pages change nothing on the button; the caller decides what to do
        // through the listener, which may be null.
        if (salePageStatus == SalePageStatus.IsClosed || salePageStatus == SalePageStatus
                .UnListing) {
            if (listener != null) {
                listener.onUnavailable();
            }
        } else if (salePageStatus == SalePageStatus.NoStart) {
            setEnabled(false);
            // An empty listener makes the outer layout consume taps while the sale has not
            // started.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            this.addCartButton.setEnabled(false);
            ViewCompat.setBackground(addCartButton, DrawableUtils.notStartedBackground());
            this.addCartButton.setText(R.string.btn_label_selling_not_start);
            // Opaque grey (alpha ff), which stays until the Normal branch restores
            // defaultTextColors.
            this.addCartButton.setTextColor(0xff999999);
        } else if (salePageStatus == SalePageStatus.SoldOut) {
            setEnabled(false);
            // Clears the empty listener that an earlier not-started binding may have set.
            setOnClickListener(null);
            addCartButton.setEnabled(false);
            ViewCompat.setBackground(addCartButton, DrawableUtils.soldOutBackground());
            addCartButton.setText(R.string.btn_label_soldout);
        } else if (salePageStatus == SalePageStatus.Normal) {
            setEnabled(true);
            setOnClickListener(null);
            this.addCartButton.setEnabled(true);
            // The inner button needs the sale page to know what to add, and this is the only
            // branch that supplies it.
            this.addCartButton.setSalePageWrapper(salePageWrapper);
            ViewCompat.setBackground(addCartButton, DrawableUtils.addToCartBackground());
            this.addCartButton.setTextColor(defaultTextColors);
            this.addCartButton.setText(R.string.btn_label_addtocart);
        }
    }

    public interface OnAddFinishListener {
        void onAddFinish();
    }

    public interface OnUnavailableListener {
        void onUnavailable();
    }
}

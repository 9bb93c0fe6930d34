/*
 * A FrameLayout that inflates layout_product_bottom_button into itself and forwards sale-page data
 * and status to two optional children: a ProductBottomButton and a ShoppingCartAddShoppingCartBtn.
 * Each forwarding method skips a child whose field is null. updateButtonState turns a
 * SalePageStatus into a ProductBottomButton mode or hides that button.
 */
package com.torlanix.product;

import com.torlanix.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.torlanix.data.enums.SalePageStatus;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.ProductBottomButton;

public class ProductPageBottomButton extends FrameLayout {

    /**
     * Both fields are package-private and may be null; init does not assign them, and every method
     * here checks before use.
     */
    @Nullable
    ProductBottomButton productBottomButton;

    @Nullable
    ShoppingCartAddShoppingCartBtn addShoppingCartButton;

    public ProductPageBottomButton(Context context) {
        super(context);
        this.init();
    }

    public ProductPageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ProductPageBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public ProductPageBottomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    private void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_product_bottom_button, this, true);
    }

    public void setIsShared(boolean isShare) {
        if (this.productBottomButton != null) {
            this.productBottomButton.setIsShare(isShare);
        }
    }

    public void setIsHiddenSalePage(boolean isHiddenSalePage) {
        if (this.productBottomButton != null) {
            this.productBottomButton.setIsHiddenSalePage(isHiddenSalePage);
        }
    }

    /**
     * The same SalePageWrapper goes to both children; the cart button also gets the listener that
     * is told when the item is unavailable.
     */
    public final void bindSalePage(SalePageWrapper salePageWrapper, ShoppingCartAddShoppingCartBtn.OnUnavailableListener onUnavailableListener) {
        if (this.productBottomButton != null) {
            this.productBottomButton.setSalePage(salePageWrapper);
        }
        if (this.addShoppingCartButton != null) {
            this.addShoppingCartButton.bindSalePage(salePageWrapper, onUnavailableListener);
        }
    }

    public final void updateButtonState(SalePageStatus status) {
        if (this.productBottomButton != null) {
            // IsClosed and UnListing hide the button (GONE) instead of setting a mode. Statuses
            // other than NoStart, SoldOut and Normal leave mode and visibility unchanged. Nothing
            // here makes a hidden button visible again.
            if (status != SalePageStatus.IsClosed && status != SalePageStatus.UnListing) {
                if (status == SalePageStatus.NoStart) {
                    this.productBottomButton.setMode(ProductBottomButton.ProductBottomButtonMode.Not_Start);
                } else if (status == SalePageStatus.SoldOut) {
                    this.productBottomButton.setMode(ProductBottomButton.ProductBottomButtonMode.Sold_Out);
                } else if (status == SalePageStatus.Normal) {
                    // This calls isShareToBuy on productBottomButton.getSalePage(), so a sale page
                    // must have been supplied through bindSalePage before a Normal status arrives.
                    // A share-to-buy page gets Share2Buy; any other gets Normal.
                    if (this.productBottomButton.getSalePage().isShareToBuy()) {
                        this.productBottomButton.setMode(ProductBottomButton.ProductBottomButtonMode.Share2Buy);
                    } else {
                        this.productBottomButton.setMode(ProductBottomButton.ProductBottomButtonMode.Normal);
                    }
                }
            } else {
                this.productBottomButton.setVisibility(View.GONE);
            }

        }
    }
}

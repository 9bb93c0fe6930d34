package com.torlanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.product.sku.SkuSelectorView;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * The "add to cart" button of a product row. A click reports start and end to the listener and
 * opens the sale page, where the buyer picks the SKU and quantity that go into the cart.
 */
public class AddShoppingCartButton extends AppCompatTextView implements View.OnClickListener {

    private int salePageId;
    private Mode mode = new Mode.Normal();
    private AddToCartListener listener;
    private SalePageWrapper salePageWrapper;

    public AddShoppingCartButton(Context context) {
        this(context, null);
    }

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padH = dp(12);
        int padV = dp(6);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setOnClickListener(this);
        applyMode();
    }

    public void setSalePageId(int salePageId) {
        this.salePageId = salePageId;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        applyMode();
    }

    public void setAddShoppingCartBtnMode(Mode mode) {
        setMode(mode);
    }

    /**
     * In the cart's product page the button adds this sale page: it opens its SKU sheet, and the
     * listener hears the end once the chosen SKU is in the cart.
     */
    public void setSalePageWrapper(SalePageWrapper salePageWrapper) {
        this.salePageWrapper = salePageWrapper;
    }

    public void setonAddShoppingCartListener(AddToCartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (salePageWrapper != null) {
            SkuDialogFactory.create(getContext(), salePageWrapper, new ButtonType.ShoppingCart(), new SkuSelectorView.SkuCallback() {
                @Override
                public void onAddToCart() {
                    if (listener != null) {
                        listener.onCartAddEnd();
                    }
                }

                @Override
                public void onBuyNow() {
                }
            }, null).show();
            return;
        }
        if (listener != null) {
            listener.onCartAddStart();
        }
        try {
            AppSettingsOpener.openSalePage(getContext(), salePageId);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onCartAddError();
            }
            return;
        }
        if (listener != null) {
            listener.onCartAddEnd();
        }
    }

    private void applyMode() {
        int red = getResources().getColor(R.color.cms_color_regularRed);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        if (mode.filled) {
            background.setColor(red);
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke(dp(1), red);
            setTextColor(red);
        }
        setBackground(background);
        setText(mode.textRes);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** How the button looks: its text and whether it is filled with the accent colour. */
    public abstract static class Mode {
        final int textRes;
        final boolean filled;

        Mode(int textRes, boolean filled) {
            this.textRes = textRes;
            this.filled = filled;
        }

        /** Outlined, for product lists. */
        public static final class Normal extends Mode {
            public Normal() {
                super(R.string.add_shopping_cart_button, false);
            }
        }

        /** Filled with the accent colour. */
        public static final class Primary extends Mode {
            public Primary() {
                super(R.string.add_shopping_cart_button, true);
            }
        }

        /** For a free gift that goes into the cart with a purchase. */
        public static final class FreeGift extends Mode {
            public FreeGift() {
                super(R.string.add_shopping_cart_free_gift, false);
            }
        }
    }

    /**
     * Where an add to cart starts. It decides the SKU sheet's kind (SkuSelectorView.SkuButtonType),
     * whether the kept cart must load again (the cart's own screens) and the analytics labels.
     */
    public abstract static class ButtonType {
        private final SkuSelectorView.SkuButtonType skuButtonType;

        ButtonType(SkuSelectorView.SkuButtonType skuButtonType) {
            this.skuButtonType = skuButtonType;
        }

        public SkuSelectorView.SkuButtonType getSkuButtonType() {
            return skuButtonType;
        }

        public String getCategory() {
            return TorlaNixApp.getAppResources().getString(R.string.ga_category_shoppingcart, getClass().getSimpleName());
        }

        public String getAction() {
            return TorlaNixApp.getAppResources().getString(R.string.ga_addshoppingcart_label);
        }

        /** The product page. */
        public static final class SalePage extends ButtonType {
            public SalePage() {
                super(SkuSelectorView.SkuButtonType.AddToCard);
            }
        }

        /** The product page opened from the cart. */
        public static final class ShoppingCart extends ButtonType {
            public ShoppingCart() {
                super(SkuSelectorView.SkuButtonType.ShoppingCartAddToCart);
            }
        }

        /** The products offered beside the cart (buy extra). */
        public static final class ShoppingCartRecommend extends ButtonType {
            public ShoppingCartRecommend() {
                super(SkuSelectorView.SkuButtonType.ShoppingCartAddToCart);
            }
        }

        /** The wish list shown in the cart. */
        public static final class ShoppingCartWishList extends ButtonType {
            public ShoppingCartWishList() {
                super(SkuSelectorView.SkuButtonType.WishListAddToCart);
            }
        }

        /** The wish list. */
        public static final class WishList extends ButtonType {
            public WishList() {
                super(SkuSelectorView.SkuButtonType.WishListAddToCart);
            }
        }

        /** A promotion's basket: the chosen SKU goes into the basket, not the cart. */
        public static final class PromotionDetail extends ButtonType {
            public PromotionDetail() {
                super(SkuSelectorView.SkuButtonType.PromotionDetail);
            }
        }
    }

    /** Progress of one click, for the row's owner (e.g. to show a progress overlay). */
    public interface AddToCartListener {
        void onCartAddStart();

        void onCartAddEnd();

        void onCartAddError();
    }

    /** Told by the SKU dialog or the cart request about the sale page that was added. */
    public interface Callback {
        void onSkuSelected(SKUPropertySet sku);
    }
}

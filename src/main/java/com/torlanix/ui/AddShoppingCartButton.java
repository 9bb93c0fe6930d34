package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.torlanix.data.model.salepage.SKUPropertySet;

/**
 * The add-to-cart button of a product. A product with several SKUs first asks for one in the SKU
 * dialog, which hands the choice to the button's Callback.
 */
public class AddShoppingCartButton extends AppCompatButton {

    public AddShoppingCartButton(Context context) {
        super(context);
    }

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hears the SKU chosen for the product to add. */
    public interface Callback {
        void onSkuSelected(SKUPropertySet sku);
    }
}

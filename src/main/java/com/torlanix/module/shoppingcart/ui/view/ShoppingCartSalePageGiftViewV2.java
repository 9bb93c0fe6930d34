/*
 * Renders one row per gift in a vertical list and rebuilds all rows on each setupGiftView call.
 * Each row's title text and color depend on the gift's selling quantity. A quantity of zero marks
 * the gift sold out, a quantity below ten adds a formatted quantity prefix, and a larger quantity
 * shows the plain title.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;

import java.util.List;

public class ShoppingCartSalePageGiftViewV2 extends LinearLayout {

    public ShoppingCartSalePageGiftViewV2(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setupGiftView(List<SalePageGiftList> giftList) {
        this.removeAllViews();
        for (SalePageGiftList gift : giftList) {
            // A fresh layout is inflated for every gift, without a parent, and attached later by
            // addView.
            View v =  LayoutInflater.from(getContext())
                    .inflate(
                            R.layout.shoppingcart_gift_view_layout,
                            null
                    );
            TextView giftTitle = (TextView) v.findViewById(
                    R.id.item_gift_title
            );
            // This second text is only recolored, in the sold-out case; its content is left as the
            // layout defines it.
            TextView text = (TextView) v.findViewById(
                    R.id.shopping_cart_gift_text
            );
            // For example, quantity 0 gives the sold-out prefix plus the title, 3 gives the
            // formatted "3" prefix plus the title, and 10 gives the title alone. Negative
            // quantities also fall into the below-ten branch.
            if (gift.getSellingQty().intValue() == 0) {
                DrawableUtils.setTextColor(giftTitle,
                        v.getContext().getResources().getColor(R.color.shoppingcart_gift_sold_out)
                );
                DrawableUtils.setTextColor(text,
                        v.getContext().getResources().getColor(R.color.shoppingcart_gift_sold_out)
                );
                // TextUtils.concat joins the two as CharSequences, so any styling spans in either
                // part survive.
                giftTitle.setText(TextUtils.concat(
                        v.getContext().getString(R.string.shoppingcart_gift_sold_out),
                        gift.getTitle())
                );
            } else if (gift.getSellingQty().intValue() < 10) {
                DrawableUtils.setTextColor(giftTitle,
                        v.getContext().getResources().getColor(R.color.shoppingcart_gift_title)
                );
                // The quantity is passed as a String, so the resource's placeholder must accept a
                // string argument or String.format throws.
                String sellingQty = String.format(
                        this.getContext().getString(R.string.shoppingcart_gift_selling_qty),
                        String.valueOf(gift.getSellingQty())
                );
                giftTitle.setText(sellingQty + gift.getTitle());
            } else {
                DrawableUtils.setTextColor(giftTitle,
                        v.getContext().getResources().getColor(R.color.shoppingcart_gift_title)
                );
                giftTitle.setText(gift.getTitle());
            }

            this.addView(v);
        }
    }
}

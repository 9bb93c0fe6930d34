package com.torlanix.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.views.productinfo.ProductImagePagerView;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.promotion.badge.ActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A product card of a sale page list with an add-to-cart button under it (the free-gift list):
 * the pictures, the title, the prices and the button, whose tap goes to the row's owner.
 */
public class SalePageItemView extends LinearLayout {

    private final ProductImagePagerView imagePagerView;
    private final TextView titleView;
    private final TextView priceView;
    private final TextView suggestPriceView;
    public final AddShoppingCartButton addShoppingCartButton;

    public SalePageItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        imagePagerView = new ProductImagePagerView(context);
        addView(imagePagerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels / 2));
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        addView(titleView);
        priceView = new TextView(context);
        addView(priceView);
        suggestPriceView = new TextView(context);
        addView(suggestPriceView);
        addShoppingCartButton = new AddShoppingCartButton(context);
        addView(addShoppingCartButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(SalePageShort salePage) {
        titleView.setText(salePage.Title);
        new PriceTextViews(priceView, suggestPriceView).setPrice(salePage.Price, salePage.SuggestPrice);
        List<String> pictures = new ArrayList<>();
        if (salePage.PicList != null && salePage.PicList.length > 0) {
            for (String picture : salePage.PicList) {
                pictures.add(picture.startsWith("//") ? "https:" + picture : picture);
            }
        } else if (salePage.PicUrl != null) {
            pictures.add(salePage.PicUrl.startsWith("//") ? "https:" + salePage.PicUrl : salePage.PicUrl);
        }
        imagePagerView.setSalePageId(String.valueOf(salePage.SalePageId));
        imagePagerView.setImageUrls(pictures);
        addShoppingCartButton.setSalePageId(salePage.SalePageId);
    }

    public void setAddShoppingCartBtnMode(AddShoppingCartButton.Mode mode) {
        addShoppingCartButton.setMode(mode);
    }

    /**
     * The button's tap is told to the callback (in place of the button's own opening of the sale
     * page).
     */
    public void setAddShoppingCartListener(ActionCallback callback) {
        addShoppingCartButton.setOnClickListener(v -> callback.notifyChanged());
    }

    public ProductImagePagerView getImagePagerView() {
        return imagePagerView;
    }
}

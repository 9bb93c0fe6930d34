/*
 * Inflates the v2 promotion card layout, and bind fills all its views from one PromotionItem. The
 * item's sale page supplies the picture, title, prices and sold-out state. The item itself
 * supplies the rank and whether the product is already in the basket. addButton is public so the
 * owner can attach the add action, while bind sets only its text and enabled state.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionItem;

/**
 * A product card of a promotion's (v2) detail: picture, rank, title, prices, a sold-out mask and
 * the add button, which turns to "in basket" once the product is in the basket.
 */
public class PromoteSalePageView extends FrameLayout {

    public final TextView addButton;
    private final ImageView imageView;
    private final TextView rankView;
    private final TextView titleView;
    private final TextView priceView;
    private final TextView suggestPriceView;
    private final View soldOutMask;

    public PromoteSalePageView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.promote_salepage_layout, this, true);
        addButton = findViewById(R.id.promote_salepage_add_wording);
        imageView = findViewById(R.id.promote_salepage_img);
        rankView = findViewById(R.id.promote_rank_number);
        titleView = findViewById(R.id.promote_salepage_title);
        priceView = findViewById(R.id.promote_salepage_price);
        suggestPriceView = findViewById(R.id.promote_salepage_suggest_price);
        soldOutMask = findViewById(R.id.promote_sold_out_mask);
    }

    public void bind(PromotionItem item) {
        PromoteSalePageList salePage = item.salePage;
        ImageLoader.getInstance(getContext()).load(salePage.getSalePageImageUrl(), imageView);
        // index counts from 0 and is shown as index + 1, so the first item reads 1. A negative
        // index or a shop promotion hides the rank.
        rankView.setVisibility(item.index >= 0 && !item.isShopPromotion ? VISIBLE : GONE);
        rankView.setText(String.valueOf(item.index + 1));
        titleView.setText(salePage.getTitle());
        PriceFormatter price = PriceFormatHelper.getInstance().createFormatter(salePage.getPrice());
        price.showSymbol = true;
        priceView.setText(price.toString());
        // The suggested price shows only when it is above the price, for example 500 struck
        // through beside 399. Equal prices hide it.
        boolean showSuggestPrice = salePage.getSuggestPrice().compareTo(salePage.getPrice()) > 0;
        suggestPriceView.setVisibility(showSuggestPrice ? VISIBLE : GONE);
        PriceFormatter suggestPrice = PriceFormatHelper.getInstance().createFormatter(salePage.getSuggestPrice());
        suggestPrice.showSymbol = true;
        suggestPriceView.setText(suggestPrice.toString());
        // OR adds the strike-through flag without dropping other flags, and adding it again on a
        // rebind changes nothing.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        soldOutMask.setVisibility(salePage.isSoldOut() ? VISIBLE : GONE);
        // Sold out takes precedence over in basket, and a sold-out card also gets a disabled
        // button.
        addButton.setText(salePage.isSoldOut() ? R.string.product_card_sold_out
                : item.isAddedToBasket ? R.string.strings_promote_in_basket : R.string.strings_promote_add_to_basket);
        addButton.setEnabled(!salePage.isSoldOut());
    }
}

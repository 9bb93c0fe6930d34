/*
 * Fills an inflated card layout from a short sale page: the id goes to the add-to-cart button, the
 * picture is loaded into the image view, and the price and suggested price are formatted with
 * their currency symbol. The suggested price is struck through and shown only when it is above the
 * price.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.promotion.badge.ActionCallback;

/**
 * A sale-page card of a list: picture, title, prices and an add-to-cart button (which opens the
 * page to choose); a tap on the card tells the listener.
 */
public class SalePageItemView extends FrameLayout {

    public final AddShoppingCartButton addShoppingCartButton;
    private final ImageView imageView;

    public SalePageItemView(Context context) {
        super(context);
        // The layout is inflated into this frame, so the ids looked up below must exist in that
        // layout.
        inflate(context, R.layout.promotion_item_view, this);
        addShoppingCartButton = findViewById(R.id.promotion_item_add);
        imageView = findViewById(R.id.promotion_item_img);
    }

    public void setAddShoppingCartBtnMode(AddShoppingCartButton.Mode mode) {
        addShoppingCartButton.setAddShoppingCartBtnMode(mode);
    }

    public void setAddShoppingCartListener(final ActionCallback callback) {
        // The listener is set on the whole card, so any tap on it calls notifyChanged; the
        // callback must not be null by the time the card is tapped.
        setOnClickListener(v -> callback.notifyChanged());
    }

    /**
     * Returns the card's single image view.
     */
    public View getImagePagerView() {
        return imageView;
    }

    public void setData(SalePageShort salePage) {
        addShoppingCartButton.setSalePageId(salePage.SalePageId);
        ImageLoader.getInstance(getContext()).load(salePage.PicUrl, imageView);
        ((TextView) findViewById(R.id.promotion_item_title)).setText(salePage.Title);
        // The price text includes its currency symbol.
        PriceFormatter price = PriceFormatHelper.getInstance().createFormatter(salePage.Price);
        price.showSymbol = true;
        ((TextView) findViewById(R.id.promotion_item_price)).setText(price.toString());
        TextView suggestPriceView = findViewById(R.id.promotion_item_suggest_price);
        PriceFormatter suggestPrice = PriceFormatHelper.getInstance().createFormatter(salePage.SuggestPrice);
        suggestPrice.showSymbol = true;
        suggestPriceView.setText(suggestPrice.toString());
        // The strike-through flag is ORed in, so the view's other paint flags are kept.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The suggested price shows only when it is greater than the price; for example, a price
        // of 299 with a suggested price of 399 shows it, while equal prices hide it.
        suggestPriceView.setVisibility(salePage.SuggestPrice.compareTo(salePage.Price) > 0 ? VISIBLE : GONE);
    }
}

/*
 * Lays out a price text and a struck-through suggested-price text side by side, building both in
 * code. setPrice and setPriceRange pass the two texts to a fresh PriceTextViews on each call, so
 * the view keeps no price state of its own. setPointsPayPrice writes the two texts directly. It
 * puts the points-pay name in the price slot and formats the suggested price with its currency
 * symbol.
 */
package com.torlanix.product.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.activity.PriceTextViews;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;

import java.math.BigDecimal;

/**
 * A product's price with its suggested price struck through beside it (hidden when they are the
 * same); for points pay the chosen way to pay stands in place of the price.
 */
public class ProductPriceView extends LinearLayout {

    /**
     * An 18sp text in the shop's money colour. It shows a price, a range or a points-pay name.
     */
    private final TextView priceText;
    /**
     * Struck through, with 8dp of left padding to set it apart from the price.
     */
    private final TextView suggestPriceText;

    public ProductPriceView(Context context) {
        this(context, null);
    }

    /**
     * Both texts are created and added in the constructor, so the view works without an XML
     * layout. The price comes first because the orientation is horizontal.
     */
    public ProductPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Regular red is passed to the CMS colour helper along with the request for the money
        // colour.
        priceText.setTextColor(CmsColorHelper.getInstance().getMoneyColor(getResources().getColor(R.color.cms_color_regularRed)));
        suggestPriceText = new TextView(context);
        // The strike flag is ORed into the existing paint flags so the others are kept.
        suggestPriceText.setPaintFlags(suggestPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        suggestPriceText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()), 0, 0, 0);
        addView(priceText);
        addView(suggestPriceText);
    }

    public void setPrice(BigDecimal price, BigDecimal suggestPrice) {
        // The wrapper is created fresh on each call and only holds the two texts. All formatting
        // and hiding is left to it.
        new PriceTextViews(priceText, suggestPriceText).setPrice(price, suggestPrice);
    }

    public void setPriceRange(BigDecimal minPrice, BigDecimal maxPrice, BigDecimal minSuggestPrice, BigDecimal maxSuggestPrice) {
        new PriceTextViews(priceText, suggestPriceText).setPriceRange(minPrice, maxPrice, minSuggestPrice, maxSuggestPrice);
    }

    /**
     * Bypasses PriceFormatter for the main text, which shows the points-pay name as given.
     */
    public void setPointsPayPrice(String pointsPayName, BigDecimal price, BigDecimal suggestPrice) {
        priceText.setText(pointsPayName);
        // Uses compareTo rather than equals, so 100 and 100.00 count as the same price and the
        // suggested price is hidden. INVISIBLE keeps the space it takes up.
        if (suggestPrice == null || suggestPrice.compareTo(price) == 0) {
            suggestPriceText.setVisibility(View.INVISIBLE);
        } else {
            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(suggestPrice);
            // The suggested price is shown with its currency symbol.
            formatter.showSymbol = true;
            suggestPriceText.setText(formatter.toString());
            suggestPriceText.setVisibility(View.VISIBLE);
        }
    }
}

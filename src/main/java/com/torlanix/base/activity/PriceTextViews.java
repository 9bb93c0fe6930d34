/*
 * Fills a main and a secondary price TextView from BigDecimal prices, formatting each value with a
 * currency symbol through PriceFormatHelper. The secondary view is shown only when its value
 * differs from the main one; otherwise it gets hiddenVisibility. Ranges are written as "min ~ max"
 * when their two ends differ, and setPriceRange falls back to setPrice when neither side is a
 * range.
 */
package com.torlanix.base.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;

import java.math.BigDecimal;

public final class PriceTextViews {

    private final TextView priceView;

    private final TextView subPriceView;

    /**
     * Visibility applied when the secondary price matches the main price; a caller can set GONE to
     * collapse the space. The null-price branch of setPriceText uses INVISIBLE regardless of this
     * field.
     */
    public int hiddenVisibility = View.INVISIBLE;

    public PriceTextViews(TextView priceView, TextView subPriceView) {
        this.priceView = priceView;
        this.subPriceView = subPriceView;
    }

    public final void setPrice(BigDecimal price, BigDecimal subPrice) {

        // Any null view or price makes the call a no-op, leaving the earlier text and visibility
        // in place.
        if (priceView != null && subPriceView != null && price != null && subPrice != null) {

            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(price);
            formatter.showSymbol = true;
            priceView.setText(formatter.toString());

            // BigDecimal.equals also compares scale, so 100 and 100.00 count as different and both
            // views are shown.
            if (price.equals(subPrice)) {
                subPriceView.setVisibility(hiddenVisibility);
            } else {
                PriceFormatter subFormatter = PriceFormatHelper.getInstance().createFormatter(subPrice);
                subFormatter.showSymbol = true;
                subPriceView.setText(subFormatter.toString());
                subPriceView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setPriceRange(BigDecimal price, BigDecimal maxPrice, BigDecimal subPrice, BigDecimal subMaxPrice) {
        if (priceView != null && subPriceView != null && price != null && maxPrice != null && subPrice != null && subMaxPrice != null) {

            // Example: price 100, max 200, sub 150 and subMax 150 write formatted "100 ~ 200" to
            // the main view and just "150" to the secondary view, because the secondary ends are
            // equal.
            if (price.equals(maxPrice) && subPrice.equals(subMaxPrice)) {

                setPrice(price, subPrice);

            } else {

                PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(price);
                priceFormatter.showSymbol = true;
                String priceString = priceFormatter.toString();

                if (!price.equals(maxPrice)) {
                    PriceFormatter maxPriceFormatter = PriceFormatHelper.getInstance().createFormatter(maxPrice);
                    maxPriceFormatter.showSymbol = true;
                    priceString += " ~ " + maxPriceFormatter.toString();
                }

                priceView.setText(priceString);

                // The secondary view is hidden only when both ends match the main range. A main
                // range of 100 ~ 200 against a secondary range of 100 ~ 250 still shows the
                // secondary range.
                if (price.equals(subPrice) && maxPrice.equals(subMaxPrice)) {

                    subPriceView.setVisibility(hiddenVisibility);

                } else {

                    PriceFormatter subPriceFormatter = PriceFormatHelper.getInstance().createFormatter(subPrice);
                    subPriceFormatter.showSymbol = true;

                    String subPriceString = subPriceFormatter.toString();

                    if (!subPrice.equals(subMaxPrice)) {
                        PriceFormatter subMaxPriceFormatter = PriceFormatHelper.getInstance().createFormatter(subMaxPrice);
                        subMaxPriceFormatter.showSymbol = true;
                        subPriceString += " ~ " + subMaxPriceFormatter.toString();
                    }

                    subPriceView.setText(subPriceString);
                    subPriceView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Set price text view to a custom string
     *
     * @param text String string text to show
     * @param price BigDecimal compared with subPrice to decide whether subPrice is shown
     * @param subPrice BigDecimal price shown in the sub price view
     */
    public final void setPriceText(@NonNull String text, @Nullable BigDecimal price, @Nullable BigDecimal subPrice) {
        // The text is shown exactly as given; only the secondary value goes through the formatter.
        priceView.setText(text);

        if (price != null && subPrice != null) {
            if (price.equals(subPrice)) {
                subPriceView.setVisibility(hiddenVisibility);
            } else {
                PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(subPrice);
                formatter.showSymbol = true;
                subPriceView.setText(formatter.toString());
                subPriceView.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing price or subPrice hides the secondary view as INVISIBLE rather than with
            // hiddenVisibility, and leaves its old text in place.
            subPriceView.setVisibility(View.INVISIBLE);
        }
    }
}

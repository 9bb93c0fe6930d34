package com.torlanix.base.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The favorite heart of a product card, in a small box of its own. It holds a FavoriteButton and
 * hands the card's sale page, product info and tracking labels on to it.
 */
public class FavoritePopBox extends FrameLayout {

    private final FavoriteButton favoriteButton;

    public FavoritePopBox(Context context) {
        this(context, null);
    }

    public FavoritePopBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        favoriteButton = new FavoriteButton(context);
        favoriteButton.setIconSizeDp(20);
        addView(favoriteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setMode(int mode) {
        favoriteButton.setMode(mode);
    }

    /**
     * Sets the sale page the heart stands for and shows its stored favorite state.
     */
    public void setSalePage(int salePageId, boolean isRunAnimation) {
        FavoriteButton.setCheckedWithId(favoriteButton, salePageId, isRunAnimation, 0);
    }

    /**
     * Name and price reported to tracking when the favorite is added or removed.
     */
    public void setProductInfo(String title, double price) {
        favoriteButton.itemName = title;
        favoriteButton.price = price;
    }

    public void setFrom(String from) {
        favoriteButton.setFrom(from);
    }

    public void setViewType(String viewType) {
        favoriteButton.setViewType(viewType);
    }

    /** Told about taps on the heart besides the favorite's own work (none when null). */
    public void setExternalOnClickListener(FavoriteButton.ExternalClickListener listener) {
        favoriteButton.setExternalOnClickListener(listener);
    }
}

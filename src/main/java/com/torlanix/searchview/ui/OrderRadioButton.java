/*
 * Radio button for one SortOption in the sort dropdown. The constructor sets a full-width row 48dp
 * tall, vertically centered text, a tinted button drawable and state text colors taken from style
 * colors. The option is stored in data so a click handler can read it back, and the label is set
 * through setButtonText.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.category.SortOption;

/**
 * Radio button representing one single sort option,
 * uses {@link DrawableUtils} to set up its button tint and state colors.
 */
public final class OrderRadioButton extends RadioButton {

    public OrderRadioButton(Context context, AttributeSet attrs, int defStyle) {
        // attrs is dropped and null is passed in its place, so XML attributes are ignored and only
        // defStyle styles the button.
        super(context, null, defStyle);

        // The 48dp height is converted through DisplayUtils using the current display metrics.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPixels(48.0F, getMetrics()));
        this.setLayoutParams(params);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // One color, derived from the side menu background, tints the button drawable and is also
        // given to applyStateColors below.
        Drawable drawable = DrawableUtils.applyTint(getContext().getResources().
                        getDrawable(R.drawable.salepage_order_radio_btn),
                CmsColorHelper.getInstance().getBlack20Color(
                        StyleColors.getSideMenuBackgroundColor()),
                0);
        this.setButtonDrawable(drawable);

        // The second state color is derived from black.
        DrawableUtils.applyStateColors(this,
                CmsColorHelper.getInstance().getBlack20Color(
                        StyleColors.getSideMenuBackgroundColor()),
                CmsColorHelper.getInstance().getBlack40Color(
                        Color.BLACK));
    }

    /**
     * The sort option this button stands for. It stays null until setData is called.
     */
    private SortOption data;
    private DisplayMetrics getMetrics() {
        return this.getResources().getDisplayMetrics();
    }

    public final void setButtonText(String text) {
        // Two leading spaces push the label away from the button drawable; for example, "Price"
        // becomes "  Price".
        this.setText("  " + text);
    }

    /**
     * Only stores the option. getData hands it back to the click handler that turns a tap into a
     * sort choice.
     */
    public final void setData(SortOption data) {
        this.data = data;
    }

    public final SortOption getData() {
        return this.data;
    }
}

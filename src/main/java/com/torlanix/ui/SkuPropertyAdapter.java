/*
 * Makes the option buttons of one SKU level from its property list and measures the widest label,
 * so callers can give every button the same width. Each button shows the value's name and carries
 * it as its tag. The list of buttons holds only what callers pass to addButton; createButton does
 * not add to it.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.torlanix.R;
import com.torlanix.base.utils.display.ThemeColorHelper;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.drawable.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one SKU level, one a value, each tagged with the value's name.
 */
public class SkuPropertyAdapter {

    private final Context context;
    private final List<SalePageMajor.Property> properties;
    private final List<View> buttons = new ArrayList<>();

    public SkuPropertyAdapter(Context context, List<SalePageMajor.Property> properties) {
        this.context = context;
        this.properties = properties;
    }

    /** The width of the widest value's button (its text with 8dp either side). */
    public int getItemWidth() {
        // Text is measured at 13sp in pixels, and each side gets 8dp of padding; for example, a
        // widest name of 100px at density 2 gives 100 + 2 × 16 = 132px. An empty list gives 0.
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        int width = 0;
        for (SalePageMajor.Property property : properties) {
            width = Math.max(width, (int) paint.measureText(property.Name) + 2 * padding);
        }
        return width;
    }

    public Button createButton(LayoutInflater inflater, int position) {
        // Inflated with no parent, so the caller decides where and with which layout params the
        // button is added.
        Button button = (Button) inflater.inflate(R.layout.btn_sku_layout, null);
        DrawableUtils.styleButtonText(button);
        String name = properties.get(position).Name;
        button.setText(name);
        // The tag holds the value's name, so a tapped button can be matched back to its value.
        button.setTag(name);
        // The theme's SKU background is wrapped before it is set on the button.
        button.setBackground(DrawableUtils.wrapDrawable(context,
                ThemeColorHelper.getInstance().getSkuButtonBackground(context)));
        return button;
    }

    /**
     * Callers must add each button they place, or getButtons will not return it.
     */
    public void addButton(View button) {
        buttons.add(button);
    }

    public List<View> getButtons() {
        return buttons;
    }
}

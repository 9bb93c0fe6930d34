/*
 * Binds a HeaderItem section header with a fixed title string and an icon tinted in one resource
 * color; the item itself is only passed to super.bind.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.HeaderItem;

/**
 * 結帳頁面 - 冷藏商品
 *
 */

public final class RefrigeratorViewHolder extends CheckSalePageAdapter.ItemViewHolder<HeaderItem> {

    private TextView titleView;

    private ImageView picView;

    public RefrigeratorViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.temperature_view_title);
        picView = itemView.findViewById(R.id.temperature_pic);
    }

    @Override
    public void bind(final HeaderItem data) {
        super.bind(data);
        titleView.setText(R.string.shoppingcart_refrigerator_title);
        // The same color is fetched twice, once per tint argument.
        DrawableUtils.tintImage(picView, getTitleColor(), getTitleColor());
    }

    /**
     * Uses application resources, so the color does not follow the row view's own context or
     * theme.
     */
    private static int getTitleColor() {
        return AppInitializer.application.getResources().getColor(R.color.shoppingcart_temperature_title);
    }
}

/*
 * Binds a temperature section header with a fixed title string and a tinted icon; the TextItem is
 * only handed to super.bind, so every instance looks the same.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.TextItem;

/**
 * 結帳頁面 - 冷凍商品
 *
 */
public final class FreezerViewHolder extends CheckSalePageAdapter.ItemViewHolder<TextItem> {

    public FreezerViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.temperature_view_title);
        picView = itemView.findViewById(R.id.temperature_pic);
    }

    private TextView titleView;

    private ImageView picView;

    @Override
    public void bind(TextItem data) {
        super.bind(data);
        titleView.setText(R.string.shoppingcart_freezer_title);
        // Both tint arguments receive the same color.
        DrawableUtils.tintImage(picView, getTitleColor(), getTitleColor());
    }

    /**
     * Reads the color from the application's resources rather than the row's context, so it does
     * not depend on the holder's view.
     */
    private static int getTitleColor() {
        return AppInitializer.application.getResources().getColor(R.color.shoppingcart_temperature_title);
    }
}

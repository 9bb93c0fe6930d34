/*
 * Sets every row of the base layout to three columns. A short last row keeps a weight sum of
 * three, so each of its banners still takes a third of the width.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.cms.CmsAdapter;

/**
 * Banner C - banners three per row.
 */
public final class ColumnsTypeCViewHolder extends ColumnsViewHolder {

    public ColumnsTypeCViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView, bannerListener);
    }

    @Override
    protected int columnsOfRow(int index) {
        return 3;
    }
}

/*
 * Sets every row to two columns. An odd last banner takes only half the width, since the row's
 * weight sum stays two.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.cms.CmsAdapter;

/**
 * Banner B - banners two per row.
 */
public final class ColumnsTypeFViewHolder extends ColumnsViewHolder {

    public ColumnsTypeFViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView, bannerListener);
    }

    @Override
    protected int columnsOfRow(int index) {
        return 2;
    }
}

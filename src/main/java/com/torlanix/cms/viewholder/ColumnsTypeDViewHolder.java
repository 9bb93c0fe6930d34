package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.cms.CmsAdapter;

/**
 * Banner D - the first banner fills a row, the others follow two per row.
 */
public final class ColumnsTypeDViewHolder extends ColumnsViewHolder {

    public ColumnsTypeDViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView, bannerListener);
    }

    @Override
    protected int columnsOfRow(int index) {
        return index == 0 ? 1 : 2;
    }
}

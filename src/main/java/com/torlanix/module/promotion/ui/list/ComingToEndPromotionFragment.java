/*
 * Supplies the coming-to-end tab of the promotion list: every request asks for type "All" sorted
 * as ComingToEnd, and pages are fetched by offset.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torlanix.promotion.badge.SortType;

public class ComingToEndPromotionFragment
        extends PromotionDiscountListFragment {

    /**
     * Start of the next page to request. With maxCount 50, the first page starts at startIndex and
     * offset becomes 50; load-more calls then request 50, 100 and so on, and offset advances
     * before the reply arrives.
     */
    private int offset = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.tabLabel = this.getString(R.string.fa_promotion_list_tab_come_to_end);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void loadFirstPage() {
        this.showProgress();
        this.loadPromotions(SortType.ComingToEnd.name(), startIndex,
                false, "All");
        this.offset = this.maxCount;
    }

    @Override
    public final void onLoadMore() {
        this.loadPromotions(SortType.ComingToEnd.name(), this.offset,
                true, "All");
        this.offset += this.maxCount;
    }

    @Override
    public void onRefresh() {
        this.listAdapter.clearItems();

        this.loadPromotions(SortType.ComingToEnd.name(), startIndex, false, "All");
        this.offset = this.maxCount;
    }
}

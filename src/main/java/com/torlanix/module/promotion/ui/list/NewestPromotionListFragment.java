/*
 * A promotion list sorted newest first, filtered to "All", that tracks its own paging position.
 * The first page, a pull refresh and each load-more call all go through the inherited
 * loadPromotions, and each call advances loadedCount by maxCount. When the fragment stands alone
 * rather than inside a parent, it also sets the action bar title.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torlanix.promotion.badge.SortType;

/**
 * 促銷列表，排序方式： Newest
 */

public class NewestPromotionListFragment extends PromotionDiscountListFragment {

    /**
     * Offset for the next load-more call; the first page and a refresh reset it to maxCount.
     */
    private int loadedCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // The label is set before the superclass builds the view, so the inherited setup can use
        // it.
        tabLabel = getString(R.string.fa_promotion_list_tab_new);
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    protected final void loadFirstPage() {
        showProgress();
        loadPromotions(SortType.Newest.name(), startIndex, false, "All");
        // Assuming maxCount is 20: the first page sets this to 20, and each later load-more
        // requests from 20, then 40, and so on.
        loadedCount = maxCount;
    }

    @Override
    public final void onLoadMore() {
        loadPromotions(SortType.Newest.name(), loadedCount, true, "All");
        // The offset moves forward as soon as the request is issued, not when its result arrives.
        loadedCount += maxCount;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A nested instance leaves the title to its host.
        if (getParentFragment() == null) {
            setActionBarTitle(R.string.exclusive_promotion_discount_actionbar_title);
        }
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared before reloading, so the refreshed first page does not append to
        // stale data.
        listAdapter.clearItems();
        loadPromotions(SortType.Newest.name(), startIndex, false, "All");
        loadedCount = maxCount;
    }

}

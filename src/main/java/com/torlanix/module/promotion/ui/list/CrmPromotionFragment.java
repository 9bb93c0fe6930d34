/*
 * Supplies the CRM loyalty tab: requests are sorted Newest and limited to the
 * CrmMemberTierTotalPrice promotion type, with the card id that the base class reads from the
 * arguments.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torlanix.promotion.PromotionType;
import com.torlanix.promotion.badge.SortType;

public class CrmPromotionFragment extends PromotionDiscountListFragment {

    /**
     * Next page start: reset to maxCount after the first page or a refresh, then advanced by
     * maxCount on each load more, giving 50, 100, 150 with the default size.
     */
    private int offset = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.tabLabel = this.getString(R.string.fa_promotion_list_tab_crm);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void loadFirstPage() {
        this.showProgress();
        this.loadPromotions(SortType.Newest.name(), startIndex, false, PromotionType.CrmMemberTierTotalPrice.name());
        this.offset = this.maxCount;
    }

    @Override
    public final void onLoadMore() {
        this.loadPromotions(SortType.Newest.name(), this.offset, true, PromotionType.CrmMemberTierTotalPrice.name());
        this.offset += this.maxCount;
    }

    @Override
    public void onRefresh() {
        // Rows are dropped at once, before the reply replaces the list.
        this.listAdapter.clearItems();

        this.loadPromotions(SortType.Newest.name(), startIndex, false, PromotionType.CrmMemberTierTotalPrice.name());
        this.offset = this.maxCount;
    }
}

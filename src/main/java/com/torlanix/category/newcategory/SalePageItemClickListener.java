package com.torlanix.category.newcategory;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Implemented by every sale page holder. The adapter calls bind with each row's item.
 */
public interface SalePageItemClickListener {
    /**
     * Bind data to the item.
     *
     * @param salePageShort see {@link SalePageShort}
     * @param position      the adapter position
     */
    void bind(SalePageShort salePageShort, int position);
}

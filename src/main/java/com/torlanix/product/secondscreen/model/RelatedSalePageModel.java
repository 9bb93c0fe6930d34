package com.torlanix.product.secondscreen.model;

/**
 * A related best seller under the product.
 */
public class RelatedSalePageModel {
    public final com.torlanix.data.model.salepage.SalePageShort salePage;
    /** The category the list comes from. */
    public final int sourceId;
    /** The rank in the list, from 0. */
    public final int position;

    public RelatedSalePageModel(com.torlanix.data.model.salepage.SalePageShort salePage, int sourceId, int position) {
        this.salePage = salePage;
        this.sourceId = sourceId;
        this.position = position;
    }
}

package com.torlanix.data.model.apirequest;

/**
 * Request body of a cart item's quantity change: the item (shop, sale page, SKU, group) and its
 * new quantity; points-pay items name their points-pay option.
 */
public final class ShoppingCartUpdateQtyValue {

    public int ShopId;
    public int SalePageId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
    public int Qty;
    public String OptionalTypeDef;
    public int OptionalTypeId;
}

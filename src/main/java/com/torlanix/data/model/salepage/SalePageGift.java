package com.torlanix.data.model.salepage;

/**
 * A gift that comes with a sale page: the gift's own sale page, its title, picture (no scheme)
 * and the quantity still given away.
 */
public class SalePageGift {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    public int SellingQty;
}

package com.torlanix.data.model.salepage;

/**
 * A way a sale page can be shipped: its type code, the name shown, its id (the shop's shipping
 * type, as ShopShippingTypeDisplaySettingDetail names it) and how its fee is charged (a FeeTypeDef
 * name, e.g. WeightBilling).
 */
public class SalePageShippingType {
    public String TypeDef;
    public String Name;
    public int Id;
    public String FeeTypeDef;
}

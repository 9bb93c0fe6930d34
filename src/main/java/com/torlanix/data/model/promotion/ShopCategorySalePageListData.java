package com.torlanix.data.model.promotion;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One category of a promotion's products: its name, id, list mode and first sale pages.
 */
public class ShopCategorySalePageListData {

    private String Name;
    private int ParentCategoryId;
    private String Listmode;
    private ArrayList<SalePageShort> Data = new ArrayList<>();

    public String getName() { return Name; }
    public int getParentCategoryId() { return ParentCategoryId; }
    public String getListmode() { return Listmode; }
    public ArrayList<SalePageShort> getData() { return Data; }
}

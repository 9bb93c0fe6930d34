package com.torlanix.data.model.layout;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One page of the shop home's recommended sale pages.
 */
public final class RecommendSalePageListReturnCode {

    public String ReturnCode;
    public String Message;
    public ArrayList<SalePageShort> Data;
}

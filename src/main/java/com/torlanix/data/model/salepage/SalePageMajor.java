package com.torlanix.data.model.salepage;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The main product of a sale page as far as shipping goes: its shipping type (1 ships now, 2
 * pre-order with ShippingDate, 3 made to order) and the pre-order shipping date.
 */
public class SalePageMajor {
    public int ShippingTypeDef;
    public TorlanixDate ShippingDate;
}

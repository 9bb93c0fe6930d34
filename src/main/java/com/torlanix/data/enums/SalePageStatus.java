package com.torlanix.data.enums;

/**
 * A sale page's state as the server names it (StatusDef).
 */
public enum SalePageStatus {
    Normal,
    SoldOut,
    NoStart,
    IsClosed,
    UnListing
}

/*
 * Three sort orders, referred to by the constant names below.
 */
package com.torlanix.promotion.badge;

public enum SortType {
    Newest,
    ComingToEnd,
    CrmLoyalty
}

package com.torlanix.memberzone.v2.loyaltypoint;

/**
 * The kind of a loyalty point entry; only an order's entry (Transaction) opens its order.
 */
public enum OccurType {
    Transaction
}

/*
 * Names four shop kinds as constants carrying no data or behaviour.
 */
package com.torlanix.base.config;

public enum ShopType {
    NORMAL,
    FAMILY,
    PX,
    COSMED
}

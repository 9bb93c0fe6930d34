package com.torlanix.shipping;

/**
 * Define shipping is compatible or not with shipping type.
 */
public enum ShippingCompatibility {
    Compatible,
    Incompatible,
}

package com.torlanix.base.config2;

/**
 * Other apps the shop hands over to (payment and messaging); described in the config's
 * "externalApps" block.
 */
public enum ExternalAppType {
    PXPay,
    JKOPay,
    Line,
    FBMessenger
}

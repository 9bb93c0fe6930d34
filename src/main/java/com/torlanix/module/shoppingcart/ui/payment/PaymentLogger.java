package com.torlanix.module.shoppingcart.ui.payment;

/**
 * Logger of the pay pages' links; it keeps nothing (the analytics calls log the pages).
 */
final class PaymentLogger {
}

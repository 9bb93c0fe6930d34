package com.torlanix.data.enums;

/**
 * The pay types that pay in instalments, by the name the server's pay-type codes contain.
 */
public enum InstallmentPayType {
    CreditCardInstallment,
    CathayPay
}

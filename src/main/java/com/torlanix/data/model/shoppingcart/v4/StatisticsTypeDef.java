/*
 * Names the payment statistics categories and maps text back to one of them by exact name.
 */
package com.torlanix.data.model.shoppingcart.v4;

public enum StatisticsTypeDef {
    StorePay,
    CreditCardInstallment,
    CreditCardOnce,
    ATM,
    CashOnDelivery,
    LinePay,
    GlobalPay,
    CathayPay,
    CreditCardOnce_Stripe,
    PXPay,
    JKOPay,
    FreeOfCharge;

    /**
     * Matching is case-sensitive, so "atm" returns null while "ATM" matches; null input also
     * returns null.
     */
    public static StatisticsTypeDef from(String orderMaster_StatisticsType) {
        for (StatisticsTypeDef type : StatisticsTypeDef.values()) {
            if (type.name().equals(orderMaster_StatisticsType)) {
                return type;
            }
        }
        return null;
    }
}

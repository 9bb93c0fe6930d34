package com.torlanix.base.config2;

/**
 * How prices of one currency are written: its code, symbol, number of fraction digits and
 * separators. CurrencyUtils hands out the one of the current currency.
 */
public final class Currency2 {

    public final String currencyCode;
    public final String currencySymbol;
    public final int fractionDigits;
    public final String decimalSeparator;
    public final String groupingSeparator;

    public Currency2(String currencyCode, String currencySymbol, int fractionDigits,
            String decimalSeparator, String groupingSeparator) {
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.fractionDigits = fractionDigits;
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
    }

    @Override
    public String toString() {
        return currencyCode;
    }
}

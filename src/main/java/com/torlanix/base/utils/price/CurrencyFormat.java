/*
 * Builds one DecimalFormat from a Currency2 setting; PriceFormatter clones it for each price, so
 * this instance is the shared template.
 */
package com.torlanix.base.utils.price;

import androidx.annotation.NonNull;

import com.torlanix.base.config2.Currency2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class CurrencyFormat {

    final DecimalFormat format;
    final int fractionDigits;
    public final String currencySymbol;

    public CurrencyFormat(@NonNull Currency2 currency) {

        DecimalFormat format = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        int fractionDigits = currency.fractionDigits;
        // Equal minimum and maximum fix the digit count: with 2, the value 5 prints as 5.00.
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        String currencySymbol = currency.currencySymbol;
        String decimalSeparator = currency.decimalSeparator;
        String groupingSeparator = currency.groupingSeparator;
        symbols.setCurrencySymbol(currencySymbol);
        symbols.setInternationalCurrencySymbol(currencySymbol);
        // Only the first character of each separator string is used; null falls back to '.' and
        // ','.
        symbols.setDecimalSeparator(decimalSeparator == null ? '.' : decimalSeparator.charAt(0));
        symbols.setGroupingSeparator(groupingSeparator == null ? ',' : groupingSeparator.charAt(0));
        format.setDecimalFormatSymbols(symbols);

        // Negative values show the minus sign before the currency symbol
        format.setNegativePrefix(String.format("%s%s", "-", currencySymbol));
        format.setNegativeSuffix("");

        // DOWN truncates toward zero rather than rounding: with 2 digits, 1.239 gives 1.23 and
        // -1.239 gives -1.23.
        format.setRoundingMode(RoundingMode.DOWN);

        // These fields are read back from the finished format, so they match what it prints.
        this.fractionDigits = format.getMinimumFractionDigits();
        this.currencySymbol = format.getDecimalFormatSymbols().getCurrencySymbol();
        this.format = format;
    }
}

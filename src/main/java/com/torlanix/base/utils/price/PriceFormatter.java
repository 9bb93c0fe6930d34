/*
 * Formats one BigDecimal price with a private copy of a CurrencyFormat's DecimalFormat. The
 * builder methods set flags; toString applies them, converts by the rate for rateKey and formats.
 */
package com.torlanix.base.utils.price;

import com.torlanix.base.utils.CurrencyUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class PriceFormatter {

    private String rateKey;
    private boolean positive = false;
    private boolean negative = false;
    private BigDecimal value;
    private DecimalFormat format;
    public boolean showSymbol = false;

    public PriceFormatter(CurrencyFormat currencyFormat, BigDecimal value, String rateKey) {
        this.value = value;
        // Cloned so the symbol change in toString never touches the shared format.
        this.format = (DecimalFormat) currencyFormat.format.clone();
        this.rateKey = rateKey;
    }

    public final PriceFormatter withSymbol() {
        showSymbol = true;
        return this;
    }

    /**
     * asPositive and asNegative clear each other, so the last call wins.
     */
    public final PriceFormatter asPositive() {
        negative = false;
        positive = true;
        return this;
    }

    public final PriceFormatter asNegative() {
        positive = false;
        negative = true;
        return this;
    }

    @Override
    public final String toString() {
        if (!showSymbol) {
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            format.setDecimalFormatSymbols(symbols);
        }

        if (positive) {
            // value is overwritten, so the sign change persists for later calls.
            value = value.abs();
        }

        if (negative) {
            value = value.abs().negate();
        }

        // The rate is applied after the sign: a value of -10 with asPositive and a rate of 3
        // prints 30.
        return format.format(value.multiply(CurrencyUtils.getRate(rateKey)));
    }
}

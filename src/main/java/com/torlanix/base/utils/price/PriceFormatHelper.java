/*
 * Holds one process-wide CurrencyFormat and rate key set by init, and hands out PriceFormatter
 * objects for BigDecimal amounts. format, getFractionDigits and getUnit throw
 * IllegalStateException until init has run. formatWithDefaults skips that state and builds a fresh
 * format from CurrencyUtils on each call. formatText finds amounts in free text and rewrites them
 * through format.
 */
package com.torlanix.base.utils.price;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torlanix.base.utils.CurrencyUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The helper class that returns a formatted price string for display.
 */
public final class PriceFormatHelper {

    public final CurrencyFormat currencyFormat;

    private static PriceFormatHelper instance;

    /**
     * Static rather than per instance, so a later init replaces both the format and the key.
     */
    private static String rateKey;

    public static void init(@NonNull CurrencyFormat currencyFormat, @NonNull String key) {
        instance = new PriceFormatHelper(currencyFormat);
        rateKey = key;
    }

    private PriceFormatHelper(CurrencyFormat currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    @VisibleForTesting
    public static PriceFormatHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init();");
        }

        return instance;
    }

    public static PriceFormatter format(BigDecimal value) {
        return getInstance().createFormatter(value);
    }

    public static PriceFormatter formatWithDefaults(BigDecimal value) {
        return new PriceFormatter(new CurrencyFormat(CurrencyUtils.getCurrency()), value, CurrencyUtils.getRateKey());
    }

    public static int getFractionDigits() {
        return getInstance().currencyFormat.fractionDigits;
    }

    public static BigDecimal getUnit() {
        // For 2 fraction digits this is 10^-2, giving 0.01; for 0 digits it gives 1.0.
        return BigDecimal.valueOf(Math.pow(10, -(getInstance()).getFractionDigits()));
    }

    public PriceFormatter createFormatter(BigDecimal value) {
        return new PriceFormatter(currencyFormat, value, rateKey);
    }

    public static String formatText(String originText) {
        if (originText == null || originText.isEmpty()) {
            return "";
        }
        try {
            //supports NT$/RM/HK$ amounts//
            String regexNtd = "(NT\\$|RM|HK\\$)( ?[\\d,.]*[\\d])";
            Pattern pNtd = Pattern.compile(regexNtd);
            Matcher mNtd = pNtd.matcher(originText);

            // The matcher keeps scanning the original string, while each replace rewrites every
            // copy of the matched text in the result. For "NT$1,200", group 2 is "1,200", which is
            // parsed as 1200.
            while (mNtd.find()) {
                String withNtd = mNtd.group();
                BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(mNtd.group(2).replace(",", "")));
                PriceFormatter priceFormatter = PriceFormatHelper.format(bigDecimal);
                priceFormatter.showSymbol = true;//with $//
                String withDollar = priceFormatter.toString();
                originText = originText.replace(withNtd, withDollar);
            }

        } catch (Exception e) {
            // Any failure stops the loop and returns the text with the replacements made so far,
            // for example an amount like "1.2.3" that Double cannot parse, or a helper not yet
            // initialised.
            e.printStackTrace();
        }

        return originText;
    }

}

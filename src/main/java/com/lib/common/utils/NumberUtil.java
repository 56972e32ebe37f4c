/*
 * Number formatting with Chinese locale symbols, so the decimal point is "." whatever the device
 * locale.
 */
package com.lib.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtil {

    /**
     * 保留两位小数，如 12.5 -> "12.50"
     */
    public static String doubleFormat(double value) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.CHINA)).format(value);
    }

    /**
     * 百分比，如 0.856 -> "85.6%"
     */
    public static String percentFormat(double value) {
        NumberFormat format = NumberFormat.getPercentInstance(Locale.CHINA);
        // Up to two decimal places of the percentage; trailing zeros are dropped, as in 85.6%.
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }
}

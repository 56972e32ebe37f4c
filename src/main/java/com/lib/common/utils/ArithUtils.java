/*
 * Decimal helpers that run through BigDecimal to avoid binary floating-point error in comparisons,
 * products and quotients.
 */
package com.lib.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数运算
 */
public class ArithUtils {

    /**
     * @return -1、0、1：v1小于、等于、大于v2
     */
    public static int compareTo(String v1, String v2) {
        // Strings that are not valid decimals throw NumberFormatException.
        return new BigDecimal(v1).compareTo(new BigDecimal(v2));
    }

    public static double mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    public static int mul(int v1, int v2) {
        return v1 * v2;
    }

    /**
     * 除法，保留两位小数(四舍五入)
     */
    public static double div(double v1, double v2) {
        // 1 ÷ 3 gives 0.33 and 2 ÷ 3 gives 0.67; a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 2, RoundingMode.HALF_UP).doubleValue();
    }
}

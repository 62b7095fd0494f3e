package com.cw.hichange.utils;

import java.math.BigDecimal;

/**
 * Number formats.
 */
public class ZzTool {

    /** value rounded half-up to scale decimals, e.g. (2, 1.005) -> "1.01", (2, 3) -> "3.00". */
    public static String saveDecimals(int scale, double value) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

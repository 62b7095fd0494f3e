/*
 * Checks email syntax with one regular expression and formats amounts to two decimals.
 */
package com.cw.hichange.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Text checks and formats.
 */
public class TextUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** An amount with two decimals, e.g. "100" -> "100.00". */
    public static String getMoney(String money) {
        // Rounds half-up, so "2.345" gives "2.35"; text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

package com.cw.hichange.utils;

/**
 * Small checks.
 */
public class YoBoUtils {

    /** True for a non-null text that is not blank. */
    public static boolean isCanUse(String text) {
        return text != null && !text.trim().isEmpty();
    }
}

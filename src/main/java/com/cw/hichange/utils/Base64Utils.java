package com.cw.hichange.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * URL-safe Base64 of a string's UTF-8 bytes, padding kept, no line breaks: usable in a header
 * and in a URL path.
 */
public class Base64Utils {

    public static String encodeToString(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

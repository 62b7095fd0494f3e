/*
 * Parses the map returned by an Alipay authorization call into fields. The constructor copies the
 * three known map entries, then splits result on & and = to pick out result_code and auth_code. It
 * can also strip quotes and braces from those two values. Any field the input lacks stays null,
 * and the getters simply return the fields.
 */
package com.cw.hichange.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay sign-in (authV2) result. The map holds resultStatus, result and memo; result is
 * "key=value&key=value" and carries result_code and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip quotes and braces around the values taken from result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        if (result == null) {
            return;
        }
        // Pairs without = are skipped. A value keeps everything after the first =, so a value that
        // itself contains = survives intact. Example: auth_code="xyz" becomes xyz when
        // removeBrackets is true.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = strip(value);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    /**
     * Removes any number of leading quotes or opening braces and trailing quotes or closing
     * braces, leaving the inner characters alone. A value made only of those characters becomes
     * empty.
     */
    private static String strip(String value) {
        int start = 0;
        int end = value.length();
        while (start < end && "\"{".indexOf(value.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && "\"}".indexOf(value.charAt(end - 1)) >= 0) {
            end--;
        }
        return value.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

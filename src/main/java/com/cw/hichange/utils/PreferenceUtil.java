package com.cw.hichange.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide store (language, language index, cached user). Unlike SPUtils it survives logout.
 * init(Context) must run once before the getters (MyApp.onCreate).
 */
public class PreferenceUtil {

    /** File name, also read directly by LocalManageUtil before init has run. */
    static final String FILE_NAME = "preference";

    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Writes at once (the caller may restart the process right after). A null value removes the key.
     */
    public static void commitString(String key, String value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).commit();
        } else {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }
}

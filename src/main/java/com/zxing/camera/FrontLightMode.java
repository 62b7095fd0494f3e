package com.zxing.camera;

import android.content.SharedPreferences;

/**
 * 前灯模式。就是针对是否开启前灯的个逻辑判断。在SPF中记录
 */
public enum FrontLightMode {
    /**
     * Always on.
     */
    ON,
    /**
     * On only when ambient light is low.
     */
    AUTO,
    /**
     * Always off.
     */
    OFF;

    private static FrontLightMode parse(String modeString) {
        // Any non-null string other than exactly ON, AUTO or OFF makes valueOf throw
        // IllegalArgumentException.
        return modeString == null ? OFF : valueOf(modeString);
    }

    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        // A missing key falls back to OFF.
        return parse(sharedPrefs.getString("KEY_FRONT_LIGHT_MODE", OFF.toString()));
    }
}

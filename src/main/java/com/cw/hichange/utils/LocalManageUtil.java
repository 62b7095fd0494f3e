package com.cw.hichange.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * App language. The chosen index (0 English, 1 Chinese, 2 Thai) is kept under "anInt" in the
 * PreferenceUtil file; without a choice the system language is used.
 */
public class LocalManageUtil {

    private static final String KEY = "anInt";

    /** Wraps a context so its resources use the chosen (or system) locale. */
    public static Context setLocal(Context context) {
        // Runs in MyApp.attachBaseContext, before PreferenceUtil.init: read the file directly.
        int index = context.getSharedPreferences(PreferenceUtil.FILE_NAME, Context.MODE_PRIVATE).getInt(KEY, -1);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getLocale(index));
        return context.createConfigurationContext(config);
    }

    public static void saveSelectLanguage(Context context, int select) {
        context.getSharedPreferences(PreferenceUtil.FILE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY, select).commit();
    }

    /** The locale the app shows: the chosen language, else the system one. */
    public static Locale getAppLocale() {
        return getLocale(PreferenceUtil.getInt(KEY, -1));
    }

    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    private static Locale getLocale(int index) {
        switch (index) {
            case 0:
                return Locale.ENGLISH;
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return new Locale("th", "TH");
            default:
                return getSystemLocale();
        }
    }
}

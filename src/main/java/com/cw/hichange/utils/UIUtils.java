package com.cw.hichange.utils;

import com.cw.hichange.app.MyApp;

/**
 * Unit conversion with the application's display metrics.
 */
public class UIUtils {

    public static int dip2px(int dip) {
        float density = MyApp.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}

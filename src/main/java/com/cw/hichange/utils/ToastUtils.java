package com.cw.hichange.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast from anywhere with a context.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

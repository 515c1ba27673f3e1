/*
 * Writes debug messages under one fixed tag, and String.valueOf turns a null message into "null".
 */
package com.mimevex.street.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "street";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

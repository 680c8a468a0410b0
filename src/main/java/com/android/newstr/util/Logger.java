/*
 * Static wrappers that write to the Android log under one tag. log writes at warning level, and
 * the others write at the level they name.
 */
package com.android.newstr.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "NStrategy";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.w(TAG, msg);
    }
}

/*
 * Sends all SDK logging through three static wrappers around android.util.Log, so every line
 * carries the same tag; the two-argument e also logs the throwable's stack trace.
 */
package com.draratix.android.sdk.utility;

import android.util.Log;

/**
 * The SDK's log, written through android.util.Log under one tag.
 */
public final class DraraTixLog {
    private static final String TAG = "DraraTix";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}

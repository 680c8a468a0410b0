/*
 * Stores and reads long values under string keys in one private preferences file, which is opened
 * afresh from the given context on every call.
 */
package com.android.newstr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long values in one SharedPreferences file, whatever context is passed.
 */
public class SharePreferencesUtil {
    private static final String NAME = "nstrategysdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean sharePreHased(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static long getSharePreferInfo(Context context, String key) {
        // An absent key reads as 0, so only sharePreHased tells a stored 0 apart from no value at
        // all.
        return prefs(context).getLong(key, 0);
    }

    public static void saveSharePreferInfo(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}

/*
 * Reads and writes strings in one private SharedPreferences file named by NAME. Each call looks
 * the file up again through the given Context.
 */
package com.pelnotra.fengyuntv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across starts in the app's SharedPreferences.
 */
public class CacheUtils {
    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a getString right after it already sees the
        // new value.
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

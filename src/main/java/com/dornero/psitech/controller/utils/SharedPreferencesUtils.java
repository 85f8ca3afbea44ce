package com.dornero.psitech.controller.utils;

import android.content.Context;

/**
 * Static access to the app's preferences file, the one com.zaldevex.module.core.SharedPreferencesUtils keeps.
 */
public class SharedPreferencesUtils {

    public static void clear(Context context, String key) {
        // This only forwards; all behaviour is that of the core module's clear.
        com.zaldevex.module.core.SharedPreferencesUtils.INSTANCE.clear(context, key);
    }
}

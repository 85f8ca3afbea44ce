/*
 * Wraps the share_prefs preferences file with typed get and put, which pick the accessor from the
 * requested class or from the value's runtime type.
 */
package com.dornero.psitech.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    private static final String PREFS_NAME = "share_prefs";

    private SharedPreferences mSharedPreferences;

    private SharedPrefsUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        // Each call builds a new wrapper over the preferences that the context returns.
        return new SharedPrefsUtils(context);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> clazz) {
        // Missing keys give defaults, not null: an empty string, false or zero. For example,
        // get("count", Integer.class) on a fresh install gives 0. Any other class, Double
        // included, returns null.
        if (clazz == String.class) {
            return (T) mSharedPreferences.getString(key, "");
        } else if (clazz == Boolean.class) {
            return (T) (Boolean) mSharedPreferences.getBoolean(key, false);
        } else if (clazz == Float.class) {
            return (T) (Float) mSharedPreferences.getFloat(key, 0);
        } else if (clazz == Integer.class) {
            return (T) (Integer) mSharedPreferences.getInt(key, 0);
        } else if (clazz == Long.class) {
            return (T) (Long) mSharedPreferences.getLong(key, 0);
        } else {
            return null;
        }
    }

    public <T> void put(String key, T data) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Null data and types other than String, Boolean, Float, Integer and Long are skipped
        // silently, yet the editor is still committed.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        }
        editor.commit();
    }

    public void clear() {
        // This removes every key in share_prefs only, not those in other files such as
        // CommonPrefs.
        mSharedPreferences.edit().clear().commit();
    }
}

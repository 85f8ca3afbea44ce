/*
 * Reads and writes simple values in one private SharedPreferences file, opened by name on every
 * call, so no state is held here. Writes go through apply(), which updates the in-memory copy at
 * once and saves to disk in the background. A getter must read a key with the same type its setter
 * used.
 */
package com.zaldevex.module.core

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtils {
    /**
     * Every method opens this same file, so renaming it hides all values already saved.
     */
    val name = "kestrel.psi"

    /**
     * Removes every key in this file, not only those named in AppConstant.
     */
    fun clearAll(context: Context){
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.clear().apply()
    }

    /**
     * Removing a key that is absent is a no-op.
     */
    fun clear(context: Context, key : String){
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.remove(key).apply()
    }

    fun putString(context: Context, key: String, value : String){
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putLLong(context: Context, key: String, value : Long){
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun putDouble(context: Context, key: String, value : Double?){
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        // With a null value nothing is written, and any earlier value under the key stays.
        if(value != null){
            // The value is narrowed to Float, which keeps about seven significant digits:
            // 106.7009812 is read back as roughly 106.70098.
            editor.putFloat(key, (1.0 * value).toFloat())
        }
        editor.apply()
    }

    fun putBoolean(context: Context, key: String, value : Boolean){
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Returns defaultValue when the key is absent; a key saved with another type makes getString
     * throw ClassCastException.
     */
    fun getString(context: Context, key: String, defaultValue : String = ""): String? {
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        return prefs.getString(key, defaultValue)
    }

    fun getLLong(context: Context, key: String, defaultValue : Long = 0): Long {
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        return prefs.getLong(key, defaultValue)
    }

    fun getDouble(context: Context, key: String, defaultValue : Double = 0.0): Float? {
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        return prefs.getFloat(key, defaultValue.toFloat())
    }

    fun getBoolean(context: Context, key: String, defaultValue : Boolean = false): Boolean? {
        val prefs: SharedPreferences = context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        return prefs.getBoolean(key, defaultValue)
    }

}

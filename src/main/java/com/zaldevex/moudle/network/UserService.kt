package com.zaldevex.moudle.network

import android.content.Context
import android.util.Log

import com.zaldevex.module.core.SharedPreferencesUtils
import com.zaldevex.moudle.network.model.auth.Technician
import com.zaldevex.moudle.network.model.auth.User

import java.util.Calendar
import java.util.Date

object UserService {

    /**
     * Save user profile to sharedPrefence
     */
    fun persisUser(context: Context, user: Technician?) {
        // Nothing is stored unless an access token is present, so a profile without a token leaves
        // the previous values in place.
        if (user != null && user.accesstoken != null) {
            SharedPreferencesUtils.putString(context, "user.address", user.address ?: "")
            SharedPreferencesUtils.putString(context, "user.phone", user.phone ?: "")
            if (user.accesstoken != null) {
                SharedPreferencesUtils.putString(context, "token", user.accesstoken ?: "")
            }
            SharedPreferencesUtils.putString(context, "user.avartar", user.avatar ?: "")
            SharedPreferencesUtils.putString(context, "profile_fullname", user.fullname ?: "")
            SharedPreferencesUtils.putDouble(context, "user.point", user.pointRating ?: 0.0)
            SharedPreferencesUtils.putString(context, "user.email", user.email ?: "")
            // Only successful saves reset the login timestamp that daysSinceLastLogin measures
            // from.
            saveLastLogin(context)
        }
    }

    /**
     * đặt mốc thời gian đăng nhập cuối cùng
     */
    private fun saveLastLogin(context: Context) {
        val cal: Calendar = Calendar.getInstance()
        val now: Date = cal.time
        val curTimeInSeconds: Long = now.time / 1000
        SharedPreferencesUtils.putLLong(context, "last_login", curTimeInSeconds)
    }

    /**
     * Whole days since the last login; 0 means no login was recorded or less than a day has passed.
     */
    fun daysSinceLastLogin(context: Context): Long {
        val lastlogin = SharedPreferencesUtils.getLLong(context, "last_login", 0)
        if (lastlogin == 0L) {
            return 0
        } else {
            val cal: Calendar = Calendar.getInstance()
            val now: Date = cal.time
            return Math.abs(lastlogin - now.time / 1000) / (60 * 60 * 24)
        }
    }

    /**
     * Retrieve the logged in user details
     */
    fun getUser(context: Context): User {
        val user = User()
        user.fullname = SharedPreferencesUtils.getString(context, "profile_fullname", "")
        user.phone = SharedPreferencesUtils.getString(context, "user.phone", "")
        user.address = SharedPreferencesUtils.getString(context, "user.address", "")
        user.email = SharedPreferencesUtils.getString(context, "user.email", "")
        user.accesstoken = SharedPreferencesUtils.getString(context, "token", "")
        user.avartar = SharedPreferencesUtils.getString(context, "user.avartar", "")
        // Falls back to 0.0 when no point value was ever stored. The float is read through its
        // text, so 4.8 comes back as 4.8 rather than 4.800000190734863.
        user.point = SharedPreferencesUtils.getDouble(context, "user.point", 0.0)!!.toString().toDouble()
        return user
    }

    /**
     * get refresh token
     */
    fun getRefreshToken(context: Context): String? {
        // Returns an empty string when no refresh token was stored; isLogin checks only the access
        // token.
        return SharedPreferencesUtils.getString(context, "refresh_token", "")
    }

    /**
     * Clear/revoke the current user access token
     */
    fun clearToken(context: Context) {
        // The in-memory token is cleared as well as the stored ones, so requests made after this
        // carry no old token.
        com.zaldevex.moudle.network.Config.token = null
        SharedPreferencesUtils.clear(context, "token")
        SharedPreferencesUtils.clear(context, "refresh_token")
    }

    /**
     * Check if the current user is logged in or not
     */
    fun isLogin(context: Context): Boolean {
        val token = SharedPreferencesUtils.getString(context, "token")
        // Both a missing value and an empty string count as logged out, which is the state
        // clearToken leaves behind.
        if (token.isNullOrEmpty()) {
            return false
        } else {
            Log.e("UserService", "isLogin token present")
        }
        return true
    }
}

/*
 * Holds app-wide constants: an integer request code and string keys, such as those for the token,
 * settings, profile and booking id.
 */
package com.dornero.psitech.utils;

import com.github.nkzawa.socketio.client.Socket;

public class AppConstant {
    public static final int APP_REQUEST_CODE = 99;
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SETTING = "setting";
    public static final String KEY_PROFILE = "profile";
    public static final Socket mSocket = null;
    public static final String INTENT = "intent";
    public static final String BOOKING_ID = "booking_id";
    public static final  String TOKEN_FIREBASE = "token firebase";
}

/*
 * Singleton helper for locally stored state. It reads the saved auth token and clears the app's
 * shared preferences. It also turns a "bookingId" extra in HomeActivity's launch intent into an
 * OpenBookingDetailsEvent posted on the default EventBus.
 */
package com.dornero.psitech.controller.manager;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.psitech.controller.manager.events.navigation.OpenBookingDetailsEvent;
import com.dornero.psitech.controller.ui.home.HomeActivity;
import com.dornero.psitech.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class StoreManager {

    private static StoreManager instance;

    public static StoreManager getInstance() {
        if (instance == null) {
            instance = new StoreManager();
        }
        return instance;
    }

    public String getToken(Context context) {
        // Gives an empty string as the default when no "token" entry is stored.
        return com.zaldevex.module.core.SharedPreferencesUtils.INSTANCE.getString(context, "token", "");
    }

    public void clearToken(Context context) {
        SharedPrefsUtils.getInstance(context).clear();
    }

    /**
     * when app not running foreground and user touch FCM : app will run the home screen ,
     * this function is wil get id booking and check : the order booking is running ?
     *
     * @param activity home activity
     */
    public void checkHasBookingFromFirebase(HomeActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        long bookingId = 0;
        if (extras != null) {
            LogUtils.e("Orin", "Get booking id ");
            try {
                // String.valueOf turns the extra into text whatever type it was stored as, so a
                // Long and a numeric String both parse. A missing key becomes "null", which throws
                // NumberFormatException; that exception is caught, and then no event is posted.
                Long id = Long.parseLong(String.valueOf(extras.get("bookingId")));
                LogUtils.e("Orin", "Found id  " + id);
                EventBus.getDefault().post(new OpenBookingDetailsEvent(id));
                // The id is removed only after the event is posted, so a later check on the same
                // intent finds no bookingId and does not open the booking again.
                activity.getIntent().getExtras().remove("bookingId");
                activity.getIntent().removeExtra("bookingId");

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.e("Orin", "Not found booking id from firebase");
        }
    }
}

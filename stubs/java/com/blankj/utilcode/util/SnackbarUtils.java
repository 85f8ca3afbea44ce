// Stand-in for Blankj AndroidUtilCode's SnackbarUtils (com.blankj.utilcode.util), whose static
// showLong(View, CharSequence, textColor, bgColor) form is not served by any published build the
// app can use; hands on to Material's Snackbar.
package com.blankj.utilcode.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
    public static void showLong(View parent, CharSequence text, int textColor, int bgColor) {
        Snackbar.make(parent, text, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(bgColor)
                .show();
    }
}

package com.dornero.psitech.controller.utils;

import android.view.View;
import android.widget.Toast;

public class UIUtils {

    /**
     * Shows a short message in the context of the given view.
     */
    public static void show(View view, String message) {
        // Any view works; only its context is used.
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * ProgressDialog subclass that shows and hides a separate inner dialog, mProgressDialog, rather
 * than itself; showDialog and hideDialog act only on that inner dialog. The one-argument
 * constructor builds a borderless, transparent, non-cancelable dialog from the dialog_loading
 * layout. The three-argument constructor uses a plain ProgressDialog with the cancelability it is
 * given.
 */
package com.zaldevex.module.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zaldevex.module.core.R;

public class ProgressDialogCustom extends ProgressDialog {
    private Dialog mProgressDialog;
    Context context;

    public ProgressDialogCustom(Context context, String progress, boolean cancelAble) {
        super(context);
        this.context = context;
        mProgressDialog = new ProgressDialog(context);

        mProgressDialog.setCancelable(cancelAble);
    }

    public ProgressDialogCustom(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mProgressDialog = new Dialog(context);
        // requestFeature must come before setContentView, or the window throws.
        mProgressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View viewDialog = inflater.inflate(R.layout.dialog_loading, null, false);
        // A transparent window background leaves only the inflated layout visible.
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(viewDialog);
        mProgressDialog.setCancelable(false);
    }

    public void showDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        try {
            // The isShowing check makes repeated hide calls do nothing.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

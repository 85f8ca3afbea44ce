// Stand-in for Toasty (es.dmoral.toasty.Toasty, com.github.GrenderG:Toasty), which is not on Maven Central.
// Only the members the app calls: error/success/warning toasts and Config's typeface and queue settings.
package es.dmoral.toasty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static Typeface typeface;
    private static boolean allowQueue = true;
    private static Toast lastToast;

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Color.parseColor("#D50000"));
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, Color.parseColor("#388E3C"));
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, Color.parseColor("#FFA900"));
    }

    // A plain Toast with the text, its background tinted by kind and its text in the configured
    // typeface; without queueing, a new toast cancels the previous one.
    private static Toast make(Context context, CharSequence message, int tint) {
        // Unlike Toasty, this shows no icon; for apps targeting Android 11 or later, getView()
        // gives null, so tint and typeface are skipped.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundTintList(ColorStateList.valueOf(tint));
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
                if (typeface != null) {
                    text.setTypeface(typeface);
                }
            }
        }
        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }

    public static class Config {
        private Typeface typeface = Toasty.typeface;
        private boolean allowQueue = Toasty.allowQueue;

        public static Config getInstance() {
            return new Config();
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.typeface = typeface;
            Toasty.allowQueue = allowQueue;
        }
    }
}

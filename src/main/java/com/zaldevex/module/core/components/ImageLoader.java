/*
 * Static helpers that pass image loading to Glide, scoped to the given context, and put the result
 * into an ImageView.
 */
package com.zaldevex.module.core.components;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Context context, String imgUrl, ImageView ic) {
        Glide.with(context)
                .load(imgUrl)
                .into(ic);
    }

    /**
     * The fallback drawable is resolved at call time from the ImageView's context and is shown
     * only if loading imgUrl fails.
     */
    public static void load(Context context,
                            String imgUrl, ImageView ic, int defaulIcon) {
        Glide.with(context)
                .load(imgUrl)
                .error(ContextCompat.getDrawable(ic.getContext(), defaulIcon))
                .into(ic);
    }

    public static void loadDrawable(Context context, int res, ImageView ic){
        Glide.with(context)
                .load(ContextCompat.getDrawable(ic.getContext(), res))
                .into(ic);
    }
}

/*
 * Applies an asset font to a text view at construction. The path comes from the CustomFont
 * typeface attribute, or a fixed regular-font path when the attribute is absent or no attributes
 * exist. Each constructor calls parseAttributes after the superclass, and every call reads the
 * font file from assets again.
 */
package com.zaldevex.module.core.typeface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldevex.module.core.R;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);

        // Skipped in the layout editor, where no font loading happens and the default typeface is
        // shown.
        if (isInEditMode()) {
            return;
        }
        parseAttributes(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        parseAttributes(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        String fontName;
        if (attrs == null) {
            fontName = "fonts/helvetica/helvetica-neue-regular.ttf";
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);
            fontName = a.getString(R.styleable.CustomFont_typeface);
            a.recycle();
        }
        // A missing attribute reads as null, so it falls back to the same default as code-only
        // construction. An unknown asset path makes createFromAsset throw.
        if (fontName == null) {
            fontName = "fonts/helvetica/helvetica-neue-regular.ttf";
        }

        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
        setTypeface(myTypeface);
    }
}

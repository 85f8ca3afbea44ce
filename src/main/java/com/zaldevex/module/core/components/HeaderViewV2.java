/*
 * Builds a header bar by inflating a layout into this LinearLayout and styling its title and two
 * icons from XML attributes. Every constructor calls init first and then parseAttributes, because
 * parseAttributes needs the inflated views to set visibility, text, tints and the default back
 * action. Tapping the left area posts GoPreviousScreen on the default EventBus unless onLeftClick
 * replaces that listener. The right icon has no listener until onRightClick sets one.
 */
package com.zaldevex.module.core.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaldevex.module.core.R;
import com.zaldevex.module.core.events.GoPreviousScreen;

import org.greenrobot.eventbus.EventBus;

public class HeaderViewV2 extends LinearLayout {
    View rootView;
    TextView tvTitle;
    public ImageView iconLeft;
    public ImageView iconRight;
    public View llLeft;

    /**
     * Parsed attribute values; only parseAttributes reads them, so changing them afterwards does
     * not update the views.
     */
    String text;
    int colorText;
    boolean showLeft;
    boolean showRight;
    boolean showCenter;
    int colorLeft;
    int colorRight;

    public HeaderViewV2(Context context) {
        super(context);
        init(context);
        parseAttributes(null);
    }

    public HeaderViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        parseAttributes(attrs);
    }

    public HeaderViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        parseAttributes(attrs);
    }

    public HeaderViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        parseAttributes(attrs);
    }

    /**
     * With no attribute set, as in code-only construction, all three parts are hidden and the
     * title uses the green color resource. Otherwise each flag defaults to false and each icon
     * tint to black when the XML leaves it out.
     */
    private void parseAttributes(AttributeSet attrs) {
        if (attrs == null) {
            showCenter = false;
            showLeft = false;
            showRight = false;
            text = "PowerSteam";
            colorText = getResources().getColor(R.color.green);
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderViewStyle);
            showCenter = a.getBoolean(R.styleable.HeaderViewStyle_showHeaderText, false);
            showLeft = a.getBoolean(R.styleable.HeaderViewStyle_showLeftIcon, false);
            showRight = a.getBoolean(R.styleable.HeaderViewStyle_showRightIcon, false);
            text = a.getString(R.styleable.HeaderViewStyle_textHeader);
            colorText = a.getColor(R.styleable.HeaderViewStyle_textHeaderColor, getResources().getColor(R.color.green));
            colorLeft = a.getColor(R.styleable.HeaderViewStyle_iconLeftColor, getResources().getColor(android.R.color.black));
            colorRight = a.getColor(R.styleable.HeaderViewStyle_iconRightColor, getResources().getColor(android.R.color.black));

            a.recycle();
        }

        // getString returns null for a missing textHeader, so both branches end on the same fixed
        // default title.
        if (text == null) {
            text = "PowerSteam";
        }
        if (showRight) {
            iconRight.setVisibility(VISIBLE);
        } else {
            iconRight.setVisibility(GONE);
        }

        if (showLeft) {
            iconLeft.setVisibility(VISIBLE);
        } else {
            iconLeft.setVisibility(GONE);
        }

        if (showCenter) {
            tvTitle.setVisibility(VISIBLE);

        } else {
            tvTitle.setVisibility(GONE);

        }

        tvTitle.setTextColor(colorText);
        tvTitle.setText(text);
        // Default back action; a view keeps one click listener, so a later onLeftClick call
        // replaces this one.
        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GoPreviousScreen());
            }
        });
        iconLeft.setColorFilter(colorLeft);
        iconRight.setColorFilter(colorRight);

    }

    /**
     * The listener goes on llLeft rather than on iconLeft, so the default back event is no longer
     * posted.
     */
    public void onLeftClick(OnClickListener l) {
        llLeft.setOnClickListener(l);
    }

    public void onRightClick(OnClickListener l) {
        iconRight.setOnClickListener(l);
    }


    /**
     * Passing this view as the parent attaches header_v2 to it and returns this view, so
     * findViewById searches the new children.
     */
    private void init(Context context) {
        rootView = inflate(context, R.layout.header_v2, this);
        iconLeft = rootView.findViewById(R.id.imgBack);
        iconRight = rootView.findViewById(R.id.iconRight);
        tvTitle= rootView.findViewById(R.id.tvTitle);
        llLeft = rootView.findViewById(R.id.llLeft);
    }

    public void setRightDrawable(int iconRes) {
        iconRight.setImageResource(iconRes);
    }

    /**
     * Only the image changes; the icon stays hidden if showRightIcon was false.
     */
    public void showNotification(){
        iconRight.setImageDrawable(ContextCompat.getDrawable(iconRight.getContext(), R.drawable.ic_notification_svg));

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

}

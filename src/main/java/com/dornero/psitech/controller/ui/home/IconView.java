/*
 * Item view inflated from v3_item_tab_view that shows either an icon container or a text
 * container, never both, switched by showIcon and showTextIcon. The icon image and the title text
 * are set separately from resource ids.
 */
package com.dornero.psitech.controller.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornero.psitech.R;

public class IconView extends LinearLayout {


    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.icon)
    ImageView ivIcon;
    @BindView(R.id.iconContainer)
    View iconContainer;
    @BindView(R.id.textContainer)
    View textContainer;

    View rootView;

    public IconView(Context context) {
        super(context);
        init(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.v3_item_tab_view, this);
        ButterKnife.bind(this, rootView);
    }

    public void updateIcon(int resource) {
        // Expects a drawable resource id; the image is replaced and nothing else in the item
        // changes.
        ivIcon.setImageResource(resource);
    }

    public void updateText(int textResource) {
        // The int goes to the resource overload of setText, so it must be a string resource id,
        // not a number to display.
        tvTitle.setText(textResource);
    }

    public void showIcon() {
        // GONE rather than INVISIBLE, so the hidden container takes no space and only the shown
        // one sizes the item.
        iconContainer.setVisibility(VISIBLE);
        textContainer.setVisibility(GONE);
    }

    public void showTextIcon() {
        iconContainer.setVisibility(GONE);
        textContainer.setVisibility(VISIBLE);
    }

}

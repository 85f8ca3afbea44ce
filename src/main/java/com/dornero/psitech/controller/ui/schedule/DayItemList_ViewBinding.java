/*
 * Connects a DayItemList to the views inside its inflated layout: the constructor looks up each
 * required view by ID, stores it in the target's fields and attaches debounced click listeners
 * that forward to llAddDayClick and iconImageViewClick. unbind reverses this by clearing the
 * fields and listeners, and may run only once.
 */
package com.dornero.psitech.controller.ui.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class DayItemList_ViewBinding implements Unbinder {
    private DayItemList target;

    private View llAddDayView;
    private View llIconCheckView;

    /**
     * Uses the target itself as the root to search, which fits because DayItemList inflates its
     * layout into itself.
     */
    public DayItemList_ViewBinding(DayItemList target) {
        this(target, target);
    }

    public DayItemList_ViewBinding(final DayItemList target, View source) {
        this.target = target;

        target.tvHeaderDayText = Utils.findRequiredViewAsType(source, R.id.tvHeaderDayText, "field 'tvHeaderDayText'", TextView.class);
        target.llContainerHour = Utils.findRequiredViewAsType(source, R.id.llContainerHour, "field 'llContainerHour'", LinearLayout.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", CheckBox.class);
        // llAddDay needs both a field and a click handler, so the view is looked up once and then
        // cast for the field.
        View view = Utils.findRequiredView(source, R.id.llAddDay, "field 'llAddDay' and method 'llAddDayClick'");
        target.llAddDay = Utils.castView(view, R.id.llAddDay, "field 'llAddDay'", LinearLayout.class);
        llAddDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llAddDayClick();
            }
        });
        target.llRest = Utils.findRequiredViewAsType(source, R.id.llRest, "field 'llRest'", LinearLayout.class);
        // llIconCheck gets only a click handler; the target has no field for it.
        view = Utils.findRequiredView(source, R.id.llIconCheck, "method 'iconImageViewClick'");
        llIconCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconImageViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        DayItemList target = this.target;
        // A second call finds target null and throws, so callers must unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderDayText = null;
        target.llContainerHour = null;
        target.iconImageView = null;
        target.llAddDay = null;
        target.llRest = null;

        llAddDayView.setOnClickListener(null);
        llAddDayView = null;
        llIconCheckView.setOnClickListener(null);
        llIconCheckView = null;
    }
}

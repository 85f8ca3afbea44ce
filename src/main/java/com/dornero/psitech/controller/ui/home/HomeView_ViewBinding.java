/*
 * Finds the switch and title of a HomeView by id inside a source view, assigns them to its fields,
 * and sets them back to null on unbind.
 */
package com.dornero.psitech.controller.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class HomeView_ViewBinding implements Unbinder {
  private HomeView target;

  public HomeView_ViewBinding(HomeView target) {
    // With a single argument the view is its own source, so the ids are searched within its own
    // hierarchy.
    this(target, target);
  }

  public HomeView_ViewBinding(HomeView target, View source) {
    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'switchCompat'", SwitchCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeView target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;
    target.tvTitle = null;
  }
}

/*
 * Finds the title, icon and two container views of an IconView by id inside a source view and
 * assigns them to its fields; unbind sets all four back to null and can run only once.
 */
package com.dornero.psitech.controller.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class IconView_ViewBinding implements Unbinder {
  private IconView target;

  public IconView_ViewBinding(IconView target) {
    this(target, target);
  }

  public IconView_ViewBinding(IconView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    // The two containers are bound as plain View because IconView only changes their visibility.
    target.iconContainer = Utils.findRequiredView(source, R.id.iconContainer, "field 'iconContainer'");
    target.textContainer = Utils.findRequiredView(source, R.id.textContainer, "field 'textContainer'");
  }

  @Override
  public void unbind() {
    IconView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.iconContainer = null;
    target.textContainer = null;
  }
}

/*
 * Binds a Step3_3View by finding its reason text by id inside the source view and routing
 * continue-button clicks to btnContinueClick. unbind undoes both, and throws if it is called a
 * second time.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step3_3View_ViewBinding implements Unbinder {
  private Step3_3View target;

  /**
   * Held only so unbind can detach the click listener, since the target has no field for this
   * button.
   */
  private View btnContinueView;

  public Step3_3View_ViewBinding(Step3_3View target) {
    this(target, target);
  }

  public Step3_3View_ViewBinding(final Step3_3View target, View source) {
    this.target = target;

    View view;
    // Throws an error naming tvReason if source has no tv_reason view or that view is not a
    // TextView.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'btnContinueClick'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step3_3View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}

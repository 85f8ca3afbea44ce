/*
 * Connects a Step2View to its inflated layout. The constructor stores the reason field on the
 * target and hooks debounced listeners on the back and reject buttons to the view's handlers. It
 * keeps those buttons so unbind can detach them later. unbind works only once, clearing the
 * target's field, the listeners and the stored references.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step2View_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private Step2View target;

  private View btnBackView;
  private View btnDoRejectView;

  /**
   * Uses the target itself as the root to search, since Step2View is the root of its inflated
   * layout.
   */
  public Step2View_ViewBinding(Step2View target) {
    this(target, target);
  }

  public Step2View_ViewBinding(final Step2View target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, naming the field, if the id is missing or is not an EditText.
    target.etReasonReject = Utils.findRequiredViewAsType(source, R.id.etReasonReject, "field 'etReasonReject'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoReject, "method 'btnDoRejectClick'");
    btnDoRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDoRejectClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step2View target = this.target;
    // The target is cleared before anything else, so a second call throws instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReasonReject = null;

    // Removing the listeners stops later taps from calling into the unbound view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDoRejectView.setOnClickListener(null);
    btnDoRejectView = null;
  }
}

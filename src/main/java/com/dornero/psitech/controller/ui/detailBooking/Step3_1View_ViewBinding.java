/*
 * Connects Step3_1View's three annotated fields to views found by id in a source view. It also
 * sets debounced click listeners on ftCall and btnFinishAddOn that call the view's handlers. The
 * constructor fails if a required view is missing or has the wrong type. unbind clears the fields
 * and listeners and throws if called a second time.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step3_1View_ViewBinding implements Unbinder {
  private Step3_1View target;

  private View ftCallView;

  private View btnFinishAddOnView;

  public Step3_1View_ViewBinding(Step3_1View target) {
    // Searches for child views inside the target view itself.
    this(target, target);
  }

  public Step3_1View_ViewBinding(final Step3_1View target, View source) {
    this.target = target;

    View view;
    target.listAddns = Utils.findRequiredViewAsType(source, R.id.listAddns, "field 'listAddns'", RecyclerView.class);
    target.tvAddOnStatus = Utils.findRequiredViewAsType(source, R.id.tvAddOnStatus, "field 'tvAddOnStatus'", TextView.class);
    target.txtCustomer = Utils.findRequiredViewAsType(source, R.id.txtCustomer, "field 'txtCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ftCall, "method 'onFtCall'");
    ftCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFtCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinishAddOn, "method 'btnFinishAddOnClick'");
    btnFinishAddOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFinishAddOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step3_1View target = this.target;
    // The target is cleared here, so any later unbind call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAddns = null;
    target.tvAddOnStatus = null;
    target.txtCustomer = null;

    // Removing the listeners releases the anonymous classes that capture target.
    ftCallView.setOnClickListener(null);
    ftCallView = null;
    btnFinishAddOnView.setOnClickListener(null);
    btnFinishAddOnView = null;
  }
}

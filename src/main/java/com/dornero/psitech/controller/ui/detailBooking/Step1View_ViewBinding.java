/*
 * Connects a Step1View to its layout. The constructor finds each annotated view by id, casts it to
 * the field's type and stores it on the target. It also attaches debounced click listeners that
 * forward to the view's handler methods, and keeps the clickable views so unbind can detach them.
 * unbind clears the target's fields and these references, and may run only once.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step1View_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private Step1View target;

  /**
   * Kept only so unbind can remove the listeners; btnReject is both a field and a click source,
   * while the other three are click-only.
   */
  private View btnRejectView;
  private View rlMapViewView;
  private View ftCallView;
  private View btnApproveView;

  /**
   * Searches the target itself, which fits because Step1View is the root of its inflated layout.
   */
  public Step1View_ViewBinding(Step1View target) {
    this(target, target);
  }

  public Step1View_ViewBinding(final Step1View target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or has the
    // wrong type, so a layout mismatch shows up at bind time rather than as a later null.
    target.txtCustomer = Utils.findRequiredViewAsType(source, R.id.txtCustomer, "field 'txtCustomer'", TextView.class);
    target.txtPackageName = Utils.findRequiredViewAsType(source, R.id.txtPackageName, "field 'txtPackageName'", TextView.class);
    target.txtPackagePrice = Utils.findRequiredViewAsType(source, R.id.txtPackagePrice, "field 'txtPackagePrice'", TextView.class);
    target.txtNameCar = Utils.findRequiredViewAsType(source, R.id.txtNameCar, "field 'txtNameCar'", TextView.class);
    target.txtTimeLocation = Utils.findRequiredViewAsType(source, R.id.txtTimeLocation, "field 'txtTimeLocation'", TextView.class);
    target.txtPackageDuration = Utils.findRequiredViewAsType(source, R.id.txtPackageDuration, "field 'txtPackageDuration'", TextView.class);
    target.txtCustomerNote = Utils.findRequiredViewAsType(source, R.id.tvCustomerNote, "field 'txtCustomerNote'", TextView.class);
    // The reject button is found once as a plain View, cast for the field, and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnReject, "field 'btnReject' and method 'onBtnRejectClick'");
    target.btnReject = Utils.castView(view, R.id.btnReject, "field 'btnReject'", Button.class);
    btnRejectView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRejectClick();
      }
    });
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tvPaymentStatus, "field 'tvPaymentStatus'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvPaymentAmount, "field 'tvPaymentAmount'", TextView.class);
    target.tvPaymentRemaining = Utils.findRequiredViewAsType(source, R.id.tvPaymentRemaining, "field 'tvPaymentRemaining'", TextView.class);
    // rlMapView, ftCall and btnApprove have no fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.rlMapView, "method 'onMapViewClick'");
    rlMapViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ftCall, "method 'onFtCall'");
    ftCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFtCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApprove, "method 'onBtnApproveClick'");
    btnApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnApproveClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step1View target = this.target;
    // The target is read and cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCustomer = null;
    target.txtPackageName = null;
    target.txtPackagePrice = null;
    target.txtNameCar = null;
    target.txtTimeLocation = null;
    target.txtPackageDuration = null;
    target.txtCustomerNote = null;
    target.btnReject = null;
    target.tvPaymentStatus = null;
    target.tvPaymentAmount = null;
    target.tvPaymentRemaining = null;

    // With the listeners removed, later clicks no longer reach the target's handlers.
    btnRejectView.setOnClickListener(null);
    btnRejectView = null;
    rlMapViewView.setOnClickListener(null);
    rlMapViewView = null;
    ftCallView.setOnClickListener(null);
    ftCallView = null;
    btnApproveView.setOnClickListener(null);
    btnApproveView = null;
  }
}

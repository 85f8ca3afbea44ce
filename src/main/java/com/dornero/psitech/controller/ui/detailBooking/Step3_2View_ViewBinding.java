/*
 * Looks up every widget a Step3_2View uses by resource id inside a source view, stores each one in
 * the view's fields, and routes continue-button clicks to btnContinueClick. All lookups happen in
 * the constructor, so a layout missing any listed id fails when binding rather than later. unbind
 * undoes this once: it nulls the fields, detaches the listener, and throws if called again.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step3_2View_ViewBinding implements Unbinder {
  private Step3_2View target;

  /**
   * Kept because the button has no field on the target, yet unbind must still remove its listener.
   */
  private View btnContinueView;

  public Step3_2View_ViewBinding(Step3_2View target) {
    // Searches the target itself, for the case where the bound view is also the root of the
    // inflated layout.
    this(target, target);
  }

  public Step3_2View_ViewBinding(final Step3_2View target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id; the quoted text names the field in that error.
    target.llCustomerAcceptContainer = Utils.findRequiredView(source, R.id.llCustomerAcceptContainer, "field 'llCustomerAcceptContainer'");
    target.llWating = Utils.findRequiredView(source, R.id.llWating, "field 'llWating'");
    target.tvTongThanhTien = Utils.findRequiredViewAsType(source, R.id.tvTongThanhTien, "field 'tvTongThanhTien'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tvPackagePrice, "field 'tvPackagePrice'", TextView.class);
    target.llAddOns = Utils.findRequiredViewAsType(source, R.id.llAddOns, "field 'llAddOns'", LinearLayout.class);
    target.tvAddOnTitle = Utils.findRequiredView(source, R.id.tvAddOnTitle, "field 'tvAddOnTitle'");
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tvPaymentStatus, "field 'tvPaymentStatus'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvPaymentAmount, "field 'tvPaymentAmount'", TextView.class);
    target.tvPaymentRemaining = Utils.findRequiredViewAsType(source, R.id.tvPaymentRemaining, "field 'tvPaymentRemaining'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'btnContinueClick'");
    btnContinueView = view;
    // The debouncing listener ignores a second click fired in quick succession, so a double tap
    // calls btnContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step3_2View target = this.target;
    // The first unbind nulls target, and that is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCustomerAcceptContainer = null;
    target.llWating = null;
    target.tvTongThanhTien = null;
    target.tvPackageName = null;
    target.tvPackagePrice = null;
    target.llAddOns = null;
    target.tvAddOnTitle = null;
    target.tvTotalDuration = null;
    target.tvStatus = null;
    target.tvPaymentStatus = null;
    target.tvPaymentAmount = null;
    target.tvPaymentRemaining = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}

/*
 * Binds Step5View's fields to their views and wires the back-to-home button under ButterKnife's
 * Unbinder contract. The constructor finds each id in source and assigns the view straight into
 * the target's fields, failing if any is missing or of the wrong type. unbind undoes this exactly
 * once, nulling every field and detaching the click listener.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

/**
 * Binds the finished summary's fields and routes btnBackToHome to onBtnBackToHomeClick (written by
 * hand in the form of the generated bindings beside it).
 */
public class Step5View_ViewBinding implements Unbinder {
  private Step5View target;

  private View btnBackToHomeView;

  public Step5View_ViewBinding(Step5View target) {
    // With one argument the target is also the view searched, so Step5View itself must contain
    // these ids.
    this(target, target);
  }

  public Step5View_ViewBinding(final Step5View target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error raised when the id is absent or the view has
    // another type.
    target.tvDateCreate = Utils.findRequiredViewAsType(source, R.id.tvDateCreate, "field 'tvDateCreate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvNhanViecDate = Utils.findRequiredViewAsType(source, R.id.tvNhanViecDate, "field 'tvNhanViecDate'", TextView.class);
    target.tvHoanThanh = Utils.findRequiredViewAsType(source, R.id.tvHoanThanh, "field 'tvHoanThanh'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tvPackagePrice, "field 'tvPackagePrice'", TextView.class);
    target.tvTongThanhTien = Utils.findRequiredViewAsType(source, R.id.tvTongThanhTien, "field 'tvTongThanhTien'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tvPaymentStatus, "field 'tvPaymentStatus'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvPaymentAmount, "field 'tvPaymentAmount'", TextView.class);
    target.tvPaymentRemaining = Utils.findRequiredViewAsType(source, R.id.tvPaymentRemaining, "field 'tvPaymentRemaining'", TextView.class);
    target.llAddOns = Utils.findRequiredViewAsType(source, R.id.llAddOns, "field 'llAddOns'", LinearLayout.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBackToHome, "method 'onBtnBackToHomeClick'");
    // Kept so unbind can clear the listener, since the target has no field for this button.
    btnBackToHomeView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls onBtnBackToHomeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackToHomeClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step5View target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateCreate = null;
    target.tvAddress = null;
    target.tvNhanViecDate = null;
    target.tvHoanThanh = null;
    target.tvPackageName = null;
    target.tvPackagePrice = null;
    target.tvTongThanhTien = null;
    target.tvTotalDuration = null;
    target.tvPaymentStatus = null;
    target.tvPaymentAmount = null;
    target.tvPaymentRemaining = null;
    target.llAddOns = null;
    target.tvCustomerName = null;

    // Removing the listener drops the button's reference, through the anonymous class, to the
    // target.
    btnBackToHomeView.setOnClickListener(null);
    btnBackToHomeView = null;
  }
}

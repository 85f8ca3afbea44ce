/*
 * Connects DetailBookingFragment's fields to views in its inflated layout and wires the back
 * button to onBack, then undoes both on unbind. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type. unbind nulls the fields and the click listener and may
 * run only once per binding.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class DetailBookingFragment_ViewBinding implements Unbinder {
  private DetailBookingFragment target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view7f090158;

  @UiThread
  public DetailBookingFragment_ViewBinding(final DetailBookingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.step1View = Utils.findRequiredViewAsType(source, R.id.viewStep1, "field 'step1View'", Step1View.class);
    target.step2View = Utils.findRequiredViewAsType(source, R.id.viewStep2, "field 'step2View'", Step2View.class);
    target.step3View = Utils.findRequiredViewAsType(source, R.id.viewStep3, "field 'step3View'", Step3View.class);
    target.step3_1View = Utils.findRequiredViewAsType(source, R.id.viewStep3_1, "field 'step3_1View'", Step3_1View.class);
    target.step3_2View = Utils.findRequiredViewAsType(source, R.id.viewStep3_2, "field 'step3_2View'", Step3_2View.class);
    target.step3_3View = Utils.findRequiredViewAsType(source, R.id.viewStep3_3, "field 'step3_3View'", Step3_3View.class);
    target.step4View = Utils.findRequiredViewAsType(source, R.id.viewStep4, "field 'step4View'", Step4View.class);
    target.step5View = Utils.findRequiredViewAsType(source, R.id.viewStep5, "field 'step5View'", Step5View.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view7f090158 = view;
    // The debouncing listener forwards the click to the fragment's onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailBookingFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.step1View = null;
    target.step2View = null;
    target.step3View = null;
    target.step3_1View = null;
    target.step3_2View = null;
    target.step3_3View = null;
    target.step4View = null;
    target.step5View = null;

    // Removing the listener drops the click handler's hold on the fragment.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}

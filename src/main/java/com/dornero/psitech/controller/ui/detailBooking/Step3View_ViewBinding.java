/*
 * Connects Step3View's annotated fields to views found by id in a source view, and wires three
 * click listeners to its handler methods. The constructor fails if a required view is missing or
 * has the wrong type. The listeners are DebouncingOnClickListeners, so rapid repeat clicks are
 * dropped. unbind reverses all of this and may run only once.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step3View_ViewBinding implements Unbinder {
  private Step3View target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View btnSendToCustomerView;

  private View ftCallView;

  private View btnAddAddOnView;

  public Step3View_ViewBinding(Step3View target) {
    // Uses the view itself as the place to search for child views.
    this(target, target);
  }

  public Step3View_ViewBinding(final Step3View target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.listAddOnSelected = Utils.findRequiredViewAsType(source, R.id.listAddOnSelected, "field 'listAddOnSelected'", RecyclerView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    // btnSendToCustomer is both a field and a click source, so it is looked up once, cast to
    // Button, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btnSendToCustomer, "field 'btnSendToCustomer' and method 'btnSendToCustomerClick'");
    target.btnSendToCustomer = Utils.castView(view, R.id.btnSendToCustomer, "field 'btnSendToCustomer'", Button.class);
    btnSendToCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendToCustomerClick();
      }
    });
    target.txtCustomer = Utils.findRequiredViewAsType(source, R.id.txtCustomer, "field 'txtCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ftCall, "method 'onFtCall'");
    ftCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFtCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddAddOn, "method 'btnAddAddOnClick'");
    btnAddAddOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddAddOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    Step3View target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listAddOnSelected = null;
    target.etNotes = null;
    target.btnSendToCustomer = null;
    target.txtCustomer = null;

    // Detaching the listeners drops their captured references to target.
    btnSendToCustomerView.setOnClickListener(null);
    btnSendToCustomerView = null;
    ftCallView.setOnClickListener(null);
    ftCallView = null;
    btnAddAddOnView.setOnClickListener(null);
    btnAddAddOnView = null;
  }
}

/*
 * Binds a Step4View by looking up its grid, notes field, send button, customer name and image
 * container inside the source view. It routes clicks on the send and call buttons to
 * btnBanGiaoXeClick and onFtCall. unbind clears those fields and both listeners, and throws if the
 * binding was already cleared.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class Step4View_ViewBinding implements Unbinder {
  private Step4View target;

  private View btnBanGiaoXeView;

  private View ftCallView;

  public Step4View_ViewBinding(Step4View target) {
    this(target, target);
  }

  public Step4View_ViewBinding(final Step4View target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    // The send button is both a field and a click target, so it is found once, cast to Button for
    // the field, and kept as a View so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.btnBanGiaoXe, "field 'btnBanGiaoXe' and method 'btnBanGiaoXeClick'");
    // castView throws an error naming the field if the view with this id is not a Button.
    target.btnBanGiaoXe = Utils.castView(view, R.id.btnBanGiaoXe, "field 'btnBanGiaoXe'", Button.class);
    btnBanGiaoXeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBanGiaoXeClick();
      }
    });
    target.txtCustomer = Utils.findRequiredViewAsType(source, R.id.txtCustomer, "field 'txtCustomer'", TextView.class);
    target.llImageContainer = Utils.findRequiredViewAsType(source, R.id.llImageContainer, "field 'llImageContainer'", LinearLayout.class);
    // The call button is only a click target, so it is kept as a plain View and never assigned to
    // the target.
    view = Utils.findRequiredView(source, R.id.ftCall, "method 'onFtCall'");
    ftCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFtCall();
      }
    });
  }

  @Override
  public void unbind() {
    Step4View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etNotes = null;
    target.btnBanGiaoXe = null;
    target.txtCustomer = null;
    target.llImageContainer = null;

    btnBanGiaoXeView.setOnClickListener(null);
    btnBanGiaoXeView = null;
    ftCallView.setOnClickListener(null);
    ftCallView = null;
  }
}

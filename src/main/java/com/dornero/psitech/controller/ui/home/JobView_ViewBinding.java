/*
 * Finds the list, heading and refresh layout of a JobView by id inside a source view and assigns
 * them to its fields; unbind sets all three back to null and can run only once.
 */
package com.dornero.psitech.controller.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class JobView_ViewBinding implements Unbinder {
  private JobView target;

  public JobView_ViewBinding(JobView target) {
    // With a single argument the view is its own source, so the ids are searched within its own
    // hierarchy.
    this(target, target);
  }

  public JobView_ViewBinding(JobView target, View source) {
    this.target = target;

    target.listJobs = Utils.findRequiredViewAsType(source, R.id.listJobs, "field 'listJobs'", RecyclerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.swipeRefereshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefereshLayout, "field 'swipeRefereshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JobView target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listJobs = null;
    target.tvMonth = null;
    target.swipeRefereshLayout = null;
  }
}

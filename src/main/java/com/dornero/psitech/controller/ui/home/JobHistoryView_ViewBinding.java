/*
 * Finds the list, title, back control and refresh layout of a JobHistoryView by id inside a source
 * view and assigns them to its fields; unbind sets all four back to null and can run only once.
 */
package com.dornero.psitech.controller.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.psitech.R;

public class JobHistoryView_ViewBinding implements Unbinder {
  private JobHistoryView target;

  public JobHistoryView_ViewBinding(JobHistoryView target) {
    // With a single argument the view is its own source, so the ids are searched within its own
    // hierarchy.
    this(target, target);
  }

  public JobHistoryView_ViewBinding(JobHistoryView target, View source) {
    this.target = target;

    target.listJobs = Utils.findRequiredViewAsType(source, R.id.listJobs, "field 'listJobs'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // imgBack is bound as a plain View because the view only changes its visibility.
    target.imgBack = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.swipeRefereshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefereshLayout, "field 'swipeRefereshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JobHistoryView target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listJobs = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.swipeRefereshLayout = null;
  }
}

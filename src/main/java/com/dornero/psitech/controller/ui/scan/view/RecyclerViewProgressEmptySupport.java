/*
 * Extends RecyclerView so it can toggle an empty view and a progress bar beside it. Each adapter
 * passed to setAdapter gets an observer that re-checks the empty view on full data changes, and
 * the empty view is shown only at zero items. endLoading hides the progress bar and re-checks the
 * empty view.
 */
package com.dornero.psitech.controller.ui.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view while its adapter has no items and a progress view
 * while loading.
 */
public class RecyclerViewProgressEmptySupport extends RecyclerView {
    private View emptyView;
    private ProgressBar progressView;

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted leave the
     * empty view as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    public RecyclerViewProgressEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setProgressView(ProgressBar progressView) {
        this.progressView = progressView;
    }

    public void startLoading() {
        // Both views must be set before loading starts, or these calls throw on null.
        progressView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void endLoading() {
        progressView.setVisibility(GONE);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Does nothing until both the empty view and an adapter exist, so setEmptyView and
        // setAdapter can be called in either order.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}

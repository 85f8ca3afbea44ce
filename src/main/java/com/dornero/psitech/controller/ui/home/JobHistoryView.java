/*
 * Shows a list of past bookings from view_jobs_history with a fixed title and a visible back
 * control. Pulling to refresh posts HomeEvents.ReloadInProgressEvent on the default EventBus and
 * hides the spinner after 1.5 seconds whether or not new data has arrived. The rows themselves
 * come only through updateJobs, which puts a new HistoryAdapter on the list each time.
 */
package com.dornero.psitech.controller.ui.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.LastBooking;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobHistoryView extends LinearLayout {

    View rootView;
    @BindView(R.id.listJobs)
    RecyclerView listJobs;

    HistoryAdapter processAdapter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.imgBack)
    View imgBack;

    @BindView(R.id.swipeRefereshLayout)
    SwipeRefreshLayout swipeRefereshLayout;


    public JobHistoryView(Context context) {
        super(context);
        init(context);
    }

    public JobHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.view_jobs_history, this);
        ButterKnife.bind(this, rootView);

        // The back control is made visible here at setup; nothing in this view attaches a click
        // action to it.
        imgBack.setVisibility(VISIBLE);

        tvTitle.setText("Lịch sử công việc");

        swipeRefereshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This view fetches nothing itself; new rows appear only when updateJobs is
                // called.
                EventBus.getDefault().post(new HomeEvents.ReloadInProgressEvent());

                // new Handler() binds to the calling thread's looper, the main thread for refresh
                // callbacks, so the spinner is stopped on the UI thread 1500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefereshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        // The layout manager is set once at setup, before any adapter is attached by updateJobs.
        listJobs.setLayoutManager(layoutManager);
    }

    void updateJobs(List<LastBooking> lastBookingList) {
        // Each call builds a fresh adapter around the given list and replaces the previous one on
        // the RecyclerView.
        processAdapter = new HistoryAdapter(lastBookingList);
        listJobs.setAdapter(processAdapter);
    }
}

/*
 * Shows the current job list from view_jobs with a heading taken from the job_list string. Pulling
 * to refresh posts HomeEvents.ReloadInProgressEvent on the default EventBus and hides the spinner
 * after 1.5 seconds, whatever the reload's outcome. Rows come only through updateJobs, which wraps
 * the given bookings in a new ProcessAdapter each call.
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

public class JobView extends LinearLayout {

    View rootView;

    @BindView(R.id.listJobs)
    RecyclerView listJobs;

    @BindView(R.id.tvMonth)
    TextView tvMonth;


    @BindView(R.id.swipeRefereshLayout)
    SwipeRefreshLayout swipeRefereshLayout;

    ProcessAdapter processAdapter;

    public JobView(Context context) {
        super(context);
        init(context);
    }

    public JobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.view_jobs, this);
        ButterKnife.bind(this, rootView);

        // The heading is a fixed resource string set once at setup; nothing here changes it later.
        tvMonth.setText(rootView.getResources().getString(R.string.job_list));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        listJobs.setLayoutManager(layoutManager);

        swipeRefereshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The view only requests a reload; its rows change only when updateJobs is called
                // with new bookings.
                EventBus.getDefault().post(new HomeEvents.ReloadInProgressEvent());

                // The handler runs on the main thread that delivered the refresh, so the spinner
                // is turned off on the UI thread after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefereshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    void updateJobs(List<LastBooking> lastBookingList) {
        // A fresh ProcessAdapter replaces the old one on each call; it reads the given list
        // directly.
        processAdapter = new ProcessAdapter(lastBookingList);
        listJobs.setAdapter(processAdapter);
    }
}

/*
 * Screen for editing the working hours of the week: it finds seven DayItemList views, gives each
 * its weekday number, then loads the saved schedule once and hands each day's data to its view.
 * All later edits happen inside the DayItemList views, which call the server themselves.
 */
package com.dornero.psitech.controller.ui.schedule;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.dornero.psitech.controller.models.v2.ScheduleData;
import com.dornero.psitech.network.api.ApiResponse;

public class JobScheduleActivity extends AppCompatActivity {
    DayItemList mMonday;
    DayItemList mTuesday;
    DayItemList mWednesday;
    DayItemList mThusday;
    DayItemList mFirday;
    DayItemList mSaturday;
    DayItemList mSunday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_schedule);
        getSupportActionBar().setTitle("Cài đặt giờ làm việc");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // initViews must run first, because initData calls methods on the views it finds.
        initViews();
        initData();
    }

    public void initViews() {
        mMonday = findViewById(R.id.viewMonday);
        mTuesday = findViewById(R.id.viewTuesday);
        mWednesday = findViewById(R.id.viewWednesday);
        mThusday = findViewById(R.id.viewThurday);
        mFirday = findViewById(R.id.viewFirday);
        mSaturday = findViewById(R.id.viewSaturday);
        mSunday = findViewById(R.id.viewSunday);
    }

    /**
     * Day numbers follow DayItemList's scheme, where 1 to 6 are Monday to Saturday and Sunday uses
     * 0. These calls come before the request, so the headers show even if loading fails.
     */
    public void initData() {
        mMonday.setDay(1);
        mTuesday.setDay(2);
        mWednesday.setDay(3);
        mThusday.setDay(4);
        mFirday.setDay(5);
        mSaturday.setDay(6);
        mSunday.setDay(0);
        ServiceManager.getInstance().getListDays(new ServiceManager.OnCallBack<ApiResponse<ScheduleData>>() {
            @Override
            public void onSuccess(ApiResponse<ScheduleData> data) {
                // For each day present in the reply, setData stores its ranges and status and
                // renderViews draws them; a day missing from the reply keeps its default active
                // look with no ranges.
                if (data != null) {
                    ScheduleData scheduleData = data.getData();
                    if (scheduleData.thursday != null) {
                        mThusday.setData(scheduleData.thursday);
                        mThusday.renderViews();
                    }

                    if (scheduleData.friday != null) {
                        mFirday.setData(scheduleData.friday);
                        mFirday.renderViews();
                    }

                    if (scheduleData.saturday != null) {
                        mSaturday.setData(scheduleData.saturday);
                        mSaturday.renderViews();
                    }

                    if (scheduleData.sunday != null) {
                        mSunday.setData(scheduleData.sunday);
                        mSunday.renderViews();
                    }

                    if (scheduleData.monday != null) {
                        mMonday.setData(scheduleData.monday);
                        mMonday.renderViews();
                    }

                    if (scheduleData.tuesday != null) {
                        mTuesday.setData(scheduleData.tuesday);
                        mTuesday.renderViews();
                    }

                    if (scheduleData.wednesday != null) {
                        mWednesday.setData(scheduleData.wednesday);
                        mWednesday.renderViews();
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // A failed load is only printed, so every day keeps its header and default state.
                error.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

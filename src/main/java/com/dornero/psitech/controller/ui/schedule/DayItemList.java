/*
 * Shows one weekday of a working-hours schedule as an inflated row with a header, an active/rest
 * toggle and a list of hour ranges, and keeps each change in step with the server through
 * ServiceManager. The owner first calls setDay to fix which weekday the row stands for, then may
 * call setData followed by renderViews to show loaded ranges. Adding a range runs two time pickers
 * in a row, sends the new item and, on success, appends it to listItem and redraws. Tapping a
 * range asks the server to delete it and redraws once the server agrees. The isCheck flag decides
 * which sub-views are visible each time updateStatus runs.
 */
package com.dornero.psitech.controller.ui.schedule;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.dornero.psitech.controller.models.v2.ScheduleDay;
import com.dornero.psitech.controller.models.v2.ScheduleItem;
import com.dornero.psitech.controller.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayItemList extends LinearLayout {
    @BindView(R.id.tvHeaderDayText)
    TextView tvHeaderDayText;
    @BindView(R.id.llContainerHour)
    LinearLayout llContainerHour;
    @BindView(R.id.iconImageView)
    CheckBox iconImageView;
    @BindView(R.id.llAddDay)
    LinearLayout llAddDay;

    @BindView(R.id.llRest)
    LinearLayout llRest;

    /**
     * Layout inflated into this view in init; its context is used for the time pickers and for
     * inflating hour rows.
     */
    View rootView;
    /**
     * Start time from the first picker, kept until the second picker finishes and
     * addDayToContainer reads it.
     */
    String textHourBegin;
    String textHourEnd;
    /**
     * True means the day is active: the hour list and add button are shown and the rest view is
     * hidden. It starts true, so a day with no loaded data looks active.
     */
    boolean isCheck = true;
    /**
     * Ranges currently shown; setData stores the loaded list object itself, so later adds and
     * removes change that same list.
     */
    List<ScheduleItem> listItem = new ArrayList<>();
    /**
     * Weekday index: 1 to 6 are Monday to Saturday, and every other value means Sunday, in both
     * setDay and getDayText.
     */
    int day = 0;

    public DayItemList(Context context) {
        super(context);
        init(context);
    }

    public DayItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    @OnClick(R.id.llAddDay)
    public void llAddDayClick() {
        showSelectDateBegin();
    }

    @OnClick(R.id.llIconCheck)
    public void iconImageViewClick() {
        // Request the opposite of the current state
        String active = isCheck ? "Locked" : "Active";

        // The server gets the day name from getDayText, e.g. "Monday" for day 1; with isCheck true
        // the request is "Locked". The view only changes after a true reply, so a false or failed
        // reply leaves the toggle as it was.
        ServiceManager.getInstance().activeDay(getDayText(), active, new ServiceManager.OnCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    // For a "Locked" request this passes false, which hides the hour list and add
                    // button and shows the rest view.
                    updateStatus(active.equals("Active"));
                    UIUtils.show(DayItemList.this, "Cập nhật thành công");
                } else {
                    UIUtils.show(DayItemList.this, "Cập nhật nhất bại");
                }
            }

            @Override
            public void onError(Exception error) {
                UIUtils.show(DayItemList.this, "Cập nhật nhất bại");
            }
        });
    }

    /**
     * Sets the checkbox and three visibilities from one flag; renderViews calls it first, so a
     * status loaded by setData takes effect there.
     */
    public void updateStatus(boolean isCheck) {
        this.isCheck = isCheck;
        if (isCheck) {
            iconImageView.setChecked(true);
            this.isCheck = true;
            llAddDay.setVisibility(View.VISIBLE);
            llRest.setVisibility(View.GONE);
            llContainerHour.setVisibility(View.VISIBLE);
        } else {
            iconImageView.setChecked(false);
            this.isCheck = false;
            llAddDay.setVisibility(View.GONE);
            llRest.setVisibility(View.VISIBLE);
            llContainerHour.setVisibility(View.GONE);
        }
    }

    /**
     * Only sets the header text and leaves loaded data alone. Example: setDay(0), or any value
     * outside 1 to 6, gives the Sunday label.
     */
    public void setDay(int day) {
        this.day = day;
        String dayVn = "Chủ Nhật";
        if (day == 1) {
            dayVn = "Thứ 2";
        } else if (day == 2) {
            dayVn = "Thứ 3";
        } else if (day == 3) {
            dayVn = "Thứ 4";
        } else if (day == 4) {
            dayVn = "Thứ 5";
        } else if (day == 5) {
            dayVn = "Thứ 6";
        } else if (day == 6) {
            dayVn = "Thứ 7";
        } else {
            dayVn = "Chủ Nhật";
        }

        tvHeaderDayText.setText(dayVn);
    }

    /**
     * English name sent to the server as the day key for both activeDay and addDay; e.g. day 5
     * gives "Friday".
     */
    public String getDayText() {
        String day = "Sunday";
        if (this.day == 1) {
            day = "Monday";
        } else if (this.day == 2) {
            day = "Tuesday";
        } else if (this.day == 3) {
            day = "Wednesday";
        } else if (this.day == 4) {
            day = "Thursday";
        } else if (this.day == 5) {
            day = "Friday";
        } else if (this.day == 6) {
            day = "Saturday";
        } else {
            day = "Sunday";
        }

        return day;
    }

    /**
     * Opens a 24-hour picker preset to the current time. Choosing a time stores it and opens the
     * end picker, so cancelling here adds nothing.
     */
    public void showSelectDateBegin() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(rootView.getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Zero-pads hour and minute and fixes seconds at zero, e.g. 9 and 5 become
                // "09:05:00".
                textHourBegin = (selectedHour < 10 ? "0" : "") + selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + ":00";

                showSelectDateEnd();
            }
        }, hour, minute, true);
        mTimePicker.setTitle("Chọn giờ bắt đầu");
        mTimePicker.show();
    }

    /**
     * Second step of the add flow; its result ends in addDayToContainer, which also reads the
     * start time saved by the first picker.
     */
    public void showSelectDateEnd() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(rootView.getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                textHourEnd = (selectedHour < 10 ? "0" : "") + selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + ":00";
                addDayToContainer();
            }
        }, hour, minute, true);
        mTimePicker.setTitle("Chọn giờ kết thúc");
        mTimePicker.show();
    }

    public void addDayToContainer() {
        try {
            ScheduleItem data = new ScheduleItem();
            data.startTime = textHourBegin;
            data.endTime = textHourEnd;
            data.day = getDayText();

            // Compares the formatted strings, so picking 08:30 for both start and end is refused
            // here without a server call.
            if (data.startTime.equalsIgnoreCase(data.endTime)) {
                UIUtils.show(this, "Giờ kết thúc và Giờ bắt đầu không được phép trùng");
                return;
            } else {
                // The item returned by the server, not the local one, is what gets stored and
                // shown; a null reply counts as failure and adds nothing.
                ServiceManager.getInstance().addDay(data, new ServiceManager.OnCallBack<ScheduleItem>() {
                    @Override
                    public void onSuccess(ScheduleItem data) {
                        if (data != null) {
                            listItem.add(data);
                            UIUtils.show(DayItemList.this, "Thêm giờ thành công");
                            renderViews();
                        } else {
                            UIUtils.show(DayItemList.this, "Thêm giờ thất bại");
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        UIUtils.show(DayItemList.this, "Thêm giờ thất bại");
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building or sending the item is only logged, so the user sees no
            // message.
            Log.e("Tavin", "error" + e.getMessage());
        }

    }

    /**
     * Rebuilds every hour row from listItem after reapplying the active/rest visibility. Each
     * row's tag holds its index at build time, and the click handler reads it back to find the
     * item to delete.
     */
    public void renderViews() {
        try {
            Log.e("Tavin", "{" + isCheck + "}");
            updateStatus(isCheck);
            // Cleared first so repeated calls do not stack duplicate rows.
            llContainerHour.removeAllViews();
            for (int index = 0; index < listItem.size(); index++) {
                View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.v3_schedule_hour_item, null);

                TextView tvHourBegin = view.findViewById(R.id.tvHourBegin);
                TextView tvHourEnd = view.findViewById(R.id.tvHourEnd);

                String begin = listItem.get(index).getStartTime();
                String end = listItem.get(index).getEndTime();

                tvHourBegin.setText(begin);
                tvHourEnd.setText(end);
                view.setTag(index);
                // Tapping an hour row removes it
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        ScheduleItem item = listItem.get(pos);
                        ServiceManager.getInstance().removeDay(item, new ServiceManager.OnCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if (data) {
                                    UIUtils.show(DayItemList.this, "Xóa giờ thành công");
                                    // Removed as the item tapped (an earlier removal may have
                                    // shifted its position) only after the server confirms, then
                                    // re-rendered so the remaining rows get new tags.
                                    listItem.remove(item);
                                    renderViews();
                                } else {
                                    UIUtils.show(DayItemList.this, "Xóa giờ thất bại");
                                }
                            }

                            @Override
                            public void onError(Exception error) {
                                UIUtils.show(DayItemList.this, "Xóa giờ thất bại");
                            }
                        });

                    }
                });
                llContainerHour.addView(view);
                llContainerHour.invalidate();
            }
        } catch (Exception e) {
            Log.e("Tavin", "error" + e.getMessage());
        }
    }

    /**
     * Returns the header label last set by setDay, not the English day name from getDayText.
     */
    public String getText() {
        return tvHeaderDayText.getText().toString();
    }

    /**
     * Inflates the layout into this view, binds the annotated fields and click handlers, then
     * shows the default active state. Both constructors call it, so the bound fields are usable
     * right after construction.
     */
    private void init(Context context) {
        rootView = inflate(context, R.layout.v3_scheduler_item, this);
        ButterKnife.bind(this, rootView);
        updateStatus(isCheck);

    }

    /**
     * Stores the day's ranges and status but draws nothing, so the caller must follow with
     * renderViews. A null status, or any value other than "Active", makes the day a rest day.
     */
    public void setData(ScheduleDay data) {
        this.listItem = data.data;
        isCheck = data.status != null && data.status.equals("Active");
    }
}

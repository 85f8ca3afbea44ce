/*
 * Adapts a list of LastBooking objects to list_item_task rows in a RecyclerView.
 * onCreateViewHolder inflates a row and caches its views in ViewHolder; onBindViewHolder picks the
 * row background from the booking's status string, fills id, package name and address with
 * placeholders for missing values, and shows the scheduling or creation date as a weekday plus two
 * date pieces. Tapping a row posts OpenBookingDetailsEvent with the booking id when the booking
 * has a package, and otherwise shows a message on the row.
 */
package com.dornero.psitech.controller.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.events.navigation.OpenBookingDetailsEvent;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.StringUtils;
import com.dornero.psitech.controller.utils.UIUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProcessAdapter extends RecyclerView.Adapter<ProcessAdapter.ViewHolder> {

    public ProcessAdapter(List<LastBooking> myDataset) {
        values = myDataset;
    }

    /**
     * Caches each row's views once per inflated row so binding does not search the hierarchy
     * again; position is the adapter index the holder was last bound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;

        int position;
        LinearLayout task;
        TextView tvJobName;
        TextView tvJobDate;
        TextView tvMyJobId;
        TextView date1;
        TextView date2;
        TextView date3;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            task = v.findViewById(R.id.task);
            tvJobName = v.findViewById(R.id.tvMyJobName);
            tvJobDate = v.findViewById(R.id.tvMyJobDate);
            tvMyJobId = v.findViewById(R.id.tvMyJobId);
            date1 = v.findViewById(R.id.date1);
            date2 = v.findViewById(R.id.date2);
            date3 = v.findViewById(R.id.date3);
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ProcessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_task, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The caller's list itself, not a copy; binding, clicks and getItemCount all read it directly,
     * so it must not be null.
     */
    public List<LastBooking> values;


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LastBooking lastBooking = values.get(position);
        // Recycled rows may carry dates hidden by the no-date branch below, so all three are made
        // visible again on every bind.
        holder.date1.setVisibility(View.VISIBLE);
        holder.date3.setVisibility(View.VISIBLE);
        holder.date2.setVisibility(View.VISIBLE);
        // Each status branch below resolves the same black color, so only the background varies
        // with status.
        int textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        // Status strings are matched case-sensitively: TechnicianConfirm and Processing get a
        // green border, CustomerConfirmWithUpsale and CustomerConfirm yellow, CustomerReject red,
        // Completed blue, and any other value white.
        if (lastBooking.getStatusBooking().equals("TechnicianConfirm")) {
            // Lịch hẹn
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_green_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        } else if (lastBooking.getStatusBooking().equals("CustomerConfirmWithUpsale")) {
            // Báo giá
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_yellow_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        } else if (lastBooking.getStatusBooking().equals("CustomerReject")) {
            // Từ chối bảng giá
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_red_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        } else if (lastBooking.getStatusBooking().equals("Processing")) {
            // Đang làm
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_green_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        } else if (lastBooking.getStatusBooking().equals("CustomerConfirm")) {
            // Chờ nghiệm thu
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_yellow_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        } else if (lastBooking.getStatusBooking().equals("Completed")) {
            // Hoàn thành
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_blue_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        } else {
            // Đã huỷ
            holder.task.setBackground(ContextCompat.getDrawable(holder.layout.getContext(), R.drawable.bg_task_white_border_white));
            textColor = ContextCompat.getColor(holder.layout.getContext(), R.color.black);
        }

        holder.tvMyJobId.setTextColor(textColor);
        holder.tvJobDate.setTextColor(textColor);
        holder.tvJobName.setTextColor(textColor);
        // getId must be non-null here; an id of 42 shows as ID: 42.
        holder.tvMyJobId.setText("ID: " + lastBooking.getId().toString());

        // Missing package or address falls back to fixed placeholder text, so a recycled row never
        // keeps the previous booking's text.
        if (lastBooking.getPackage() != null)
            holder.tvJobName.setText(lastBooking.getPackage().getVnName());
        else
            holder.tvJobName.setText("Công việc chưa xác định");
        if (lastBooking.getAddress() != null)
            holder.tvJobDate.setText(lastBooking.getAddress());
        else
            holder.tvJobDate.setText("Địa chỉ chưa cập nhật");


        // The scheduling time wins; the creation time is used only when no scheduling time is set,
        // and with neither the dates are hidden.
        if(lastBooking.getSchedulingTime() != null) {

            String time = StringUtils.formatDate(lastBooking.getSchedulingTime());
            if (time != null && !time.isEmpty()) {
                // The formatted date is split at commas: the first piece goes to date2 and the
                // second to date3.
                String[] separated = time.split(",");
                holder.date2.setText(separated[0]);
                holder.date3.setText(separated[1]);
            }

            // Calendar.getInstance uses the device's default time zone, so the weekday follows
            // local time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastBooking.getSchedulingTime());

            // Calendar numbers days Sunday 1 through Saturday 7, which lines up with the weekday
            // labels built here: Monday gives 2 and shows as Thứ 2, while Sunday gets its own
            // label.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String textDay = "";
            if (dayOfWeek == 1) {
                textDay = "Chủ Nhật";
            } else {
                textDay = "Thứ " + dayOfWeek;
            }
            holder.date1.setText("" + textDay);

        } else if (lastBooking.getCreatedAt() != null) {
            // Same date splitting and weekday labelling as above, applied to the creation time.
            String time = StringUtils.formatDate(lastBooking.getCreatedAt());
            if (time != null && !time.isEmpty()) {
                String[] separated = time.split(",");
                holder.date2.setText(separated[0]);
                holder.date3.setText(separated[1]);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastBooking.getCreatedAt());

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String textDay = "";
            if (dayOfWeek == 1) {
                textDay = "Chủ Nhật";
            } else {
                textDay = "Thứ " + dayOfWeek;
            }
            holder.date1.setText("" + textDay);
        } else {
            // No date available: keep placeholder text but hide the date views
            holder.date1.setText("31/08/2019");
            holder.date2.setText("31/08/2019");
            holder.date3.setText("31/08/2019");
            // INVISIBLE keeps the space of the three date views, so the row layout does not shift
            // when no date exists.
            holder.date1.setVisibility(View.INVISIBLE);
            holder.date3.setVisibility(View.INVISIBLE);
            holder.date2.setVisibility(View.INVISIBLE);
        }

        // The click listener reads holder.position at click time, so it uses the index from this
        // holder's latest bind.
        holder.position = position;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking is looked up again from values at click time rather than reusing the
                // one bound above.
                LastBooking lastBooking = values.get(holder.position);
                // Only bookings with a package open details through OpenBookingDetailsEvent on the
                // default EventBus; others show a message on the row and do not navigate.
                if (lastBooking.getPackage() != null)
                    EventBus.getDefault().post(new OpenBookingDetailsEvent(lastBooking.getId()));
                else {
                    UIUtils.show(holder.layout, "Thiếu thông tin về Package, vui lòng kiểm tra lại");
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so RecyclerView must be notified whenever
        // that list changes.
        return values.size();
    }
}

/*
 * An add-on picker step that shows the customer name and either a list of add-ons driven by
 * AddOnAdapter or an empty-state text. It also offers a dial button and a finish button that posts
 * HIDE_ADD_ON. The chosen counts are read back from the adapter's addOnSelectedContainer.
 * updateAddOns with non-empty data must run before getAddOns, because that is where the adapter is
 * created.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SnackbarUtils;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.Addons;
import com.dornero.psitech.controller.models.LastBooking;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Step3_1View extends LinearLayout {
    @BindView(R.id.listAddns)
    RecyclerView listAddns;
    @BindView(R.id.tvAddOnStatus)
    TextView tvAddOnStatus;
    @BindView(R.id.txtCustomer)
    TextView txtCustomer;
    LastBooking lastBooking;
    AddOnAdapter addOnAdapter;
    View rootView;

    public Step3_1View(Context context) {
        super(context);
        init(context);
    }

    public Step3_1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.view_details_booking_step_31_addons, this);
        ButterKnife.bind(this, rootView);
        // The add-on list is laid out vertically, and its adapter is set later in updateAddOns.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        listAddns.setLayoutManager(linearLayoutManager);
    }

    /**
     * Opens the dialer with the customer's phone number. A snackbar is shown when the booking, its
     * user or the number is null.
     */
    @OnClick(R.id.ftCall)
    public void onFtCall() {
        if (lastBooking != null
                && lastBooking.getUser() != null
                && lastBooking.getUser().getPhone() != null) {
            String number = lastBooking.getUser().getPhone();
            if (number == null) {
                SnackbarUtils.showLong(rootView,
                        "Không có số điện thoại",
                        ContextCompat.getColor(rootView.getContext(), R.color.white),
                        ContextCompat.getColor(rootView.getContext(), R.color.black)
                );
                return;
            }

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            ContextCompat.startActivity(rootView.getContext(), intent, null);
        } else {
            SnackbarUtils.showLong(rootView,
                    "Không có số điện thoại",
                    ContextCompat.getColor(rootView.getContext(), R.color.white),
                    ContextCompat.getColor(rootView.getContext(), R.color.black)
            );
        }
    }

    @OnClick(R.id.btnFinishAddOn)
    public void btnFinishAddOnClick() {
        // Tells the EventBus subscriber that add-on picking is finished.
        BookingEvent.Step3Event evt =
                new BookingEvent.Step3Event(BookingEvent.Step3EventData.HIDE_ADD_ON);
        EventBus.getDefault().post(evt);
    }

    /**
     * Requires a booking with a non-null user; the phone number is used when the full name is
     * null.
     */
    public void updateAddOns(List<Addons> addonsData, LastBooking lastBooking) {
        Log.e("Kiran", "step 3_1");
        this.lastBooking = lastBooking;
        String name = lastBooking.getUser().getFullname();
        if (name == null) name = lastBooking.getUser().getPhone();
        txtCustomer.setText(name);
        // With null or empty data, the empty-state text replaces the list and no new adapter is
        // made, so addOnAdapter keeps any earlier value.
        if (addonsData == null || addonsData.isEmpty()) {
            tvAddOnStatus.setVisibility(VISIBLE);
            listAddns.setVisibility(GONE);
            return;
        }
        listAddns.setVisibility(VISIBLE);
        tvAddOnStatus.setVisibility(GONE);
        // A fresh adapter starts with whatever selection AddOnAdapter builds from the new data.
        addOnAdapter = new AddOnAdapter(addonsData);
        listAddns.setAdapter(addOnAdapter);
    }

    /**
     * Copies the selection map's values into a new list, ordered as that map iterates.
     */
    public ArrayList<AddOnAdapter.ItemCount> getAddOns() {
        return new ArrayList<>(addOnAdapter.addOnSelectedContainer.values());
    }
}

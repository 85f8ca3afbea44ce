/*
 * Shows the summary of a finished booking. After init inflates and binds the layout,
 * setLastBooking fills in the dates, address, customer, package, duration, payment and add-on rows
 * from the booking. Most fields are written only when the booking has a value, so a field without
 * one keeps whatever text it already had. The back-to-home button clears the stored booking id and
 * then posts a BackToHomeEvent on the default EventBus.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.BookingAddon;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.SharedPreferencesUtils;
import com.dornero.psitech.controller.utils.StringUtils;
import com.dornero.psitech.utils.DateTimeUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class Step5View extends LinearLayout {

    LastBooking lastBooking;
    @BindView(R.id.tvDateCreate)
    TextView tvDateCreate;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvNhanViecDate)
    TextView tvNhanViecDate;
    @BindView(R.id.tvHoanThanh)
    TextView tvHoanThanh;
    @BindView(R.id.tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.tvPackagePrice)
    TextView tvPackagePrice;
    @BindView(R.id.tvTongThanhTien)
    TextView tvTongThanhTien;
    @BindView(R.id.tvTotalDuration)
    TextView tvTotalDuration;
    @BindView(R.id.tvPaymentStatus)
    TextView tvPaymentStatus;
    @BindView(R.id.tvPaymentAmount)
    TextView tvPaymentAmount;
    @BindView(R.id.tvPaymentRemaining)
    TextView tvPaymentRemaining;
    @BindView(R.id.llAddOns)
    LinearLayout llAddOns;
    View rootView;
    @BindView(R.id.tvCustomerName)
    TextView tvCustomerName;
    public Step5View(Context context) {
        super(context);
        init(context);
    }

    public Step5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.rootView = inflate(context, R.layout.view_details_booking_step_5_finished, this);
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.btnBackToHome)
    public void onBtnBackToHomeClick() {
        SharedPreferencesUtils.clear(getContext(), "booking_id");
        EventBus.getDefault().post(new BookingEvent.BackToHomeEvent());
    }
    public void setLastBooking(LastBooking lstBooking) {
        // Setting a booking that is equal to the current one does nothing. lstBooking must be
        // non-null, or the reads below throw.
        if (lastBooking != null && lastBooking.equals(lstBooking)) {
            return;
        }
        lastBooking = lstBooking;
        if (lstBooking.getAddress() != null) {
            tvAddress.setText(lstBooking.getAddress());
        }

        var user = lstBooking.getUser();
        // The phone is used only when the full name is null; with neither, the previous text
        // stays.
        if (user != null) {
            if (user.getFullname() != null) {
                tvCustomerName.setText(user.getFullname());
            } else if (user.getPhone() != null) {
                tvCustomerName.setText(user.getPhone());
            }
        }
        try {
            Date completedAt = lstBooking.getCompletedAt();
            // A missing completion time is replaced by the current time, so the screen shows the
            // moment this method ran.
            if (completedAt == null) {
                completedAt = new Date();
            }
            String dateTime = DateTimeUtil.formatDateTime24H(completedAt);
            tvHoanThanh.setText(dateTime);
        }
        catch (Exception error) {
            tvHoanThanh.setText("");
        }
        if (lstBooking.getTechnicianConfirmAt() != null) {
            try {
                String dateTime = DateTimeUtil.formatDateTime24H(lstBooking.getTechnicianConfirmAt());
                tvNhanViecDate.setText(dateTime);
            }
            catch (Exception e) {
            }
        }
        if (lstBooking.getActualBillingTotal() != null) {
            // intValue drops any fraction before formatting: a total of 150000.75 shows as 150000.
            // The payment amount and remaining amount below use doubleValue instead.
            tvTongThanhTien.setText(StringUtils.formatPriceForVN(lstBooking.getActualBillingTotal().intValue()));
        }
        try {
            // From this point lastBooking and lstBooking are the same object, so reading either
            // gives the same data. The scheduled time wins over the creation time.
            if (lastBooking.getSchedulingTime() != null) {
                String dateTime = DateTimeUtil.formatDateTime24H(lastBooking.getSchedulingTime());
                tvDateCreate.setText(dateTime);
            } else if (lastBooking.getCreatedAt() != null) {
                String dateTime = DateTimeUtil.formatDateTime24H(lastBooking.getCreatedAt());
                tvDateCreate.setText(dateTime);
            }
        }
        catch (Exception e) {

        }
        if (lstBooking.getPackage() != null) {
            tvPackageName.setText(lstBooking.getPackage().getVnName());
            // Once a package is present, its price must be non-null, or intValue throws.
            tvPackagePrice.setText(StringUtils.formatPriceForVN(lstBooking.getPackage().getPrice().intValue()));
        }
        if (lastBooking.getDuration() != null) {
            String dureationStr = StringUtils.formatDuration(lastBooking.getDuration());
            tvTotalDuration.setText(dureationStr);
        }
        else {
            tvTotalDuration.setText("-- phút");
        }
        // A true payment flag shows card ("Thẻ") and anything else shows cash.
        if (lastBooking.getPayment()) {
            tvPaymentStatus.setText("Thẻ");
        }
        else {
            tvPaymentStatus.setText("Tiền mặt");
        }
        if (lastBooking.getPaymentAmount() != null) {
            tvPaymentAmount.setText(StringUtils.formatPriceForVN(lastBooking.getPaymentAmount().doubleValue()));
        }
        if (lastBooking.getRemaining() != null) {
            tvPaymentRemaining.setText(StringUtils.formatPriceForVN(lastBooking.getRemaining().doubleValue()));
        }
        if (lstBooking.getBookingAddons() != null) {
            // The add-on rows are rebuilt in a task posted to this view's message queue, so they
            // run after the current pass. removeAllViews runs first so rows from an earlier
            // booking do not pile up.
            post(new Runnable() {
                @Override
                public void run() {
                    llAddOns.removeAllViews();
                    llAddOns.requestLayout();
                    for (int i=0;i<lstBooking.getBookingAddons().size();i++) {
                        BookingAddon item = lstBooking.getBookingAddons().get(i);
                        // Inflating with a null parent means the layout_ attributes on the item's
                        // root are ignored when it is added to llAddOns.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_on_price,null);
                        TextView name = view.findViewById(R.id.name);
                        TextView  price = view.findViewById(R.id.price);
                        // Each row shows unit price times quantity, with both truncated to int
                        // first: an add-on priced 50000 with quantity 3 shows 150000.
                        int priceValue = item.getAddon().getPrice().intValue() * item.getQuantity().intValue();
                        price.setText(StringUtils.formatPriceForVN(priceValue));
                        name.setText(item.getAddon().getVnName());
                        llAddOns.addView(view);
                    }
                }
            });
        }
    }
}

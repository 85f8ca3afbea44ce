/*
 * A LinearLayout that inflates the receive step of a booking, binds its views with ButterKnife and
 * fills them from the LastBooking passed to setLastBooking. Most click handlers post EventBus
 * events for other parts of the detail screen to act on: show the map, open the reject step, or
 * move to step 3 after the server confirms. The call button opens the dialer directly. The map and
 * approve handlers read lastBooking without a null check, so setLastBooking must run before those
 * can be tapped.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SnackbarUtils;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.BookingManager;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.dornero.psitech.controller.manager.events.navigation.MapViewLocationEvent;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.StringUtils;
import com.dornero.psitech.utils.DateTimeUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:
 *  View của detailBooking
 */
public class Step1View extends LinearLayout {

    /**
     * Inflating with this as parent attaches the layout and returns this same view, so rootView is
     * the Step1View itself.
     */
    View rootView;
    /**
     * Null until setLastBooking is called.
     */
    LastBooking lastBooking;

    @BindView(R.id.txtCustomer)
    TextView txtCustomer;

    @BindView(R.id.txtPackageName)
    TextView txtPackageName;

    @BindView(R.id.txtPackagePrice)
    TextView txtPackagePrice;

    @BindView(R.id.txtNameCar)
    TextView txtNameCar;

    @BindView(R.id.txtTimeLocation)
    TextView txtTimeLocation;

    @BindView(R.id.txtPackageDuration)
    TextView txtPackageDuration;

    @BindView(R.id.tvCustomerNote)
    TextView txtCustomerNote;

    @BindView(R.id.btnReject)
    Button btnReject;

    @BindView(R.id.tvPaymentStatus)
    TextView tvPaymentStatus;

    @BindView(R.id.tvPaymentAmount)
    TextView tvPaymentAmount;

    @BindView(R.id.tvPaymentRemaining)
    TextView tvPaymentRemaining;


    /**
     * Sends the coordinates as strings; nothing is posted when either one is missing.
     */
    @OnClick(R.id.rlMapView)
    public void onMapViewClick() {
        if (lastBooking.getLat() != null && lastBooking.getLng() != null) {
            MapViewLocationEvent event = new MapViewLocationEvent(lastBooking.getLat().toString(), lastBooking.getLng().toString());
            EventBus.getDefault().post(event);
        }
    }

    @OnClick(R.id.ftCall)
    public void onFtCall() {
        // Check điện thoại
        if (lastBooking != null && lastBooking.getUser() != null && lastBooking.getUser().getPhone() != null) {
            final String phone = lastBooking.getUser().getPhone();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            ContextCompat.startActivity(rootView.getContext(), intent, null);
        } else {
            SnackbarUtils.showLong(rootView, "Không có số điện thoại", ContextCompat.getColor(rootView.getContext(), R.color.white), ContextCompat.getColor(rootView.getContext(), R.color.black));
        }
    }

    /**
     * Does not reject anything itself; it only asks for the reject step view to be shown, where
     * the reason is entered.
     */
    @OnClick(R.id.btnReject)
    public void onBtnRejectClick() {
        BookingEvent.Step2Event event = new BookingEvent.Step2Event(BookingEvent.Step2EventData.SHOW);
        EventBus.getDefault().post(event);
    }

    /**
     * Confirms on the server; only a true result moves on to step 3, while a false result and an
     * error both show the same short toast.
     */
    @OnClick(R.id.btnApprove)
    public void onBtnApproveClick() {
        BookingManager.getInstance().doConfirmBooking(lastBooking.getId(), new ServiceManager.OnCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isCompleted) {
                if (isCompleted) {
                    // Chuyển sang bước 3
                    BookingEvent.Step3Event event = new BookingEvent.Step3Event(BookingEvent.Step3EventData.SHOW);
                    EventBus.getDefault().post(event);

                } else {
                    Toast.makeText(getContext(), "Không thể nhận việc", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Không thể nhận việc", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public Step1View(Context context) {
        super(context);
        init(context);
    }

    /**
     * The user, package, vehicle and billing total are read without null checks, so they must be
     * present on the booking.
     */
    public void setLastBooking(LastBooking lastBooking) {
        this.lastBooking = lastBooking;
        String fullName = lastBooking.getUser().getFullname();

        // Falls back to the phone number when no full name is set.
        if (fullName == null) {
            fullName = lastBooking.getUser().getPhone();
        }

        txtCustomer.setText(fullName);

        if (lastBooking.getDuration() != null) {
            String formatTime = StringUtils.formatDuration(lastBooking.getDuration());
            txtPackageDuration.setText(formatTime);
        } else {
            txtPackageDuration.setText("-- phút");
        }

        txtPackageName.setText(lastBooking.getPackage().getVnName());

        // A null or empty note leaves the note view as it was.
        if (StringUtils.isNotNullAndNotEmpty(lastBooking.getNote())) {
            txtCustomerNote.setText(lastBooking.getNote());
        }

        // The billing total is truncated to int before formatting (150000.7 shows as 150000),
        // while the payment amount and remaining balance below are formatted as doubles.
        txtPackagePrice.setText(StringUtils.formatPriceForVN(lastBooking.getActualBillingTotal().intValue()));
        txtNameCar.setText(lastBooking.getVehicle().getVnName());


        // Scheduled time is used first, then creation time; if both are null, or formatting
        // throws, the time view keeps its previous text.
        try {
            if (lastBooking.getSchedulingTime() != null) {
                String timeFormat = DateTimeUtil.formatDateTime24H(lastBooking.getSchedulingTime());
                txtTimeLocation.setText(timeFormat + "\n" + lastBooking.getAddress());
            } else if (lastBooking.getCreatedAt() != null) {
                String timeFormat = DateTimeUtil.formatDateTime24H(lastBooking.getCreatedAt());
                txtTimeLocation.setText(timeFormat + "\n" + lastBooking.getAddress());
            }
        } catch (Exception e) {
        }

        // Set lich su thanh toan
        if (lastBooking.getPayment()) {
            tvPaymentStatus.setText("Đã thanh toán bằng thẻ");
        } else {
            tvPaymentStatus.setText("Thanh toán bằng tiền mặt");
        }
        // A null amount or remaining balance leaves that view unchanged.
        if (lastBooking.getPaymentAmount() != null) {
            tvPaymentAmount.setText(StringUtils.formatPriceForVN(lastBooking.getPaymentAmount().doubleValue()));
        }
        if (lastBooking.getRemaining() != null) {
            tvPaymentRemaining.setText(StringUtils.formatPriceForVN(lastBooking.getRemaining().doubleValue()));
        }
    }

    /**
     * Both constructors run init, so the view works when created in code or inflated from XML.
     */
    public Step1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.view_details_booking_step_1_receive, this);
        // Binding has to follow inflation, because the bound views are looked up inside the
        // inflated layout.
        ButterKnife.bind(this, rootView);
    }
}

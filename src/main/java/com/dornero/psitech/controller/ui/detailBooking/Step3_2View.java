/*
 * A summary step shown after the customer's approval. It displays the billing total, package,
 * add-ons with their line prices, duration, payment method, paid and remaining amounts, and
 * switches between a waiting section and a customer-accepted section. setLastBooking fills the
 * text, and the continue button posts SEND_TO_CUSTOMER_DONE. The view is made visible only through
 * showWating or showCustomerAppceptInfo.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.BookingAddon;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class Step3_2View extends RelativeLayout {
    @BindView(R.id.tvTotalDuration)
    TextView tvTotalDuration;
    @BindView(R.id.tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.tvPackagePrice)
    TextView tvPackagePrice;
    @BindView(R.id.tvTongThanhTien)
    TextView tvTongThanhTien;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvPaymentStatus)
    TextView tvPaymentStatus;
    @BindView(R.id.tvPaymentAmount)
    TextView tvPaymentAmount;
    @BindView(R.id.tvPaymentRemaining)
    TextView tvPaymentRemaining;
    @BindView(R.id.llWating)
    View llWating;
    @BindView(R.id.llCustomerAcceptContainer)
    View llCustomerAcceptContainer;
    @BindView(R.id.llAddOns)
    LinearLayout llAddOns;
    @BindView(R.id.tvAddOnTitle)
    View tvAddOnTitle;

    LastBooking lastBooking;
    View rootView;
    AppCompatActivity currentActivity;

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Step3_2View(Context context) {
        super(context);
        init(context);
    }

    public Step3_2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.view_details_booking_step_32_aproved, this);
        // The single-argument bind uses this view as the source, which works because the layout
        // was inflated into it.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnContinue)
    public void btnContinueClick() {
        BookingEvent.Step3Event evt =
                new BookingEvent.Step3Event(BookingEvent.Step3EventData.SEND_TO_CUSTOMER_DONE);
        EventBus.getDefault().post(evt);
    }

    public void updateText(String text) {
        tvStatus.setText(text);
    }

    /**
     * Returns early when the new booking equals the stored one by equals(). Each value is written
     * only when present, so a booking that lacks a value leaves the earlier text in place.
     */
    public void setLastBooking(LastBooking lastBooking) {
        if (this.lastBooking != null && this.lastBooking.equals(lastBooking)) {
            Log.e("Kiran", "setLastBooking");
            return;
        }
        this.lastBooking = lastBooking;
        if (lastBooking.getActualBillingTotal() != null) {
            // intValue drops any fractional part before formatting.
            String result = StringUtils.formatPriceForVN(lastBooking.getActualBillingTotal().intValue());
            tvTongThanhTien.setText(result);
        }
        if (lastBooking.getPackage() != null) {
            tvPackageName.setText(lastBooking.getPackage().getVnName());
            // When a package is present, its price must be non-null.
            String result = StringUtils.formatPriceForVN(lastBooking.getPackage().getPrice().intValue());
            tvPackagePrice.setText(result);
        }
        Log.e("Kiran", "getPackage");
        if (lastBooking.getBookingAddons() != null) {
            llAddOns.setVisibility(VISIBLE);
            tvAddOnTitle.setVisibility(VISIBLE);
            // The rows are rebuilt in a runnable posted to this view's queue. removeAllViews runs
            // first, so repeated calls do not duplicate rows. The runnable reads the booking
            // captured at call time.
            post(() -> {
                llAddOns.removeAllViews();
                llAddOns.requestLayout();
                llAddOns.invalidate();
                for (int i = 0; i < lastBooking.getBookingAddons().size(); i++) {
                    BookingAddon addon = lastBooking.getBookingAddons().get(i);
                    View child = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_add_on_price, null);
                    TextView tvName = child.findViewById(R.id.name);
                    TextView tvPrice = child.findViewById(R.id.price);
                    // The line price is unit price times quantity. For example, a price of 50000
                    // with a quantity of 2 formats 100000.
                    String price = StringUtils.formatPriceForVN(addon.getAddon().getPrice().intValue()
                            * addon.getQuantity().intValue());
                    tvPrice.setText(price);
                    tvName.setText(addon.getAddon().getVnName());
                    llAddOns.addView(child);
                }
            });
        } else {
            tvAddOnTitle.setVisibility(GONE);
            llAddOns.setVisibility(GONE);
        }
        if (lastBooking.getDuration() != null) {
            String duration = StringUtils.formatDuration(lastBooking.getDuration());
            tvTotalDuration.setText(duration);
        } else {
            // Used when the booking has no duration.
            tvTotalDuration.setText("-- phút");
        }
        // The payment flag chooses between the two payment-method labels.
        if (lastBooking.getPayment()) {
            tvPaymentStatus.setText("Thẻ");
        } else {
            tvPaymentStatus.setText("Tiền mặt");
        }
        if (lastBooking.getPaymentAmount() != null) {
            tvPaymentAmount.setText(StringUtils.formatPriceForVN(lastBooking.getPaymentAmount().doubleValue()));
        }
        if (lastBooking.getRemaining() != null) {
            tvPaymentRemaining.setText(StringUtils.formatPriceForVN(lastBooking.getRemaining().doubleValue()));
        }
    }

    /**
     * Shows this view with only the waiting section visible.
     */
    public void showWating() {
        setVisibility(VISIBLE);
        llWating.setVisibility(VISIBLE);
        llCustomerAcceptContainer.setVisibility(GONE);
    }

    /**
     * Shows this view with only the customer-accepted section visible.
     */
    public void showCustomerAppceptInfo() {
        setVisibility(VISIBLE);
        llWating.setVisibility(GONE);
        llCustomerAcceptContainer.setVisibility(VISIBLE);
    }
}

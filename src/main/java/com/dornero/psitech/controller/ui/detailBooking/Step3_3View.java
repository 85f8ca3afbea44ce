/*
 * Shows the rejection screen of a booking by inflating its layout into itself, binding the reason
 * text, and displaying the booking's rejection reason when setLastBooking is called. Its continue
 * button pops the detail-booking screen through the navigation manager, so setCurrentActivity must
 * have been called before the button is pressed.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.NavigationManager;
import com.dornero.psitech.controller.models.LastBooking;

public class Step3_3View extends RelativeLayout {


    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    AppCompatActivity currentActivity;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    LastBooking lastBooking;
    View rootView;
    public Step3_3View(Context context) {
        super(context);
        init(context);
    }

    public Step3_3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @OnClick(R.id.btnContinue)
    public void btnContinueClick() {
        // Pops back by DetailBookingFragment.TAG, so that tag must match the one used when the
        // fragment was pushed.
        NavigationManager.getInstance().pop(currentActivity,DetailBookingFragment.TAG);
    }
    private void init(Context context) {
        // Passing this as the parent attaches the inflated views under this RelativeLayout, which
        // lets ButterKnife.bind(this) find tv_reason among its children.
        rootView =  inflate(context, R.layout.view_details_booking_step_33_rejected, this);
        ButterKnife.bind(this);

    }

    public void setLastBooking(LastBooking lstBooking) {
        // lstBooking must be non-null; a null reason reaches setText, which shows an empty text.
        tvReason.setText(lstBooking.getReasonForRejection());
    }
}

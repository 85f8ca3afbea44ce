/*
 * A LinearLayout for the reject step that inflates its layout and binds a reason field and two
 * buttons. It reports user choices only by posting step-2 events on the default EventBus. Back
 * posts a hide event, and reject posts a do-reject event carrying the typed reason, leaving the
 * actual rejection to whatever subscribes.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.psitech.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:
 * View step2 Từ chối
 */
public class Step2View extends LinearLayout {

    View rootView;

    @BindView(R.id.etReasonReject)
    EditText etReasonReject;

    @OnClick(R.id.btnBack)
    public void btnBackClick() {
        BookingEvent.Step2Event event = new BookingEvent.Step2Event(BookingEvent.Step2EventData.HIDE);
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.btnDoReject)
    public void btnDoRejectClick() {
        // The reason is sent as typed, as an empty string when nothing was entered.
        String reason_reject = etReasonReject.getText().toString();
        BookingEvent.Step2Event event = new BookingEvent.Step2Event(BookingEvent.Step2EventData.DO_REJECT);
        event.setReasonReject(reason_reject);
        EventBus.getDefault().post(event);
    }

    public Step2View(Context context) {
        super(context);
        init(context);
    }

    public Step2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors; binding must come after inflation so the reason field and
     * buttons can be found.
     */
    private void init(Context context) {
        rootView = inflate(context, R.layout.view_details_booking_step_2_reject, this);
        ButterKnife.bind(this, rootView);
    }
}

/*
 * Shows one booking's details as a stack of step views and moves the screen between them as the
 * booking's status and bus events change. The booking arrives through setLastBooking, and
 * initVariables fills the views only when one is set. Add-ons for it come from the local cache,
 * the HomeActivity list or a service fetch, and are filtered to the booking's vehicle and package.
 * While started, the fragment listens on the default EventBus for BookingEvent messages that show
 * or hide steps, start the camera, reject the booking or send it to the customer. Camera results
 * come back through onActivityResult and go to whichever photo step is visible.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.BookingManager;
import com.dornero.psitech.controller.manager.NavigationManager;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.dornero.psitech.controller.manager.events.navigation.OpenBookingDetailsEvent;
import com.dornero.psitech.controller.models.Addons;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.ui.BaseFragment;
import com.dornero.psitech.controller.ui.home.HomeActivity;
import com.dornero.psitech.controller.ui.home.HomeEvents;
import com.dornero.psitech.controller.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailBookingFragment extends BaseFragment {

    public static final String TAG = "DetailBookingFragment";
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.viewStep1)
    Step1View step1View;
    @BindView(R.id.viewStep2)
    Step2View step2View;
    @BindView(R.id.viewStep3)
    Step3View step3View;

    @BindView(R.id.viewStep3_1)
    Step3_1View step3_1View; // addons view

    @BindView(R.id.viewStep3_2)
    Step3_2View step3_2View;

    @BindView(R.id.viewStep3_3)
    Step3_3View step3_3View;

    @BindView(R.id.viewStep4)
    Step4View step4View;
    @BindView(R.id.viewStep5)
    Step5View step5View;

    /**
     * Add-ons for this booking, already filtered to its vehicle and package; it starts empty, so
     * the first lookup falls through to the HomeActivity list or the service.
     */
    private List<Addons> mListAddOns = new ArrayList<>();

    /**
     * The booking on screen, shared by reference with every step view; sendCustomerBefore sets it
     * to null after a successful send.
     */
    private LastBooking lstBooking;


    /**
     * The arguments bundle is empty and does not carry the booking, so callers must also call
     * setLastBooking.
     */
    public static DetailBookingFragment newInstance() {
        Bundle args = new Bundle();
        DetailBookingFragment fragment = new DetailBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_detail_booking;
    }

    @Override
    protected void initViews(View view) {
        // Fills every @BindView field and the imgBack click handler; the step views stay null
        // until this runs.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("Trace", "[DetailBookingFragment]onStart");
        // The guard matters because EventBus throws when the same subscriber is registered twice;
        // pairing this with onStop means events are handled only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Trace", "[DetailBookingFragment]onStop");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {

        // With no booking set the views are left unfilled, since every step below reads from
        // lstBooking.
        if (lstBooking != null) {

            fetchAddOnsForBooking();

            updateView();
        }
    }


    // region update view
    public void fetchAddOnsForBooking() {
        // A non-empty cached list is reused; an empty list is treated like no list and is looked
        // up again.
        if (mListAddOns != null && !mListAddOns.isEmpty()) {
            step3_1View.updateAddOns(mListAddOns, lstBooking);

            return;
        }

        // get from home activity
        mListAddOns = getAddOnsFromHome();
        // getAddOnsFromHome gives null when the host is not HomeActivity or its list is empty, and
        // an empty list when nothing matches; in both cases the add-ons are fetched from the
        // service instead.
        if (mListAddOns != null && !mListAddOns.isEmpty()) {
            step3_1View.updateAddOns(mListAddOns, lstBooking);
        } else {
            // The fetched result is filtered and stored in mListAddOns by onAddOnsCallback.
            ServiceManager.getInstance().fetchListAddOns(this.onAddOnsCallback);
        }
    }

    public List<Addons> getAddOnsFromHome() {

        List<Addons> addOnsList = null;

        // Any exception is printed, and the method returns null or the list built up to that
        // point.
        try {
            int vehicleId = lstBooking.getVehicleId();
            int packageId = lstBooking.getPackageId();

            FragmentActivity activity = getActivity();

            if (activity instanceof HomeActivity) {
                List<Addons> listAddOns = ((HomeActivity) activity).mListAddOns;
                if (listAddOns != null && !listAddOns.isEmpty()) {
                    addOnsList = new ArrayList<>();

                    for (Addons addons : listAddOns) {
                        // Both ids must match; with packageId 2 and vehicleId 5, only entries
                        // carrying exactly 2 and 5 are kept.
                        if (addons.getPackageId() == packageId && addons.getVehicleId() == vehicleId) {
                            addOnsList.add(addons);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return addOnsList;
    }

    public void updateView() {
        try {
            // The cast throws if the host is not an AppCompatActivity; catching it lets the
            // remaining views be filled, and these two views then get no activity.
            step3_3View.setCurrentActivity((AppCompatActivity) getActivity());
            step3_2View.setCurrentActivity((AppCompatActivity) getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        step3_1View.updateAddOns(mListAddOns, lstBooking);
        step3View.setLstBooking(lstBooking);

        step4View.setLastBooking(lstBooking);

        step5View.setLastBooking(lstBooking);

        // step3_2View
        step3_2View.setLastBooking(lstBooking);
        // step3_3
        step3_3View.setLastBooking(lstBooking);

        // step 1
        step1View.setLastBooking(lstBooking);

        // The header shows the booking id; id 42 gives "ID: 42".
        tvTitle.setText("ID: " + lstBooking.getId());

//        status set up
        if (lstBooking.getStatusBooking().equals("TechnicianConfirm")) {
            showStep(3);
        }

        if (lstBooking.getStatusBooking().equals("CustomerConfirmWithUpsale")) {
            // showStep does not toggle step3_2View, so it keeps its own visibility and only its
            // content is switched here.
            showStep(1);
            step3_2View.showCustomerAppceptInfo();
        }

        if (lstBooking.getStatusBooking().equals("CustomerReject")) {
            // 33 is the value showStep maps to step3_3View.
            showStep(33);
        }

        if (lstBooking.getStatusBooking().equals("Processing")) {
            showStep(1);
            step3_2View.showWating();
        }

        if (lstBooking.getStatusBooking().equals("CustomerConfirm")) {
            showStep(1);
            step3_2View.showCustomerAppceptInfo();
        }

        if (lstBooking.getStatusBooking().equals("Completed")) {
            showStep(5);
        }
    }

    // endregion


    // region StepEvent Listener
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep2Event(BookingEvent.Step2Event event) {
        if (event.data == BookingEvent.Step2EventData.SHOW) {
            step2View.setVisibility(View.VISIBLE);
        }
        if (event.data == BookingEvent.Step2EventData.HIDE) {
            step2View.setVisibility(View.GONE);
        }
        if (event.data == BookingEvent.Step2EventData.DO_REJECT) {
            // The rejection is sent for this booking with the reason carried by the event.
            BookingManager.getInstance().doRejectActivity(lstBooking.getId(), event.getReasonReject(), new ServiceManager.OnCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        // After a confirmed reject, the home list is told to reload before this
                        // screen is popped.
                        EventBus.getDefault().post(new HomeEvents.ReloadInProgressEvent());
                        Toast.makeText(getActivity(), "Từ chối thành công", Toast.LENGTH_SHORT).show();
                        NavigationManager.getInstance().pop((AppCompatActivity) getActivity(), DetailBookingFragment.this);
                    } else {
                        Toast.makeText(getActivity(), "Từ chối không thành công", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Exception ex) {
                    Toast.makeText(getActivity(), "Từ chối không thành công", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep3Event(BookingEvent.Step3Event event) {
        if (event.data == BookingEvent.Step3EventData.SHOW) {
            step3View.setVisibility(View.VISIBLE);
        }
        if (event.data == BookingEvent.Step3EventData.HIDE) {
            step3View.setVisibility(View.GONE);
        }


        BookingEvent.Step3EventData addOnAdd = BookingEvent.Step3EventData.ADD_PICTURE;
        BookingEvent.Step3EventData addOnRemove = BookingEvent.Step3EventData.DELETE_PICTURE;

        if (event.data == BookingEvent.Step3EventData.SHOW_ADD_ON) {
            // step3_1View is given this booking before it is shown so that its add-on choices
            // belong to it.
            step3_1View.lastBooking = lstBooking;
            step3_1View.setVisibility(View.VISIBLE);
        }
        if (event.data == BookingEvent.Step3EventData.HIDE_ADD_ON) {
            step3_1View.setVisibility(View.GONE);
            // Closing the add-on step copies the chosen items and their counts into step3View, so
            // that step shows what was picked.
            ArrayList<AddOnAdapter.ItemCount> listAddOns = step3_1View.getAddOns();
            step3View.updateAddOns(listAddOns, lstBooking);
        }
        if (event.data == BookingEvent.Step3EventData.SEND_TO_CUSTOMER) {
            sendCustomerBefore(event);
        }

        if (event.data == BookingEvent.Step3EventData.SEND_TO_CUSTOMER_DONE) {
            showStep(4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookingEvent.OnCapturePhotoEvent event) {
        // add photo
        Log.e("Trace", "OnCapturePhotoEvent");
        // The camera-only picker is started with this fragment as the result target, so the photo
        // returns through onActivityResult.
        ImagePicker.cameraOnly().start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep4Event(BookingEvent.Step4Event event) {

        if (event.data == BookingEvent.Step4EventData.SHOW) {
            step4View.setVisibility(View.VISIBLE);
        }
        if (event.data == BookingEvent.Step4EventData.FINISH) {
            sendCustomerAfter(event);
        }
        if (event.data == BookingEvent.Step4EventData.BACK_TO_HOME) {
        }
    }

    // endregion
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results that did not come from the image picker are passed over.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get the first picked image
            Image image = ImagePicker.getFirstImageOrNull(data);
            // The first image, or null when none came back, goes to each of step3View and
            // step4View that is visible; with neither visible it is dropped.
            if (step3View.getVisibility() == View.VISIBLE) {
                step3View.addPhoto(image);
            }

            if (step4View.getVisibility() == View.VISIBLE) {
                step4View.addPhoto(image);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookingEvent.BackToHomeEvent event) {

        // Leaves the screen the same way the back button does.
        NavigationManager.getInstance().pop((AppCompatActivity) getActivity(), this);
    }


    @OnClick(R.id.imgBack)
    public void onBack() {
        NavigationManager.getInstance().pop((AppCompatActivity) getActivity(), this);
    }

    // region individual service api
    public void sendCustomerBefore(BookingEvent.Step3Event event) {
        // The task sends this booking with the event's add-ons, notes and photo paths; its
        // callback ends step3's loading state before looking at the result.
        SendToCustomerAsyncTask sendToCustomerAsyncTask = new SendToCustomerAsyncTask(lstBooking, event.addOnSelected,event.notes,event.photoPaths, data -> {
            step3View.showDone();
            if (data) {
                // On success the details screen is opened again for the same booking id, and this
                // fragment drops its booking reference.
                EventBus.getDefault().post(new OpenBookingDetailsEvent(lstBooking.getId()));
                lstBooking = null;
            } else {
                UIUtils.show(getRootView(), "Có lỗi xảy ra, vui lòng thử lại sau.");
            }
        });

        sendToCustomerAsyncTask.execute();
    }

    public void sendCustomerAfter(BookingEvent.Step4Event event) {
        // Final stage of the send: showDone ends step4's loading state on every outcome, and only
        // a true result moves to step 5.
        ServiceManager.OnCallBack<Boolean> mOnCallBack = new ServiceManager.OnCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                step4View.showDone();
                if (data) {
                    showStep(5);
                } else {
                    Toast.makeText(getActivity(), "Gửi cho khách hàng thất bại vui lòng thử lại", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception ex) {
                step4View.showDone();
            }
        };

        // upload
        ServiceManager.OnCallBack<List<String>> callBack = new ServiceManager.OnCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // The strings returned by the upload are sent together with the event's notes and
                // booking id, and the outcome goes to mOnCallBack.
                BookingManager.getInstance().doSendToCustomerAfter(event.notes, event.bookingId, data, mOnCallBack);


            }

            @Override
            public void onError(Exception ex) {
                step4View.showDone();
                // An upload failure ends loading and shows a toast, while a send failure in
                // mOnCallBack.onError only ends loading.
                Toast.makeText(getActivity(), "Gửi cho khách hàng thất bại vui lòng thử lại", Toast.LENGTH_SHORT).show();
            }
        };

        // The photos are uploaded first, and the booking is sent only after that succeeds.
        ServiceManager.getInstance().doUploadImage(event.photoPaths, callBack);
    }

    /**
     * Shows exactly one of the six toggled step views and hides the others; showStep(33) shows
     * only step3_3View, and any value outside 1, 2, 3, 33, 4 and 5 hides all six. step3_1View and
     * step3_2View are never touched here.
     */
    public void showStep(int step) {
        int step1 = View.GONE;
        int step2 = View.GONE;
        int step3 = View.GONE;
        int step33 = View.GONE;
        int step4 = View.GONE;
        int step5 = View.GONE;

        if (step == 1) {
            step1 = View.VISIBLE;
        }

        if (step == 2) {
            step2 = View.VISIBLE;
        }

        if (step == 3) {
            step3 = View.VISIBLE;
        }

        if (step == 33) {
            step33 = View.VISIBLE;
        }

        if (step == 4) {
            step4 = View.VISIBLE;
        }

        if (step == 5) {
            step5 = View.VISIBLE;
        }

        step1View.setVisibility(step1);
        step2View.setVisibility(step2);
        step3View.setVisibility(step3);
        step3_3View.setVisibility(step33);
        step4View.setVisibility(step4);
        step5View.setVisibility(step5);
    }

    /**
     * This must be called before initVariables runs for the screen to be filled; the reference is
     * stored as given.
     */
    public void setLastBooking(LastBooking lstBooking) {
        this.lstBooking = lstBooking;
    }
      // region GetAddOns API Listener

    private ServiceManager.OnCallBack<List<Addons>> onAddOnsCallback = new ServiceManager.OnCallBack<List<Addons>>() {

        @Override
        public void onSuccess(List<Addons> data) {
            // Uses the same package and vehicle match as getAddOnsFromHome; lstBooking must still
            // be set when the fetch returns, or these calls throw.
            int vehicleId = lstBooking.getVehicleId();
            int packageId = lstBooking.getPackageId();

            List<Addons> addOnsList = new ArrayList<>();

            for (Addons addons : data) {
                if (addons.getPackageId() == packageId && addons.getVehicleId() == vehicleId) {
                    addOnsList.add(addons);
                }
            }

            // The filtered list replaces the cache even when empty, and an empty cache makes the
            // next fetchAddOnsForBooking look the add-ons up again.
            mListAddOns = addOnsList;

        }

        @Override
        public void onError(Exception ex) {
            // A failed fetch leaves mListAddOns unchanged.
            ex.printStackTrace();
            Log.e("Trace", "onAddOnsCallback onError");
        }
    };

}

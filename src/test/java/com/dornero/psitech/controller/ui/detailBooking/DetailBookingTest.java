/*
 * Robolectric tests drive the older HomeActivity's DetailBookingFragment through its step views.
 * Each booking id is chosen for the step its stored state opens at. A booking is opened by posting
 * OpenBookingDetailsEvent on the default EventBus, as a job row or push does. Each test checks
 * both the views and the booking read back from the server with TestSupport.get. login, startHome,
 * booking, list and shown come from OlderHomeTest. takePhoto answers the camera intent by writing
 * a small JPEG to the Uri the app supplied.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import static com.dornero.psitech.controller.ui.home.OlderHomeTest.booking;
import static com.dornero.psitech.controller.ui.home.OlderHomeTest.list;
import static com.dornero.psitech.controller.ui.home.OlderHomeTest.shown;
import static com.dornero.psitech.controller.ui.home.OlderHomeTest.startHome;
import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.context;
import static com.zaldevex.v3.psi_home.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.events.navigation.OpenBookingDetailsEvent;
import com.dornero.psitech.controller.ui.home.HomeActivity;
import com.dornero.psitech.controller.ui.home.OlderHomeTest;
import com.dornero.psitech.controller.utils.StringUtils;
import com.google.gson.JsonObject;
import com.zaldevex.module.core.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** The booking workflow of the older home: DetailBookingFragment and its steps against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailBookingTest {
    /**
     * A fresh HomeActivity for each test, started after the login is stored.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        OlderHomeTest.login();
        // Started with an empty intent, so no booking opens on its own.
        home = startHome(new Intent());
    }

    /** Opens a booking as a job row or a push does, and waits for its screen. */
    private View open(long id) throws Exception {
        EventBus.getDefault().post(new OpenBookingDetailsEvent(id));
        // Waits for this id's title, so a screen still showing an earlier booking is not taken for
        // this one.
        await(() -> booking(home) != null && booking(home).getView() != null
                && text(booking(home).getView(), R.id.tvTitle).equals("ID: " + id));
        return booking(home).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the add-photo cell; the camera (a device) writes a small JPEG to the content Uri it was given and answers OK. */
    private void takePhoto(View step) throws Exception {
        RecyclerView photos = step.findViewById(R.id.recyclerView);
        // Position 0 is the add-photo tile. The test waits until its holder is bound before
        // clicking it.
        await(() -> photos.findViewHolderForAdapterPosition(0) != null);
        click(photos.findViewHolderForAdapterPosition(0).itemView);
        // The camera request is recorded on the hosting activity.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            // An 8 by 8 image is encoded as JPEG and written through the content resolver, so the
            // app finds a readable photo at its Uri.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result intent carries no data, so the app has to take the photo from the Uri it gave
        // the camera.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiveShowsTheJobCallsMapsAndAcceptsIntoTheSurvey() throws Exception {
        View screen = open(101);
        View receive = screen.findViewById(R.id.viewStep1);
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertEquals("Trần Thị Bình", text(receive, R.id.txtCustomer));
        assertEquals("Rửa xe cơ bản", text(receive, R.id.txtPackageName));
        assertEquals("Xe 4-5 chỗ", text(receive, R.id.txtNameCar));
        assertTrue(text(receive, R.id.txtTimeLocation).endsWith("\n45 Nguyễn Huệ, Quận 1, TP.HCM"));
        // Formatted with the app's own helper, so the expected text matches its price formatting.
        assertEquals(StringUtils.formatPriceForVN(150000), text(receive, R.id.txtPackagePrice));
        assertEquals("Thanh toán bằng tiền mặt", text(receive, R.id.tvPaymentStatus));

        click(receive.findViewById(R.id.ftCall));
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0912345678", dial.getDataString());
        click(receive.findViewById(R.id.rlMapView));
        assertEquals("geo:10.7743,106.7038?q=10.7743,106.7038", shadowOf(home).getNextStartedActivity().getDataString());

        click(receive.findViewById(R.id.btnApprove));
        await(() -> visible(screen, R.id.viewStep3));
        // Approving moves the screen to step 3 and the server's status to TechnicianConfirm.
        assertEquals("TechnicianConfirm", get("technician/booking/101").get("statusBooking").getAsString());
    }

    @Test
    public void rejectSendsTheTypedReasonClosesTheJobAndReloadsTheLists() throws Exception {
        View screen = open(102);
        click(screen.findViewById(R.id.btnReject));
        // Reject first reveals the reason step. Only btnDoReject sends the reason.
        assertTrue(visible(screen, R.id.viewStep2));
        ((EditText) screen.findViewById(R.id.etReasonReject)).setText("Xe không vào được hẻm");

        click(screen.findViewById(R.id.btnDoReject));

        // The fragment closes and both home lists reload, to 4 open jobs and 5 in history, once
        // 102 is cancelled.
        await(() -> booking(home) == null && list(home, R.id.jobView).getAdapter().getItemCount() == 4
                && list(home, R.id.jobHistoryView).getAdapter().getItemCount() == 5);
        JsonObject rejected = get("technician/booking/102");
        assertEquals("Cancel", rejected.get("statusBooking").getAsString());
        assertEquals("Xe không vào được hẻm", rejected.get("reasonForRejection").getAsString());
    }

    @Test
    public void surveySendsPhotoNotesAndAddOnsWithThePromotionCodeChecked() throws Exception {
        View screen = open(103);
        View survey = screen.findViewById(R.id.viewStep3);
        assertEquals(View.VISIBLE, survey.getVisibility());
        takePhoto(survey);
        ((EditText) survey.findViewById(R.id.etNotes)).setText("Xước nhẹ cửa trái");

        click(survey.findViewById(R.id.btnAddAddOn));
        View addOns = screen.findViewById(R.id.viewStep3_1);
        RecyclerView rows = addOns.findViewById(R.id.listAddns);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Two add-ons are offered. Two clicks on the first row's up button set its quantity to 2.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rửa khoang máy", text(first, R.id.textView));
        click(first.findViewById(R.id.btnNumberUp));
        click(first.findViewById(R.id.btnNumberUp));
        assertEquals("2", text(first, R.id.tvNumberAddOn));
        click(addOns.findViewById(R.id.btnFinishAddOn));
        // Finishing the add-on step leaves one selected line on the survey.
        assertEquals(1, ((RecyclerView) survey.findViewById(R.id.listAddOnSelected)).getAdapter().getItemCount());

        click(survey.findViewById(R.id.btnSendToCustomer));

        // Sending moves to the quote step, with the wait-for-customer panel shown.
        await(() -> shown(booking(home), R.id.viewStep3_2) && visible(booking(home).getView(), R.id.llWating));
        JsonObject sent = get("technician/booking/103");
        assertEquals("Processing", sent.get("statusBooking").getAsString());
        JsonObject line = sent.getAsJsonArray("packages").get(0).getAsJsonObject();
        assertEquals("Xước nhẹ cửa trái", line.get("noteBefore").getAsString());
        // One image in the first imageBefore entry of the first package line.
        assertEquals(1, line.getAsJsonArray("imageBefore").get(0).getAsJsonObject().getAsJsonArray("image").size());
        JsonObject addOn = line.getAsJsonArray("addons").get(0).getAsJsonObject();
        // The chosen add-on is sent as id 1 with quantity 2.
        assertEquals(1, addOn.get("addonId").getAsInt());
        assertEquals(2, addOn.get("quantity").getAsInt());
    }

    @Test
    public void theAddTileTakesTenPhotosAtMostAndShowsNoneOfThem() throws Exception {
        View survey = open(103).findViewById(R.id.viewStep3);
        // Ten photos reach the limit. The eleventh tap starts no camera and shows the limit toast.
        for (int i = 0; i < 10; i++) takePhoto(survey);
        RecyclerView photos = survey.findViewById(R.id.recyclerView);
        click(photos.findViewHolderForAdapterPosition(0).itemView);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals("Số lượng hình tối đa là 10", ShadowToast.getTextOfLatestToast());

        // Position 10 holds the tenth photo, because the add tile sits at 0.
        photos.scrollBy(0, 1000); // the add tile's row scrolls off, its holders go back for reuse
        await(() -> photo(photos, 10).getDrawable() != null);
        photos.scrollBy(0, -1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the add tile again, bound to a holder that may have shown a photo. It must
        // show no drawable.
        assertNull(photo(photos, 0).getDrawable());
    }

    private static ImageView photo(RecyclerView photos, int position) {
        return photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivPhoto);
    }

    @Test
    public void sendingNeedsAPhotoAndNotes() throws Exception {
        View survey = open(103).findViewById(R.id.viewStep3);
        View send = survey.findViewById(R.id.btnSendToCustomer);
        assertFalse(send.isEnabled());
        // performClick runs the click listener even on a disabled view, so the missing-input toast
        // still appears.
        click(send);
        assertEquals("Vui lòng chụp hình xe.", ShadowToast.getTextOfLatestToast());

        takePhoto(survey);
        assertFalse(send.isEnabled());
        click(send);
        assertEquals("Vui lòng nhập ghi chú.", ShadowToast.getTextOfLatestToast());

        ((EditText) survey.findViewById(R.id.etNotes)).setText("Trầy mâm");
        // The button is enabled only once both a photo and notes are present.
        assertTrue(send.isEnabled());
    }

    @Test
    public void aPromotionCodeTheQuoteNoLongerReachesStopsTheSend() throws Exception {
        View survey = open(103).findViewById(R.id.viewStep3);
        takePhoto(survey);
        ((EditText) survey.findViewById(R.id.etNotes)).setText("Không thêm dịch vụ");

        // Booking 103 carries a promotion code. Without add-ons, the quote does not reach it, so
        // the send is refused.
        click(survey.findViewById(R.id.btnSendToCustomer));

        await(() -> "Có lỗi xảy ra, vui lòng thử lại sau.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the button is enabled again and the server status stays
        // TechnicianConfirm.
        assertTrue(survey.findViewById(R.id.btnSendToCustomer).isEnabled());
        assertEquals("TechnicianConfirm", get("technician/booking/103").get("statusBooking").getAsString());
    }

    @Test
    public void withoutAPromotionCodeTheSurveyIsSentUnchecked() throws Exception {
        View screen = open(101);
        click(screen.findViewById(R.id.btnApprove));
        await(() -> visible(screen, R.id.viewStep3));
        View survey = screen.findViewById(R.id.viewStep3);
        takePhoto(survey);
        ((EditText) survey.findViewById(R.id.etNotes)).setText("Xe sạch");

        // Booking 101 has no promotion code, so the same send goes through to Processing.
        click(survey.findViewById(R.id.btnSendToCustomer));

        await(() -> shown(booking(home), R.id.viewStep3_2));
        assertEquals("Processing", get("technician/booking/101").get("statusBooking").getAsString());
    }

    @Test
    public void waitingAndAcceptedQuotesLeadToTheHandover() throws Exception {
        View waiting = open(104);
        // Booking 104 waits for the customer, so the accept container stays hidden.
        assertTrue(visible(waiting, R.id.viewStep3_2) && visible(waiting, R.id.llWating));
        assertFalse(visible(waiting, R.id.llCustomerAcceptContainer));

        View screen = open(105);
        View accepted = screen.findViewById(R.id.viewStep3_2);
        // Waits until the single add-on row has been added to the quote.
        await(() -> ((ViewGroup) accepted.findViewById(R.id.llAddOns)).getChildCount() == 1);
        assertTrue(visible(accepted, R.id.llCustomerAcceptContainer));
        assertEquals("Rửa xe cơ bản", text(accepted, R.id.tvPackageName));
        // The expected total is 200000 + 180000 + 500000 + 20000 = 900000, formatted by the same
        // helper.
        assertEquals(StringUtils.formatPriceForVN(200000 + 180000 + 500000 + 20000), text(accepted, R.id.tvTongThanhTien));
        assertEquals("Tiền mặt", text(accepted, R.id.tvPaymentStatus));

        click(accepted.findViewById(R.id.btnContinue));
        assertTrue(visible(screen, R.id.viewStep4));
    }

    @Test
    public void aCustomerRejectionShowsTheReason() throws Exception {
        View screen = open(108);
        // Booking 108 opens at the customer-rejection step, showing the stored reason. Continue
        // closes the booking.
        assertTrue(visible(screen, R.id.viewStep3_3));
        assertEquals("Giá cao hơn dự kiến", text(screen, R.id.tv_reason));

        click(screen.findViewById(R.id.viewStep3_3).findViewById(R.id.btnContinue));
        await(() -> booking(home) == null);
    }

    @Test
    public void handoverSendsPhotoAndNotesThenTheSummaryGoesBackHome() throws Exception {
        View screen = open(105);
        click(screen.findViewById(R.id.viewStep3_2).findViewById(R.id.btnContinue));
        View handover = screen.findViewById(R.id.viewStep4);
        takePhoto(handover);
        ((EditText) handover.findViewById(R.id.etNotes)).setText("Đã vệ sinh ghế");

        click(handover.findViewById(R.id.btnBanGiaoXe));

        await(() -> visible(screen, R.id.viewStep5));
        JsonObject done = get("technician/booking/105");
        assertEquals("Completed", done.get("statusBooking").getAsString());
        // The handover note and photo are stored on the second package line, at index 1.
        JsonObject line = done.getAsJsonArray("packages").get(1).getAsJsonObject();
        assertEquals("Đã vệ sinh ghế", line.get("noteAfter").getAsString());
        assertEquals(1, line.getAsJsonArray("imageAfter").get(0).getAsJsonObject().getAsJsonArray("image").size());

        // booking_id is stored first, so the check below shows that going back home clears it.
        SharedPreferencesUtils.INSTANCE.putString(context(), "booking_id", "105");
        click(screen.findViewById(R.id.btnBackToHome));
        await(() -> booking(home) == null);
        assertEquals("", SharedPreferencesUtils.INSTANCE.getString(context(), "booking_id", ""));
    }
}

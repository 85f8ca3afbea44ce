/*
 * Works a booking through the launcher's HomeActivity with a stored login. setUp runs
 * SplashActivity and builds home from the intent it starts. open posts OpenBookingDetails and
 * waits until the top fragment shows that booking id; startWork then taps a package's action to
 * reach ProcessReviewFragment. Other helpers find bound rows, answer dialogs, write the camera's
 * output and press the screen's approve button. waitFor advances the main looper's clock in 20 ms
 * steps so layout and posted work run between checks. Assertions read both the views and the
 * booking as the server stored it, through TestSupport.get.
 */
package com.zaldevex.tech.v3.psi_order;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaldevex.module.core.events.OpenBookingDetails;
import com.zaldevex.module.order.components.ActionView;
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto;
import com.zaldevex.moudle.network.model.booking.LastBooking;
import com.zaldevex.tech.v3.psi_order.adapter.AddOnAdapter;
import com.zaldevex.v3.psi_home.HomeActivity;
import com.zaldevex.v3.psi_home.SplashActivity;
import com.zaldevex.v3.psi_home.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The technician's work on a booking, from the launcher's home with a stored login: accept or
 * reject, each package's action, the survey and the handover, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class BookingWorkTest {
    /**
     * Built anew in setUp for each test; helpers read its fragment manager and its shadow's
     * started activities.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.storeLogin();
        // Granted before the splash starts, so neither screen is held up asking for location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 600 ms of main-looper time lets the splash start the home; the intent it used builds the
        // HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void acceptingAPendingBookingReopensItReadyForTheSurvey() throws Exception {
        // Booking 101 is pending, so its screen shows the accept and reject bar.
        PaymentPendingFragment pending = (PaymentPendingFragment) open(101);
        ActionView actions = actions(pending);
        assertEquals(View.VISIBLE, actions.getVisibility());

        actions.btnApprove().performClick();

        // Accepting replaces the fragment. The wait needs a different top fragment that again
        // shows booking 101, now TechnicianConfirm, with the bar hidden and the survey enabled on
        // its first package.
        waitFor(() -> top() != pending && bookingOf(top()) == 101);
        PaymentPendingFragment accepted = (PaymentPendingFragment) top();
        assertEquals("TechnicianConfirm", accepted.getBooking().getStatusBooking());
        assertEquals(View.GONE, actions(accepted).getVisibility());
        assertPackage(accepted, 0, "Khảo sát", true);
    }

    @Test
    public void rejectingAsksTheReasonAndCancelsTheBooking() throws Exception {
        PaymentPendingFragment pending = (PaymentPendingFragment) open(102);

        actions(pending).btnReject().performClick();
        // Reject asks for a reason in a dialog; the server must then hold Cancel together with
        // that text.
        answer("Xe hỏng giữa đường");

        waitFor(() -> !(top() instanceof PaymentPendingFragment));
        JsonObject booking = TestSupport.get("technician/booking/102");
        assertEquals("Cancel", booking.get("statusBooking").getAsString());
        assertEquals("Xe hỏng giữa đường", booking.get("reasonForRejection").getAsString());
    }

    @Test
    public void eachPackageShowsTheActionItsStateAllows() throws Exception {
        // Booking 104's package waits for the customer, so its button is disabled. In 105 the
        // first package is finished and the second can be handed over.
        assertPackage(open(104), 0, "Chờ Khách đồng ý", false);
        Fragment both = open(105);
        assertPackage(both, 0, "Đã Hoàn thành", false);
        assertPackage(both, 1, "Bàn giao xe", true);
    }

    @Test
    public void aFinishedPackagesRowBoundAgainForAHandoverCanBeTapped() throws Exception {
        // The package list lives in the first child fragment of the booking screen.
        Fragment process = open(105).getChildFragmentManager().getFragments().get(0);
        RecyclerView packages = process.requireView().findViewById(R.id.rvCartList);
        // Called only to wait until position 0 has a bound holder.
        row(packages, 0);

        // as scrolling does: the row of the finished package is bound again, for the one to hand over
        RecyclerView.ViewHolder holder = packages.findViewHolderForAdapterPosition(0);
        // Binding row 0's holder to position 1's data, as recycling does, must switch its button
        // to the enabled handover label.
        packages.getAdapter().bindViewHolder(holder, 1);

        Button button = ((ActionView) holder.itemView.findViewById(R.id.actionView)).btnApprove();
        assertEquals("Bàn giao xe", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aGroupRowBoundAgainShowsAndEditsTheNoteOfItsNewGroup() throws Exception {
        RecyclerView list = startWork(103, 0).requireView().findViewById(R.id.rvList);
        // Row 0 holds the first photo group and its note field.
        EditText note = row(list, 0).findViewById(R.id.etFeedbackNotes);
        note.setText("Trầy cản trước");

        // as scrolling does: the first group's row is bound again, for the second group
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        // After rebinding to the second group the field must show that group's empty note. The
        // adapter's data then proves each group kept its own text.
        assertEquals("", note.getText().toString());
        note.setText("Ghế sạch");

        List<Object> groups = ((AddOnAdapter) list.getAdapter()).getData();
        assertEquals("Trầy cản trước", ((FeedBackPhoto) groups.get(0)).getNote());
        assertEquals("Ghế sạch", ((FeedBackPhoto) groups.get(1)).getNote());
    }

    @Test
    public void theSurveySendsPhotoGroupsNoteAndAddOnsToTheCustomer() throws Exception {
        ProcessReviewFragment review = startWork(103, 0);
        RecyclerView list = review.requireView().findViewById(R.id.rvList);
        // Adds a named photo group; the list grows to seven rows, with the new group at position
        // 3.
        review.requireView().findViewById(R.id.llAddMoreInput).performClick();
        answer("Lốp xe");
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        takePhoto(list, 0);
        takePhoto(list, 3);
        takePhoto(list, 3);
        RecyclerView photos = row(list, 3).findViewById(R.id.rvFeedBackPhoto);
        // Row 0 of a group's photo list is the add slot. After two photos the count is 3; deleting
        // the photo at row 2 brings it to 2, leaving one tyre photo.
        row(photos, 2).findViewById(R.id.deletePhoto).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        ((EditText) row(list, 4).findViewById(R.id.etNote)).setText("Sơn xước nhẹ cửa trái");
        // Plus twice and minus once leaves add-on 1 at quantity 1, which the server must record.
        row(list, 5).findViewById(R.id.btnAddOnPlus).performClick();
        row(list, 5).findViewById(R.id.btnAddOnPlus).performClick();
        row(list, 5).findViewById(R.id.btnAddOnMinus).performClick();

        approve(review);

        // A sent survey pops the back stack down to empty.
        waitFor(() -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("Đã gởi cho Khách hàng", ShadowToast.getTextOfLatestToast());
        JsonObject booking = TestSupport.get("technician/booking/103");
        assertEquals("Processing", booking.get("statusBooking").getAsString());
        JsonObject line = booking.getAsJsonArray("packages").get(0).getAsJsonObject();
        assertEquals("Sơn xước nhẹ cửa trái", line.get("noteBefore").getAsString());
        JsonArray addons = line.getAsJsonArray("addons");
        assertEquals(1, addons.size());
        assertEquals(1, addons.get(0).getAsJsonObject().get("addonId").getAsInt());
        assertEquals(1, addons.get(0).getAsJsonObject().get("quantity").getAsInt());
        JsonArray groups = line.getAsJsonArray("imageBefore");
        // Two groups are expected, the first group and the added one, in list order.
        assertEquals(2, groups.size());
        assertEquals("Ngoại thất", groups.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("Lốp xe", groups.get(1).getAsJsonObject().get("type").getAsString());
        JsonArray tyres = groups.get(1).getAsJsonObject().getAsJsonArray("image");
        assertEquals(1, tyres.size());
        // The stored image URL must answer 200, so the photo reached the server.
        try (okhttp3.Response image = new OkHttpClient().newCall(new Request.Builder().url(tyres.get(0).getAsString()).build()).execute()) {
            assertEquals(200, image.code());
        }
    }

    @Test
    public void withNoAddOnChosenTheSurveyIsSentWithoutAddOns() throws Exception {
        ProcessReviewFragment review = startWork(103, 1);
        RecyclerView list = review.requireView().findViewById(R.id.rvList);
        // Plus then minus brings the add-on back to zero, so the line is sent with an empty add-on
        // list.
        row(list, 4).findViewById(R.id.btnAddOnPlus).performClick();
        row(list, 4).findViewById(R.id.btnAddOnMinus).performClick();
        takePhoto(list, 1);
        ((EditText) row(list, 3).findViewById(R.id.etNote)).setText("Thảm sàn bẩn");

        approve(review);

        waitFor(() -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        JsonObject line = TestSupport.get("technician/booking/103").getAsJsonArray("packages").get(1).getAsJsonObject();
        assertEquals(0, line.getAsJsonArray("addons").size());
        assertEquals("Nội thất", line.getAsJsonArray("imageBefore").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void aCameraThatGivesNoPictureAddsNoPhoto() throws Exception {
        RecyclerView list = startWork(103, 0).requireView().findViewById(R.id.rvList);
        row(row(list, 0).findViewById(R.id.rvFeedBackPhoto), 0).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;

        // A RESULT_OK with nothing written to the output Uri must leave only the add slot, so the
        // count stays at 1.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent()); // nothing written to its Uri
        // One 20 ms looper step lets the result be handled before counting.
        waitFor(() -> true);

        assertEquals(1, photoCount(list, 0));
    }

    @Test
    public void aSurveyWithoutNoteIsRefused() throws Exception {
        ProcessReviewFragment review = startWork(103, 0);
        takePhoto(review.requireView().findViewById(R.id.rvList), 0);

        approve(review);

        // Without a general note the survey is refused by a toast, and the server keeps
        // TechnicianConfirm.
        assertEquals("Vui lòng nhập Ghi chú tổng quát", ShadowToast.getTextOfLatestToast());
        assertEquals("TechnicianConfirm", TestSupport.get("technician/booking/103").get("statusBooking").getAsString());
    }

    @Test
    public void aSurveyWithoutPhotoIsRefused() throws Exception {
        ProcessReviewFragment review = startWork(103, 0);
        ((EditText) row(review.requireView().findViewById(R.id.rvList), 3).findViewById(R.id.etNote)).setText("Xe sạch");

        approve(review);

        // With a note but no photo, the refusal comes by a different toast and the server status
        // is unchanged.
        assertEquals("Vui lòng chụp ít nhất 1 tấm hình", ShadowToast.getTextOfLatestToast());
        assertEquals("TechnicianConfirm", TestSupport.get("technician/booking/103").get("statusBooking").getAsString());
    }

    @Test
    public void theHandoverCompletesTheBooking() throws Exception {
        // For a handover, the second package of 105 shows the completion label on the approve
        // button.
        ProcessReviewFragment review = startWork(105, 1);
        assertEquals("Hoàn thành công việc", actions(review).btnApprove().getText().toString());
        RecyclerView list = review.requireView().findViewById(R.id.rvList);
        takePhoto(list, 1);
        ((EditText) row(list, 3).findViewById(R.id.etNote)).setText("Ghế sau đã sạch");

        approve(review);

        waitFor(() -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("Hoàn thành công việc", ShadowToast.getTextOfLatestToast());
        JsonObject booking = TestSupport.get("technician/booking/105");
        assertEquals("Completed", booking.get("statusBooking").getAsString());
        JsonObject line = booking.getAsJsonArray("packages").get(1).getAsJsonObject();
        assertTrue(line.get("isCompleted").getAsBoolean());
        assertEquals("Ghế sau đã sạch", line.get("noteAfter").getAsString());
        assertEquals(1, line.getAsJsonArray("imageAfter").size());
        // Reopening 105 must now show the completed-booking screen.
        assertTrue(open(105) instanceof BookCompleteFragment);
    }

    // ---- helpers

    /** Runs the main looper, its clock included (layout passes, frames), until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.await(() -> {
            // Each poll advances the looper's clock 20 ms first, so delayed posts and frames run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private Fragment top() {
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the screen on top.
        return fragments.get(fragments.size() - 1);
    }

    private static long bookingOf(Fragment fragment) {
        LastBooking booking = fragment instanceof PaymentPendingFragment ? ((PaymentPendingFragment) fragment).getBooking()
                : fragment instanceof BookCompleteFragment ? ((BookCompleteFragment) fragment).getLastBooking() : null;
        // Gives -1 for other fragment types or before the view exists, so a wait on an id only
        // succeeds once that screen is showing.
        return booking == null || fragment.getView() == null ? -1 : booking.getId();
    }

    /** Opens a booking as a list or notification does; returns the screen it opens. */
    private Fragment open(long id) throws Exception {
        EventBus.getDefault().post(new OpenBookingDetails(id));
        waitFor(() -> bookingOf(top()) == id);
        return top();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Holders exist only after a layout pass, so this polls with looper steps until the
        // position is bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Button packageButton(Fragment booking, int position) throws InterruptedException {
        // The package list is in the booking screen's first child fragment, as for the handover
        // rows above.
        Fragment process = booking.getChildFragmentManager().getFragments().get(0);
        View row = row(process.requireView().findViewById(R.id.rvCartList), position);
        return ((ActionView) row.findViewById(R.id.actionView)).btnApprove();
    }

    private static void assertPackage(Fragment booking, int position, String text, boolean enabled) throws InterruptedException {
        Button button = packageButton(booking, position);
        assertEquals(text, button.getText().toString());
        assertEquals(enabled, button.isEnabled());
    }

    /** The screen's own buttons, below its list (the package rows hold action views with the same id). */
    private static ActionView actions(Fragment screen) {
        ViewGroup root = (ViewGroup) screen.requireView();
        // Relies on the screen's action bar being the root's last child.
        return (ActionView) root.getChildAt(root.getChildCount() - 1);
    }

    /** Opens the booking and taps the package's action: the review screen. */
    private ProcessReviewFragment startWork(long id, int position) throws Exception {
        packageButton(open(id), position).performClick();
        // Waits for the view too, because callers read views from it at once.
        waitFor(() -> top() instanceof ProcessReviewFragment && top().getView() != null);
        return (ProcessReviewFragment) top();
    }

    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the group's add-photo slot; the camera writes a small JPEG to the content Uri it was given. */
    private void takePhoto(RecyclerView list, int group) throws Exception {
        row(row(list, group).findViewById(R.id.rvFeedBackPhoto), 0).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test itself writes a 64x48 solid-colour JPEG at quality 90 to the intent's
        // EXTRA_OUTPUT Uri, as a camera app would, before the result is delivered.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The count includes the add slot, so one new photo takes it from before to before + 1.
        int before = photoCount(list, group);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> photoCount(list, group) == before + 1);
    }

    private static int photoCount(RecyclerView list, int group) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(group);
        // Gives -1 while the group's row is unbound, so a count comparison in waitFor keeps
        // waiting.
        return holder == null ? -1 : ((RecyclerView) holder.itemView.findViewById(R.id.rvFeedBackPhoto)).getAdapter().getItemCount();
    }

    private void approve(ProcessReviewFragment review) throws InterruptedException {
        actions(review).btnApprove().performClick();
        // One looper step lets the click's work run; callers then check a toast or wait for the
        // back stack.
        waitFor(() -> true);
    }
}

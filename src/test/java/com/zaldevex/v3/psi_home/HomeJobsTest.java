/*
 * Robolectric tests open HomeActivity through SplashActivity with a stored login and the local
 * server, covering the jobs tab (paging, pull to refresh, empty list), the booking screens opened
 * by a row click, a bookingId extra or an OpenBookingDetails event, the photo screens with their
 * back steps, and restoring the screen from saved state. The package-visible helpers at the end
 * find fragments across nested fragment managers, read list adapters, and reach private fields by
 * reflection to see when paging has ended and to fire a refresh. Checks that depend on a server
 * reply wait through TestSupport.await.
 */
package com.zaldevex.v3.psi_home;

import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldevex.module.core.components.HeaderViewV2;
import com.zaldevex.module.core.events.OpenBookingDetails;
import com.zaldevex.module.order.booking_images.BookingImageListFragment;
import com.zaldevex.moudle.network.UserService;
import com.zaldevex.moudle.network.base.LoadInfo;
import com.zaldevex.moudle.network.model.auth.Technician;
import com.zaldevex.moudle.network.model.booking.LastBooking;
import com.zaldevex.tech.v3.psi_order.BookCompleteFragment;
import com.zaldevex.tech.v3.psi_order.PaymentPendingFragment;
import com.zaldevex.tech.v3.psi_order.PhotoFragment;
import com.zaldevex.v3.psi_home.adapter.BookingTypeFullAdapter;
import com.zaldevex.v3.psi_home.tab.BookingHistoryFragment;
import com.zaldevex.v3.psi_home.tab.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.stream.Collectors;


/** The jobs tab and the booking screens it opens, from HomeActivity with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Every test starts logged in, so the splash routes to HomeActivity, which homeController
        // asserts.
        TestSupport.storeLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void jobsTabListsBookingsInProgressPageByPageAndARowOpensIt() throws Exception {
        HomeActivity home = home(null);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Tab titles are joined by List.toString, giving a string such as "[Công Việc, User,
        // Device]".
        assertEquals("[Công Việc, User, Device]", java.util.stream.IntStream.range(0, tabs.getTabCount())
                .mapToObj(i -> String.valueOf(tabs.getTabAt(i).getText())).collect(Collectors.toList()).toString());
        RecyclerView list = list(fragment(home, HomeFragment.class));

        // The first page of jobs holds five bookings.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("[101, 102, 103, 104, 105]", ids(list));
        assertTrue(texts(list).startsWith("#101\n1xRửa xe cơ bản\n45 Nguyễn Huệ"));
        // Row 0 is booking 101; fragment() below waits until its detail screen has a view.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(101L, (long) fragment(home, PaymentPendingFragment.class).getBooking().getId());
    }

    @Test
    public void pullToRefreshShowsTheJobsAsTheServerNowHasThem() throws Exception {
        HomeActivity home = home(null);
        HomeFragment jobs = fragment(home, HomeFragment.class);
        await(() -> list(jobs).getAdapter().getItemCount() == 5);
        // Rejects booking 102 on the server directly; the list keeps its old rows until the
        // refresh below asks again.
        post("technician/booking/technician-confirm", "{\"bookingId\":102,\"confirm\":false,\"reasonForRejection\":\"Bận\"}");

        // Calls the listener directly, since no swipe gesture is performed.
        refresh(jobs.requireView().findViewById(R.id.swipeLayout));

        await(() -> list(jobs).getAdapter().getItemCount() == 3);
        assertEquals("[101, 103, 104]", ids(list(jobs)));
    }

    @Test
    public void anEmptyPageEndsTheList() throws Exception {
        HomeFragment jobs = fragment(home(null), HomeFragment.class);
        await(() -> list(jobs).getAdapter().getItemCount() == 5);

        // Scrolling to the last row makes the list ask for the next page; an empty reply marks the
        // paging full and adds no rows, so the count stays 5.
        list(jobs).scrollToPosition(4);

        await(() -> full(jobs));
        assertEquals(5, list(jobs).getAdapter().getItemCount());
    }

    @Test
    public void aTechnicianWithoutBookingsSeesAnEmptyList() throws Exception {
        // a phone the stand-in does not know: it signs a technician up, with no bookings
        post("technician-request-otp", "{\"phone\":\"0909999999\"}");
        // Verifying with the issued code returns the new technician, stored with persisUser in
        // place of the login from setUp.
        JsonObject reply = post("technician-verify-otp", "{\"phone\":\"0909999999\",\"otp\":\"" + TestSupport.lastCode() + "\"}");
        UserService.INSTANCE.persisUser(TestSupport.context(), new Gson().fromJson(reply.get("data"), Technician.class));
        HomeFragment jobs = fragment(home(null), HomeFragment.class);

        await(() -> full(jobs));
        assertEquals(0, list(jobs).getAdapter().getItemCount());
        // No toast means an empty list is not reported as an error.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFinishedBookingOpensItsSummary() throws Exception {
        // "106" is passed as the bookingId extra, so home opens that finished booking's summary at
        // once.
        HomeActivity home = home("106");

        BookCompleteFragment summary = fragment(home, BookCompleteFragment.class);
        // The add-on list is loaded after this click, hence the wait for one of its names.
        summary.requireView().findViewById(R.id.llAddOnViewMore).performClick();
        await(() -> texts(summary.requireView()).contains("Rửa khoang máy"));

        String shown = texts(summary.requireView());
        // Each part is checked on its own, and a failure message shows the whole text.
        for (String part : new String[]{"Rửa xe cơ bản", "1h15m", "250.000 đ", "30.000 đ", "-25.000 đ", "255.000 đ",
                "Phạm Thu Dung", "0933445566", "21 Phan Xích Long", "Nguyễn Văn An"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals(5f, ((RatingBar) summary.requireView().findViewById(R.id.rating)).getRating(), 0f);
    }

    @Test
    public void otherStatusesOpenTheActiveScreenACustomerRejectTheSummaryWithoutTechnician() throws Exception {
        HomeActivity home = home(null);

        // Posting the event opens booking 103; fragment() waits for the detail screen.
        EventBus.getDefault().post(new OpenBookingDetails(103));
        assertEquals(103L, (long) fragment(home, PaymentPendingFragment.class).getBooking().getId());
        // Booking 108 opens the summary, expected here without the technician block and without
        // the photo icon.
        EventBus.getDefault().post(new OpenBookingDetails(108));

        View summary = fragment(home, BookCompleteFragment.class).requireView();
        assertEquals(View.GONE, summary.findViewById(R.id.llTechLayout).getVisibility());
        assertEquals(View.GONE, ((HeaderViewV2) summary.findViewById(R.id.headerView)).iconRight.getVisibility());
    }

    @Test
    public void anUnknownBookingShowsTheServersError() throws Exception {
        HomeActivity home = home(null);

        EventBus.getDefault().post(new OpenBookingDetails(999));

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Không tìm thấy đơn hàng #999", ShadowToast.getTextOfLatestToast());
        // A failed lookup must push nothing onto the back stack.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void photosOfAFinishedBookingOpenOneByOneAndBackReturns() throws Exception {
        HomeActivity home = home("106");
        HeaderViewV2 header = fragment(home, BookCompleteFragment.class).requireView().findViewById(R.id.headerView);

        // The header's right icon opens the booking's photo list.
        header.iconRight.performClick();
        View photos = fragment(home, BookingImageListFragment.class).requireView();
        await(() -> texts(photos).contains("Hình ảnh xe khi nhận") && texts(photos).contains("Khoang máy bám bụi"));
        // Searches by both id and visibility, so only a shown images list is taken.
        RecyclerView images = first(photos, RecyclerView.class, R.id.lvImages);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();

        assertTrue(fragment(home, PhotoFragment.class).getUrl().endsWith("/uploads/car-front.jpg"));
        // Id 0 matches any HeaderViewV2; its llLeft acts as back.
        first(fragment(home, PhotoFragment.class).requireView(), HeaderViewV2.class, 0).llLeft.performClick();
        await(() -> find(home.getSupportFragmentManager(), PhotoFragment.class) == null);
        // System back now pops the photo list.
        home.onBackPressed();
        await(() -> find(home.getSupportFragmentManager(), BookingImageListFragment.class) == null);
        // Leaves the summary and returns to the jobs list.
        fragment(home, BookCompleteFragment.class).requireView().findViewById(R.id.btnBackToHome).performClick();
        await(() -> find(home.getSupportFragmentManager(), BookCompleteFragment.class) == null);
    }

    @Test
    public void thePhotosOfAFinishedBookingComeBackWhenTheSystemRestoresTheScreen() throws Exception {
        ActivityController<HomeActivity> controller = homeController("106");
        ((HeaderViewV2) fragment(controller.get(), BookCompleteFragment.class).requireView().findViewById(R.id.headerView)).iconRight.performClick();
        fragment(controller.get(), BookingImageListFragment.class);

        // the system keeps the saved state in a Parcel while the app's process is gone
        Bundle state = new Bundle();
        // Saving between stop and destroy follows the order the system uses.
        controller.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        // Writing and reading the bundle through a Parcel forces every saved value to be
        // marshalled, as when the process is gone.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without the test's class loader the restored bundle could not unmarshal the app's
        // classes.
        restored.setClassLoader(getClass().getClassLoader());
        // Same intent as before, now with the restored state.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, controller.getIntent()).setup(restored).get();

        View photos = fragment(home, BookingImageListFragment.class).requireView();
        await(() -> texts(photos).contains("Hình ảnh xe khi nhận") && texts(photos).contains("Khoang máy bám bụi"));
        // The summary must come back for booking 106 from the saved state alone.
        assertEquals(106L, (long) fragment(home, BookCompleteFragment.class).getLastBooking().getId());
    }

    // ---- helpers shared with the other home tests

    /** HomeActivity as the launcher opens it for the stored login, with an optional booking to open (a push). */
    static HomeActivity home(String bookingId) {
        return homeController(bookingId).get();
    }

    static ActivityController<HomeActivity> homeController(String bookingId) {
        Intent launch = new Intent(TestSupport.context(), SplashActivity.class);
        // A null id adds no extra at all rather than an extra holding null.
        if (bookingId != null) launch.putExtra("bookingId", bookingId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The same 500 ms delay as AuthFlowTest.routed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails at once if the stored login did not route to home.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /** Waits until the activity holds a fragment of this class (child fragments included). */
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) throws InterruptedException {
        // Requiring a view means callers can use requireView on the fragment returned.
        await(() -> find(home.getSupportFragmentManager(), type) != null && find(home.getSupportFragmentManager(), type).getView() != null);
        return find(home.getSupportFragmentManager(), type);
    }

    /** The last-added fragment of this class, child fragments included. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment f : manager.getFragments()) {
            // A match is returned without searching its children; other fragments are searched
            // only when added, because getChildFragmentManager throws for a fragment that is not
            // attached.
            T here = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            // Later matches overwrite earlier ones, so the last in the manager's list wins.
            if (here != null) found = here;
        }
        return found;
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.rvList);
    }

    /** The ids of the bookings a list holds. */
    static String ids(RecyclerView list) {
        // The list's adapter must be a BookingTypeFullAdapter or the cast fails; the result reads
        // like "[101, 102, 103]".
        return ((BookingTypeFullAdapter) list.getAdapter()).getList().stream().map(LastBooking::getId).collect(Collectors.toList()).toString();
    }

    /** Whether the list's paging has come to its end (an empty page). */
    static boolean full(BookingHistoryFragment fragment) {
        try {
            // The field is looked up on BookingHistoryFragment itself, since getDeclaredField on a
            // subclass such as HomeFragment would not find it.
            Field field = BookingHistoryFragment.class.getDeclaredField("loadInfo");
            field.setAccessible(true);
            return ((LoadInfo) field.get(fragment)).isFull();
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Pulls to refresh: runs the layout's listener as its gesture does. */
    static void refresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener; if none was set, the call below throws a
        // NullPointerException.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** The visible texts under a view, one per line. */
    static String texts(View view) {
        // An invisible or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Each TextView with text adds one line, as in "#101\n1xRửa xe cơ bản\n…".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The first shown view of this type (and id, unless 0) under root. */
    static <T extends View> T first(View root, Class<T> type, int id) {
        // Id 0 acts as a wildcard; isShown also needs every ancestor visible, and children are
        // searched depth first in order.
        if (type.isInstance(root) && (id == 0 || root.getId() == id) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        // Null when no shown view matches.
        return null;
    }
}

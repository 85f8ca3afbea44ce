/*
 * Robolectric tests for HomeActivity's profile tab and the booking history it opens, using the
 * HomeJobsTest helpers and the data the test server holds for the stored login. The expected
 * values come from that data: three notifications, the technician's name and 4.8 rating, booking
 * 105 in a notification and bookings 106 to 109 in the finished history. Loading is asynchronous,
 * so each check waits with await before reading views. One test reaches a 401 by resetting the
 * server after the login was stored, then goes through AuthActivity and returns to the same home.
 */
package com.zaldevex.v3.psi_home;

import static com.zaldevex.v3.psi_home.HomeJobsTest.find;
import static com.zaldevex.v3.psi_home.HomeJobsTest.fragment;
import static com.zaldevex.v3.psi_home.HomeJobsTest.home;
import static com.zaldevex.v3.psi_home.HomeJobsTest.ids;
import static com.zaldevex.v3.psi_home.HomeJobsTest.list;
import static com.zaldevex.v3.psi_home.HomeJobsTest.refresh;
import static com.zaldevex.v3.psi_home.HomeJobsTest.texts;
import static com.zaldevex.v3.psi_home.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldevex.moudle.network.UserService;
import com.zaldevex.moudle.network.model.auth.Technician;
import com.zaldevex.tech.v3.psi_order.BookCompleteFragment;
import com.zaldevex.tech.v3.psi_order.PaymentPendingFragment;
import com.zaldevex.v3.psi_home.tab.BookingHistoryFragment;
import com.zaldevex.v3.psi_home.tab.BookingTabFragment;
import com.zaldevex.v3.psi_home.tab.FragmentAdapter;
import com.zaldevex.v3.psi_home.tab.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The profile tab of HomeActivity: the stored technician, notifications, pull to refresh, history. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Technician technician;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Keeps the logged-in technician so a test can change it and store it again locally.
        technician = TestSupport.storeLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The profile inflates one row per notification into this container, so its child count is the
     * number loaded.
     */
    private static LinearLayout notifications(View profile) {
        return profile.findViewById(R.id.notificationLayoutContainer);
    }

    @Test
    public void profileShowsTheTechnicianAndNotificationsAndAFixOneOpensItsBooking() throws Exception {
        HomeActivity home = home(null);
        View profile = fragment(home, ProfileFragment.class).requireView();
        // Three rows is the count of notifications the server returns for this technician.
        await(() -> notifications(profile).getChildCount() == 3);

        String shown = texts(profile);
        // The profile texts must begin with the name and then the rating, each followed by a
        // newline.
        assertTrue(shown, shown.startsWith("Nguyễn Văn An\n4.8\n"));
        assertTrue(shown, shown.contains("Khách hàng đã đồng ý\nKhách hàng đã đồng ý dịch vụ của đơn #105\n"));
        // Only the date part is checked, in day/month/year form.
        assertTrue(((TextView) notifications(profile).getChildAt(0).findViewById(R.id.tvNotificationHour)).getText().toString().endsWith(", 10/06/2025"));
        notifications(profile).getChildAt(1).performClick(); // "Khuyến mãi tháng 6", not a "Fix"
        shadowOf(Looper.getMainLooper()).idle();
        // An empty back stack shows that tapping this notification opened no screen.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        notifications(profile).getChildAt(0).performClick();
        // The first notification refers to booking 105, and tapping it must open the pending
        // payment screen for that booking.
        assertEquals(105L, (long) fragment(home, PaymentPendingFragment.class).getBooking().getId());
    }

    @Test
    public void pullToRefreshStoresTheProfileAgainAndReloadsTheNotifications() throws Exception {
        // Stores an outdated name and rating locally, so the profile first shows them and the
        // refresh is seen replacing them with the server's values.
        technician.setFullname("Tên cũ");
        technician.setPointRating(1.0);
        UserService.INSTANCE.persisUser(TestSupport.context(), technician);
        View profile = fragment(home(null), ProfileFragment.class).requireView();
        await(() -> notifications(profile).getChildCount() == 3);
        assertTrue(texts(profile).startsWith("Tên cũ\n1.0\n"));
        // Keeps the first row; a different row object after the refresh shows the list was rebuilt
        // and not just left in place.
        View before = notifications(profile).getChildAt(0);

        refresh(profile.findViewById(R.id.swipeLayout));

        // The refresh has to both store the server's profile again and reload the notifications
        // before this holds.
        await(() -> "Nguyễn Văn An".equals(UserService.INSTANCE.getUser(TestSupport.context()).fullname)
                && notifications(profile).getChildCount() == 3 && notifications(profile).getChildAt(0) != before);
        assertEquals(4.8, UserService.INSTANCE.getUser(TestSupport.context()).point, 0);
    }

    @Test
    public void loggingInAgainAfterA401ReloadsTheProfileOfTheHomeBehind() throws Exception {
        TestSupport.server().reset(); // the stand-in no longer knows the stored token: home's requests get 401
        // Built directly so that the activity it starts when its requests fail can be observed.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View profile = fragment(home.get(), ProfileFragment.class).requireView();
        // Waits for home to react to the 401 by starting another activity; only peeks, so the
        // intent is still there to build AuthActivity from.
        await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        // Home is stopped as it would be while the login screen covers it.
        home.pause().stop();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ((EditText) auth.findViewById(R.id.etPhoneNumber)).setText(TestSupport.PHONE);
        auth.findViewById(R.id.btnLogin).performClick();
        // The code field appears only after the one-time code has been requested.
        await(() -> auth.findViewById(R.id.llVerifyCode).getVisibility() == View.VISIBLE);
        ((EditText) auth.findViewById(R.id.otp_view)).setText(TestSupport.lastCode());
        // Entering the code completes the login, and AuthActivity then finishes itself.
        await(auth::isFinishing);
        // The profile is still empty because its first load failed with the 401.
        assertEquals(0, notifications(profile).getChildCount());

        // Returning to home after the new login is what has to reload the profile and its
        // notifications.
        home.restart().start().resume();

        await(() -> notifications(profile).getChildCount() == 3);
    }

    @Test
    public void historyHasInProgressAndFinishedTabsLoadedPageByPage() throws Exception {
        HomeActivity home = home(null);
        // This entry opens BookingTabFragment with the in-progress and finished pages.
        fragment(home, ProfileFragment.class).requireView().findViewById(R.id.llHistoryJob).performClick();

        View tabs = fragment(home, BookingTabFragment.class).requireView();
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        assertEquals("Đang thực hiện", tabLayout.getTabAt(0).getText());
        assertEquals("Hoàn thành", tabLayout.getTabAt(1).getText());
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) tabs.findViewById(R.id.viewPager)).getAdapter();
        // The test uses the adapter's fragment instances as the pages shown on screen.
        BookingHistoryFragment inProgress = (BookingHistoryFragment) pages.getItem(0), finished = (BookingHistoryFragment) pages.getItem(1);
        tabLayout.getTabAt(1).select();
        // The finished page is loaded after its tab is selected; the wait requires five
        // in-progress and four finished bookings.
        await(() -> list(finished).getAdapter().getItemCount() == 4 && list(inProgress).getAdapter().getItemCount() == 5);
        // The finished bookings are listed in ascending id order.
        assertEquals("[106, 107, 108, 109]", ids(list(finished)));
    }

    @Test
    public void aFinishedRowBoundAgainForACancelledBookingOpensItsOwnBooking() throws Exception {
        HomeActivity home = home(null);
        fragment(home, ProfileFragment.class).requireView().findViewById(R.id.llHistoryJob).performClick();
        View tabs = fragment(home, BookingTabFragment.class).requireView();
        ViewPager pages = tabs.findViewById(R.id.viewPager);
        BookingHistoryFragment finished = (BookingHistoryFragment) ((FragmentAdapter) pages.getAdapter()).getItem(1);
        // false switches pages without a scroll animation.
        pages.setCurrentItem(1, false); // swiped to the finished page
        await(() -> list(finished).getAdapter().getItemCount() == 4);

        // as scrolling does: the row of the completed 106 is bound again, for the customer-rejected 108
        RecyclerView.ViewHolder row = list(finished).findViewHolderForAdapterPosition(0);
        // Position 2 holds booking 108 in the order 106, 107, 108, 109, so the row first bound for
        // 106 now shows 108.
        list(finished).getAdapter().bindViewHolder(row, 2);
        // The tap must act on the booking currently bound to the row (108), not on the one bound
        // first.
        tap(row.itemView.findViewById(R.id.tvRatting));

        await(() -> find(home.getSupportFragmentManager(), BookCompleteFragment.class) != null);
        assertEquals(108L, (long) fragment(home, BookCompleteFragment.class).getLastBooking().getId());
    }

    /** A finger's tap on the middle of the view, through the window's touch dispatch, once laid out. */
    private static void tap(View view) {
        // Lets layout run so the view has a real position and size before the tap point is
        // computed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (40, 300) that is 200 by 60 pixels is tapped at (140, 330).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched from the root view, the touch goes through the normal hit testing down to the
        // view, as a finger on the screen would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click after ACTION_UP through a posted message, so the looper must
        // run before the result can be seen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

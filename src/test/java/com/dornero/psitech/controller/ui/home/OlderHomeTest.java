/*
 * Drives the older HomeActivity under Robolectric. Before each test, login() clears the static
 * token and the cached BookingManager singleton, grants fine location, enables GPS and stores a
 * login. startHome then opens the activity by explicit intent and blocks until the add-ons and
 * both job lists have adapters. The list, booking and shown helpers locate a panel's RecyclerView
 * and the DetailBookingFragment. Tests use them to check the map position, the online switch,
 * pull-to-refresh, opening a booking from an intent extra or a list tap, and what reaches the
 * network log.
 */
package com.dornero.psitech.controller.ui.home;

import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.context;
import static com.zaldevex.v3.psi_home.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.BookingManager;
import com.dornero.psitech.network.api.ServiceGenerator;
import com.zaldevex.v3.psi_home.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;


/** The older home (com.dornero HomeActivity), started by an explicit intent with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    /** A fresh stand-in and a stored login; the dornero statics (token, cached booking) cleared. */
    public static void login() throws Exception {
        TestSupport.server();
        // The token is a static field, so it outlives a test; clearing it keeps an earlier test's
        // login from carrying over.
        ServiceGenerator.token = null;
        // BookingManager holds its singleton in a private static field named instance. Setting it
        // to null through reflection stops a booking cached by an earlier test from carrying over.
        Field cache = BookingManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        // Permission and an enabled GPS provider are set before any activity starts, so the home
        // can register for the GPS fixes that simulateLocation later delivers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.storeLogin();
    }

    /** Starts the older home by an explicit intent and waits for its add-ons and both job lists. */
    public static HomeActivity startHome(Intent intent) throws Exception {
        // setClass replaces any component already on the caller's intent, so callers pass a bare
        // Intent, optionally carrying extras such as bookingId.
        intent.setClass(context(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // setup() returns before the add-ons and job lists are filled, so this polls until all
        // three are present.
        await(() -> !home.mListAddOns.isEmpty() && list(home, R.id.jobView).getAdapter() != null
                && list(home, R.id.jobHistoryView).getAdapter() != null);
        return home;
    }

    public static RecyclerView list(HomeActivity home, int viewId) {
        // Both job panels contain a list with the same listJobs id, so the search starts from the
        // panel's own view to pick the right one.
        return home.findViewById(viewId).findViewById(R.id.listJobs);
    }

    public static Fragment booking(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("DetailBookingFragment");
    }

    public static boolean shown(Fragment booking, int stepId) {
        // Returns false while the fragment is absent or its view not yet created, so await can
        // poll it before the booking opens.
        return booking != null && booking.getView() != null && booking.getView().findViewById(stepId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsThePositionTheSwitchAndBothJobLists() throws Exception {
        HomeActivity home = startHome(new Intent());
        // Expects five current and four past jobs from the server's seeded data.
        assertEquals(5, list(home, R.id.jobView).getAdapter().getItemCount());
        assertEquals(4, list(home, R.id.jobHistoryView).getAdapter().getItemCount());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.7801);
        here.setLongitude(106.6992);
        // The fix goes to GPS listeners; the map camera must move to it, and the server's profile
        // must record the same latitude.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        await(() -> home.homeView.googleMap != null && home.homeView.googleMap.getCameraPosition().target.latitude == 10.7801);
        assertEquals(106.6992, home.homeView.googleMap.getCameraPosition().target.longitude, 0);
        await(() -> get("technician/profile").get("lat").getAsDouble() == 10.7801);

        // Tapping the switch must reach the server as isOnline true.
        home.homeView.switchCompat.performClick();
        await(() -> get("technician/profile").get("isOnline").getAsBoolean());

        RecyclerView.Adapter<?> before = list(home, R.id.jobView).getAdapter();
        // SwipeRefreshLayout keeps its listener in a private mListener field; calling onRefresh on
        // it does what the pull gesture would, and a new adapter object shows the list was
        // reloaded.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.jobView.swipeRefereshLayout)).onRefresh();
        await(() -> list(home, R.id.jobView).getAdapter() != before);
    }

    @Test
    public void aBookingIdInTheStartingIntentOpensThatBooking() throws Exception {
        HomeActivity home = startHome(new Intent().putExtra("bookingId", "106"));

        await(() -> shown(booking(home), R.id.viewStep5));
        // After opening the booking, the activity must have removed the bookingId extra from its
        // own intent.
        assertFalse(home.getIntent().hasExtra("bookingId"));
    }

    @Test
    public void aJobInTheListOpensAtTheStepItsStatusImplies() throws Exception {
        HomeActivity home = startHome(new Intent());
        RecyclerView jobs = list(home, R.id.jobView);
        // findViewHolderForAdapterPosition returns null until a layout pass has bound that
        // position, so the tap waits for it.
        await(() -> jobs.findViewHolderForAdapterPosition(0) != null);

        jobs.findViewHolderForAdapterPosition(0).itemView.performClick();

        await(() -> shown(booking(home), R.id.viewStep1));
        // The first job is expected to be booking 101, opened at step one.
        assertEquals("ID: 101", ((TextView) booking(home).getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theNetworkLogKeepsTheTokenOut() throws Exception {
        startHome(new Intent());
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("network");
        // The log must carry Authorization headers but never the token value itself.
        assertTrue(log.stream().anyMatch(item -> item.msg.contains("Authorization")));
        assertFalse(log.stream().anyMatch(item -> item.msg.contains(ServiceGenerator.token)));
    }
}

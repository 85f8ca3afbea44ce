/*
 * Robolectric tests that start HomeActivity and check what it sends to the test server at startup:
 * the technician's location and the push-token device record. Location comes from fixes injected
 * through ShadowLocationManager. The tests read the results back with server.technician and poll
 * with await, because the app's requests finish off the main thread and post their results to the
 * main looper. Every test relies on setUp having run TestSupport.server before storeLogin, because
 * server() clears Config's token and storeLogin sets it again.
 */
package com.zaldevex.v3.psi_home;

import static com.zaldevex.v3.psi_home.HomeJobsTest.home;
import static com.zaldevex.v3.psi_home.HomeJobsTest.homeController;
import static com.zaldevex.v3.psi_home.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;

import stubs.server.TechApiServer;

/** What HomeActivity does on start besides its tabs: the technician's location and the push token. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {
    private TechApiServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the server and the app's shared state for each test, so a technician record left
        // by an earlier test cannot satisfy these awaits.
        server = TestSupport.server();
        TestSupport.storeLogin();
        // With both location permissions granted, HomeActivity can register for updates directly;
        // withoutPermissionDexterAsksForIt denies them again to take the other branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Through this shadow the tests switch providers on and off, inject fixes and inspect the
     * registered update listeners.
     */
    private static ShadowLocationManager locations() {
        return shadowOf((LocationManager) TestSupport.context().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * The fix is stamped with both the wall clock and the elapsed-realtime clock so its age is
     * close to zero; the awaits compare against these exact coordinates.
     */
    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.7626);
        fix.setLongitude(106.6602);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Test
    public void withGpsOffHomeAsksToTurnItOnAndSendsTheFixOnceItIsOn() throws Exception {
        // GPS is disabled before the activity is created, so the GPS check during startup finds it
        // off and shows the dialog.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<HomeActivity> home = homeController(null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS chưa được bật trên ứng dụng KTV, vui lòng kiểm tra lại", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the settings intent is actually started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home.get()).getNextStartedActivity().getAction());

        // Stopping and then restarting the activity mimics leaving for the system settings and
        // coming back, so the location check runs again on return with GPS now on.
        home.pause().stop();
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true); // in the settings
        home.restart().start().resume();
        // The fix is injected only after resume, once the activity can have registered for
        // updates.
        locations().simulateLocation(fix());

        await(() -> server.technician(TestSupport.PHONE).get("lat").getAsDouble() == 10.7626);
    }

    @Test
    public void theFirstFixIsSentAndUpdatesStop() throws Exception {
        home(null);

        locations().simulateLocation(fix());

        await(() -> server.technician(TestSupport.PHONE).get("lat").getAsDouble() == 10.7626);
        assertEquals(106.6602, server.technician(TestSupport.PHONE).get("lng").getAsDouble(), 0);
        // An empty listener list shows that HomeActivity unregisters after the first fix instead
        // of tracking continuously.
        assertTrue(locations().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutPermissionDexterAsksForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Dexter allows one request at a time, kept in a static: one left open by an earlier test would refuse this one
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        HomeActivity home = home(null);

        // Dexter asks for permissions by starting its own DexterActivity; with no update listeners
        // registered, the test also shows that no location request is made without permission.
        assertEquals(DexterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(locations().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void thePushTokenIsSentWithTheDeviceId() throws Exception {
        home(null);

        await(() -> server.technician(TestSupport.PHONE).getAsJsonArray("devices").size() == 1);
        JsonObject device = server.technician(TestSupport.PHONE).getAsJsonArray("devices").get(0).getAsJsonObject();
        // getResult assumes the token task has already completed under Robolectric; the app must
        // send that same token.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), device.get("token").getAsString());
        // This value is the ANDROID_ID that TestSupport.server writes into Settings.Secure for
        // every test.
        assertEquals("robolectric-device", device.get("deviceId").getAsString());
        assertEquals("android", device.get("platform").getAsString());
    }
}

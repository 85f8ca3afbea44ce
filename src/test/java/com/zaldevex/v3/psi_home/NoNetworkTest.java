/*
 * Robolectric tests for NoNetworkActivity that fake connectivity through the ConnectivityManager
 * shadow. Setting the active NetworkInfo to null stands for being offline, capabilities attach a
 * transport type to a network, and the screen's registered network callbacks are invoked directly.
 * Every path that recovers must start SplashActivity again and pass on the "bookingId" extra from
 * the intent that started the offline screen.
 */
package com.zaldevex.v3.psi_home;

import static com.zaldevex.v3.psi_home.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The offline screen: its retry button and the network callback reopen the launcher with the screen's extras. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {
    /**
     * JUnit creates a new instance for each test, so this manager belongs to the application
     * Robolectric sets up for that test.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);

    private NoNetworkActivity offlineScreen() {
        // The extra that assertReopensTheLauncher expects to see carried through to the relaunch.
        Intent start = new Intent(context(), NoNetworkActivity.class).putExtra("bookingId", "101");
        return Robolectric.buildActivity(NoNetworkActivity.class, start).setup().get();
    }

    /**
     * Capabilities carrying a single transport type, used to mark a network as Wi-Fi, cellular or
     * Ethernet.
     */
    private static NetworkCapabilities transport(int type) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(type);
        return capabilities;
    }

    private static void assertReopensTheLauncher(Intent next) {
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("bookingId"));
    }

    @Test
    public void theLauncherWithoutNetworkOpensTheOfflineScreenWhichReopensItToLogin() {
        // Saves the default connected state so it can be restored once the splash has gone
        // offline.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent launch = new Intent(context(), SplashActivity.class).putExtra("bookingId", "101");

        Intent offline = AuthFlowTest.routed(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        assertEquals(NoNetworkActivity.class.getName(), offline.getComponent().getClassName());
        NoNetworkActivity screen = Robolectric.buildActivity(NoNetworkActivity.class, offline).setup().get();
        // Connectivity is restored before the click, so retry finds a network and relaunches.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        screen.findViewById(R.id.btnLogin).performClick();
        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertReopensTheLauncher(relaunch);

        // No login was stored in this test, so the relaunched splash must route to AuthActivity.
        Intent login = AuthFlowTest.routed(Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get());
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void retryWarnsWhileOfflineAndReopensTheLauncherOnceConnected() {
        NoNetworkActivity screen = offlineScreen();
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        Network network = connectivity.getActiveNetwork();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        screen.findViewById(R.id.btnLogin).performClick();

        assertEquals("Mất kết nối mạng", ShadowToast.getTextOfLatestToast());
        // Null means the retry started nothing while the device was offline.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The retry gets both an active NetworkInfo and Wi-Fi capabilities for the active network;
        // this test supplies both before it expects a relaunch.
        shadowOf(connectivity).setNetworkCapabilities(network, transport(NetworkCapabilities.TRANSPORT_WIFI));
        screen.findViewById(R.id.btnLogin).performClick();

        assertReopensTheLauncher(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theNetworkCallbackReopensTheLauncherOnceForCellularOrWifi() {
        NoNetworkActivity screen = offlineScreen();
        // Three distinct network ids, so each network can carry its own transport type.
        Network other = ShadowNetwork.newInstance(101);
        Network cellular = ShadowNetwork.newInstance(102);
        Network wifi = ShadowNetwork.newInstance(103);
        shadowOf(connectivity).setNetworkCapabilities(other, transport(NetworkCapabilities.TRANSPORT_ETHERNET));
        shadowOf(connectivity).setNetworkCapabilities(cellular, transport(NetworkCapabilities.TRANSPORT_CELLULAR));
        shadowOf(connectivity).setNetworkCapabilities(wifi, transport(NetworkCapabilities.TRANSPORT_WIFI));
        // The screen registers at least one callback during setup; otherwise the loops below would
        // assert nothing.
        assertTrue(!shadowOf(connectivity).getNetworkCallbacks().isEmpty());

        // A network with only Ethernet transport must not trigger a relaunch.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(other);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Both cellular and Wi-Fi become available for every callback, yet only one start is
        // expected: the second asserts that no further relaunch follows the first.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(cellular);
            callback.onAvailable(wifi);
        }

        assertReopensTheLauncher(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

/*
 * Robolectric tests hand RemoteMessage objects straight to FCMService.onMessageReceived and check
 * the result through the shadow NotificationManager and the activities it leads to. setUp prepares
 * the server and a stored login, grants location permissions and creates the service, in that
 * order. The third and fourth RemoteMessage arguments are the title and body. A message with only
 * data, arriving while HomeActivity is open, opens the booking without posting anything. A message
 * with text posts a notification whose tap goes through SplashActivity to HomeActivity, carrying
 * the bookingId extra.
 */
package com.dornero.psitech.application;

import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.zaldevex.tech.v3.psi_order.BookCompleteFragment;
import com.zaldevex.tech.v3.psi_order.PaymentPendingFragment;
import com.zaldevex.v3.psi_home.HomeActivity;
import com.zaldevex.v3.psi_home.R;
import com.zaldevex.v3.psi_home.SplashActivity;
import com.zaldevex.v3.psi_home.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** FCMService as its host runs it: a push message handed in, as Google's push service would. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private FCMService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Set up before the service is built, because which booking fragment HomeActivity opens
        // depends on the booking data behind each id used below.
        TestSupport.server();
        TestSupport.storeLogin();
        // Granted on the application's shadow, so permission checks in the code under test pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only created, never started: every test delivers its message by calling
        // onMessageReceived directly.
        service = Robolectric.buildService(FCMService.class).create().get();
        // This shadow collects every notification the service posts, for the assertions below.
        notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The intent may be null for a plain start. setup() takes the activity through create, start
     * and resume.
     */
    private static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static Fragment opened(HomeActivity home) throws InterruptedException {
        // The booking fragment appears asynchronously, so the test polls until homeLayout holds
        // one.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.homeLayout) != null);
        return home.getSupportFragmentManager().findFragmentById(R.id.homeLayout);
    }

    @Test
    public void aDataMessageOpensTheBookingOnTheOpenHomeScreen() throws Exception {
        HomeActivity home = home(null);

        // Title and body are null, so this is a data-only message that is expected to post no
        // notification.
        service.onMessageReceived(new RemoteMessage("push", Collections.singletonMap("bookingId", "106"), null, null));

        assertTrue(opened(home) instanceof BookCompleteFragment);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void aNotificationShowsAndItsTapOpensTheBookingThroughTheLauncher() throws Exception {
        service.onMessageReceived(new RemoteMessage("push", Collections.singletonMap("bookingId", "101"), "Đơn hàng mới", "Bạn có đơn hàng mới #101"));

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(context().getString(com.dornero.psitech.R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Đơn hàng mới", shadowOf(notification).getContentTitle().toString());
        assertEquals("Bạn có đơn hàng mới #101", shadowOf(notification).getContentText().toString());
        // getSavedIntent reads the intent the PendingIntent wraps without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Advances the main looper clock by one second, so delayed work posted by SplashActivity
        // runs and its next activity start is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Booking 101 reaching PaymentPendingFragment shows that the bookingId extra survived the
        // trip through SplashActivity.
        assertTrue(opened(home(next)) instanceof PaymentPendingFragment);
    }

    @Test
    public void aLaterNotificationsTapOpensItsOwnBooking() {
        service.onMessageReceived(new RemoteMessage("push", Collections.singletonMap("bookingId", "105"), null, "Đơn #105"));
        // A second notification follows, for another booking.
        service.onMessageReceived(new RemoteMessage("push", Collections.singletonMap("bookingId", "103"), null, "Đơn #103"));

        Notification latest = notifications.getAllNotifications().get(0);
        assertEquals("Đơn #103", shadowOf(latest).getContentText().toString());
        // The newest notification's tap must carry 103, not the 105 of the earlier one.
        assertEquals("103", shadowOf(latest.contentIntent).getSavedIntent().getStringExtra("bookingId"));
    }

    @Test
    public void aMessageWithoutBookingOnlyShowsItsNotification() throws Exception {
        // The data has no bookingId key.
        Map<String, String> data = Collections.singletonMap("kind", "news");

        service.onMessageReceived(new RemoteMessage("push", data, null, "Tin mới"));

        Notification notification = notifications.getAllNotifications().get(0);
        // With a null title, the notification falls back to the app's fixed title.
        assertEquals("PowerSteam", shadowOf(notification).getContentTitle().toString());
        // Without a bookingId in the message, the tap intent carries no bookingId extra either.
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("bookingId"));
    }
}

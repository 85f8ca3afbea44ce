/*
 * A single hand-run Robolectric test that drives the app's start the way the system would. It
 * builds the first intent from system properties, optionally replaces it with the intent inside a
 * notification posted by FCMService, and then follows each activity's next started intent for up
 * to five hops. At each hop it creates the activity, runs the main looper while real time passes
 * so background calls can report back, and prints the visible texts. The last activity reached is
 * rendered with native graphics at the configured screen size and saved as a PNG.
 */
package com.zaldevex.v3.psi_home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dornero.psitech.application.FCMService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import stubs.board.WashingMachineBoard;

/**
 * The start (README): runs the API stand-in, launches the manifest's launcher activity as Android
 * would, follows the activities it starts, prints what each shows and writes a screenshot of the
 * last one to target/screenshots/. With -Dstart.login=true the technician logs in first; with
 * -Dstart.olderHome=true the older home is started instead of the launcher activity. Hosted starts:
 * -Dstart.push=BOOKING_ID hands FCMService a push message for that booking, as Google's push
 * service would, and taps its notification; -Dstart.device=true powers a board stand-in on, paired,
 * and selects the home screen's device tab (the Bluetooth service and device screens follow).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        // Called only for its side effects: starting the server, pointing Config at it and
        // resetting app state; the returned server is not needed.
        TestSupport.server();
        // Boolean.getBoolean is true only when the property is set to "true", ignoring case, so
        // leaving a property unset keeps the default path.
        if (Boolean.getBoolean("start.login")) TestSupport.storeLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The older home is named by a string, so it is started by class name without any
        // compile-time reference to it.
        Intent intent = Boolean.getBoolean("start.olderHome")
                ? new Intent().setClassName(pkg, "com.dornero.psitech.controller.ui.home.HomeActivity")
                : RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        String push = System.getProperty("start.push");
        if (push != null) {
            // onMessageReceived is called directly on a created service, so no real push delivery
            // is involved; the message carries the booking id under "bookingId".
            Robolectric.buildService(FCMService.class).create().get()
                    .onMessageReceived(new RemoteMessage("push", Collections.singletonMap("bookingId", push), null, "Đơn hàng #" + push));
            // Takes the first posted notification, so the handler must have posted at least one or
            // the run fails here.
            Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
            System.out.println("== notification: " + shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
            // The notification's PendingIntent holds the intent a tap would fire; it replaces the
            // launcher intent as the first hop.
            intent = shadowOf(notification.contentIntent).getSavedIntent();
        }
        boolean device = Boolean.getBoolean("start.device");
        if (device) {
            // Listing the board among the bonded devices makes it appear already paired to the
            // app's Bluetooth code.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(new WashingMachineBoard("00:80:25:4A:10:01", "PSI-Board").device));
        }
        Activity activity = null;
        // The walk stops when nothing was started, when the started intent names no component and
        // so cannot be built as an activity, or after five hops, which bounds activities that keep
        // restarting each other.
        for (int hop = 0; intent != null && intent.getComponent() != null && hop < 5; hop++) {
            // setup() takes the activity through create, start, resume and visibility, so its
            // views are laid out before texts are printed.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Twenty rounds advance about two seconds of looper time and let about one real second
            // pass for network threads to post their results.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            if (device && activity instanceof HomeActivity) {
                ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // getNextStartedActivity consumes the intent, so each started activity is followed at
            // most once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers (scale 2) the decor view measures about 720 by
        // 1280 pixels, which sets the bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE hides its whole subtree, and
     * only TextViews with non-empty text are printed, including subclasses such as buttons and
     * edit fields.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

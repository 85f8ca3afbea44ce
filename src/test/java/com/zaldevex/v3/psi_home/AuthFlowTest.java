/*
 * Robolectric tests drive SplashActivity, AuthActivity and HomeActivity against the local
 * TechApiServer from TestSupport, checking where the launcher routes, what a phone login stores
 * and what a 401 on home clears. Each test builds its own activities; routed advances the main
 * looper's clock so SplashActivity's delayed start runs, then takes the intent it started. Login
 * state sits in shared preferences and in Config.INSTANCE's token, which tests seed through
 * TestSupport.storeLogin and inspect afterwards. Steps that depend on a server reply wait through
 * TestSupport.await with a condition instead of idling the looper once.
 */
package com.zaldevex.v3.psi_home;

import static com.zaldevex.v3.psi_home.TestSupport.PHONE;
import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.context;
import static com.zaldevex.v3.psi_home.TestSupport.lastCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.module.core.SharedPreferencesUtils;
import com.zaldevex.moudle.network.Config;
import com.zaldevex.moudle.network.UserService;
import com.zaldevex.moudle.network.model.auth.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.TechApiServer;

/** Start (SplashActivity's routing), phone login in AuthActivity, and the end of a session by a 401. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    /**
     * Tests read its request log, stop and restart it, or reset it.
     */
    private TechApiServer server;

    @Before
    public void setUp() throws Exception {
        // Fetched before every test, so each test works on the server it can inspect or stop.
        server = TestSupport.server();
    }

    /** Lets SplashActivity's routing delay pass and returns the screen it opened. */
    static Intent routed(Activity splash) {
        // Runs main-looper tasks whose delay is up to 500 ms; a longer routing delay would leave
        // nothing started and this method would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // getNextStartedActivity consumes the intent, so a later call returns the next one or
        // null, which backFromLoginWithoutLoggingInLeavesTheApp relies on.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // A null intent, as routed returns when nothing was started, throws a NullPointerException
        // here, so missing routing fails the test.
        return intent.getComponent().getClassName();
    }

    /** The login screen as the launcher opens it, with a number typed in. */
    private static AuthActivity login(String phone) {
        // Going through SplashActivity gives AuthActivity the intent that the launcher path
        // builds, extras included.
        Intent toAuth = routed(Robolectric.buildActivity(SplashActivity.class).setup().get());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        ((EditText) auth.findViewById(R.id.etPhoneNumber)).setText(phone);
        // The number is only typed; each test clicks btnLogin itself.
        return auth;
    }

    private static void assertNoProgressShowing() {
        // Alert dialogs are skipped because error messages stay open; any other shown dialog, such
        // as a progress dialog, must be dismissed by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof AlertDialog)) assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void withoutALoginTheLauncherOpensLoginWithItsExtras() {
        // The bookingId extra must be carried over to whichever screen the splash opens.
        Intent launch = new Intent(context(), SplashActivity.class).putExtra("bookingId", "101");

        Intent next = routed(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());

        assertEquals(AuthActivity.class.getName(), screen(next));
        assertEquals("101", next.getStringExtra("bookingId"));
    }

    @Test
    public void withAStoredLoginTheLauncherOpensHomeWithTheToken() throws Exception {
        // storeLogin persists a technician with an access token; the token is later expected in
        // Config.
        String token = TestSupport.storeLogin().getAccesstoken();
        Intent launch = new Intent(context(), SplashActivity.class).putExtra("bookingId", "101");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = routed(splash);

        assertEquals(HomeActivity.class.getName(), screen(next));
        assertEquals("101", next.getStringExtra("bookingId"));
        assertEquals(token, Config.INSTANCE.getToken());
        assertTrue(splash.isFinishing()); // back from home leaves the app
    }

    @Test
    public void backFromLoginWithoutLoggingInLeavesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(AuthActivity.class.getName(), screen(routed(splash.get())));
        // Pausing and stopping mimics the splash going to the background while the login screen is
        // in front.
        splash.pause().stop();

        splash.restart().start().resume(); // the login screen closed by back

        // With still no stored login, the resumed splash finishes and starts nothing, so routed
        // yields null.
        assertTrue(splash.get().isFinishing());
        assertNull(routed(splash.get()));
    }

    @Test
    public void aLoginOf25DaysAgoIsClearedAndLoginOpens() throws Exception {
        TestSupport.storeLogin();
        // last_login is kept in epoch seconds; 25 × 24 × 3600 = 2,160,000 seconds back, an age the
        // assertions below expect to clear the token and stored user.
        SharedPreferencesUtils.INSTANCE.putLLong(context(), "last_login", System.currentTimeMillis() / 1000 - 25 * 24 * 3600);

        Intent next = routed(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(AuthActivity.class.getName(), screen(next));
        assertNull(Config.INSTANCE.getToken());
        assertFalse(UserService.INSTANCE.isLogin(context()));
    }

    @Test
    public void phoneLoginStoresTheTechnicianAndTheLauncherOpensHome() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Same start as login(), but the splash controller is kept so it can be resumed after
        // login.
        Intent toAuth = routed(splash.get());
        splash.pause().stop();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        ((EditText) auth.findViewById(R.id.etPhoneNumber)).setText(PHONE);

        auth.findViewById(R.id.btnLogin).performClick();
        // The verify section becomes visible once the OTP request has been answered.
        await(() -> auth.findViewById(R.id.llVerifyCode).getVisibility() == View.VISIBLE);
        assertEquals("đã gởi đến số: " + PHONE, ((TextView) auth.findViewById(R.id.phoneNumberText)).getText().toString());
        assertEquals(View.GONE, auth.findViewById(R.id.llInputPhone).getVisibility());

        auth.findViewById(R.id.tvReSend).performClick();
        // Two logged requests show the resend reached the server before the code is read.
        await(() -> server.log().size() == 2);
        ((EditText) auth.findViewById(R.id.otp_view)).setText(lastCode());
        // Entering the code triggers verification; AuthActivity finishing marks the login as done.
        await(auth::isFinishing);

        User user = UserService.INSTANCE.getUser(context());
        assertEquals("Nguyễn Văn An", user.fullname);
        assertEquals(PHONE, user.phone);
        assertEquals(4.8, user.point, 0.001);
        assertEquals(Config.INSTANCE.getToken(), user.accesstoken);
        // The stored login time, in epoch seconds, must lie within the last 60 seconds.
        assertTrue(SharedPreferencesUtils.INSTANCE.getLLong(context(), "last_login", 0) > System.currentTimeMillis() / 1000 - 60);
        assertNoProgressShowing();

        // Resuming the splash as when the login screen closes; with the stored login it now routes
        // to home.
        splash.restart().start().resume();
        assertEquals(HomeActivity.class.getName(), screen(routed(splash.get())));
    }

    @Test
    public void aShortNumberIsRefusedWithAToast() {
        // Eight digits are refused on the device, so the server log stays empty.
        AuthActivity auth = login("09012345");

        auth.findViewById(R.id.btnLogin).performClick();
        // Runs the pending main-looper tasks so the toast is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Vui lòng nhập đúng số điện thoại", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.llInputPhone).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.llVerifyCode).getVisibility());
        assertTrue(server.log().isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        AuthActivity auth = login(PHONE);
        auth.findViewById(R.id.btnLogin).performClick();
        await(() -> auth.findViewById(R.id.llVerifyCode).getVisibility() == View.VISIBLE);

        ((EditText) auth.findViewById(R.id.otp_view)).setText(lastCode().equals("000000") ? "111111" : "000000");
        // The code typed is whichever of 000000 and 111111 differs from the issued one, so it
        // never matches.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Mã xác thực không đúng hoặc đã hết hạn", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNoProgressShowing();
        assertFalse(auth.isFinishing());
        assertFalse(UserService.INSTANCE.isLogin(context()));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndHidesTheProgress() throws Exception {
        AuthActivity auth = login(PHONE);
        // Stopped before the click so the OTP request cannot connect.
        server.stop();
        try {
            auth.findViewById(R.id.btnLogin).performClick();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // Restarted in finally so the server is back even when the await above fails.
            server.restart();
        }

        // Only a non-empty message is checked, since the connection error text is not fixed.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        assertNoProgressShowing();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.llInputPhone).getVisibility());
    }

    @Test
    public void anAnswer401OnHomeClearsTheTokenAndOpensLogin() throws Exception {
        TestSupport.storeLogin();
        server.reset(); // the stand-in no longer knows the stored token
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the stored login the splash routes to home, whose first request gets the 401.
        Intent toHome = routed(Robolectric.buildActivity(SplashActivity.class).setup().get());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();

        // peekNextStartedActivity does not consume the intent, so the next line can still take it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals(AuthActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
        assertNull(Config.INSTANCE.getToken());
        assertFalse(UserService.INSTANCE.isLogin(context()));
    }
}

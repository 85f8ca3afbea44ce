package com.zaldevex.v3.psi_home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldevex.moudle.network.Config;
import com.zaldevex.moudle.network.UserService;
import com.zaldevex.moudle.network.model.auth.Technician;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.TechApiServer;

/** Shared by the tests: the API stand-in, a clean state per test, waiting for background work. */
public final class TestSupport {
    public static final String PHONE = "0901234567";
    private static TechApiServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once (the app reads Config.BASE_URL once), then resets it and the app's state (EventBus: the Application alone registered). */
    public static TechApiServer server() throws Exception {
        if (server == null) {
            server = TechApiServer.start();
            Config.INSTANCE.setBASE_URL(server.baseUrl());
        }
        // Reset for every test: earlier data is dropped, and so are the tokens it had issued.
        server.reset();
        // An empty token makes request() send no Authorization header until storeLogin sets one.
        Config.INSTANCE.setToken("");
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // Once defaultInstance is null, getDefault builds a new bus, so no subscriber from an
        // earlier test gets events.
        field.set(null, null);
        EventBus.getDefault().register(context()); // the Application (AppController) stays registered, as in the app
        // The deviceId the push-token test expects.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // FileProvider keeps the roots it resolved for the process; Robolectric gives each test a new
        // temp dir: one external storage for all tests keeps the camera's content Uri resolvable.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target", "external-storage").toAbsolutePath());
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background calls post their results to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A 15 s wall-clock limit; past it the test fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The idle runs results already posted; the sleep gives background threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle, so work posted along with the awaited result also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last one-time code the stand-in sent by SMS (its log). */
    public static String lastCode() {
        List<String> log = server.log();
        // The code is the last space-separated word of the last log line, for example "… 123456"
        // gives "123456". An empty log throws.
        String line = log.get(log.size() - 1);
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** Logs the technician in at the stand-in and stores the login as the app does after a login. */
    public static Technician storeLogin() throws Exception {
        // The code must be requested first: verify reads it from the log line this request adds.
        post("technician-request-otp", "{\"phone\":\"" + PHONE + "\"}");
        JsonObject reply = post("technician-verify-otp", "{\"phone\":\"" + PHONE + "\",\"otp\":\"" + lastCode() + "\"}");
        Technician technician = new Gson().fromJson(reply.get("data"), Technician.class);
        // Stored in Config, so the app and request() both send it.
        Config.INSTANCE.setToken(technician.getAccesstoken());
        UserService.INSTANCE.persisUser(context(), technician);
        return technician;
    }

    /** A request at the stand-in as another client of the technician's account (Config's token) would send it; its reply. */
    public static JsonObject post(String path, String json) {
        return call(request(path).post(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    /** The "data" of a GET at the stand-in, as the technician of the token in Config. */
    public static JsonObject get(String path) {
        return call(request(path)).getAsJsonObject("data");
    }

    private static Request.Builder request(String path) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        String token = Config.INSTANCE.getToken();
        return token == null || token.isEmpty() ? request : request.header("Authorization", "Bearer " + token);
    }

    private static JsonObject call(Request.Builder request) {
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            // Network failures fail the test instead of needing a checked exception at every call.
            throw new AssertionError(e);
        }
    }
}

/*
 * Logs a technician in through UserViewModel against the server that TestSupport.server() sets up.
 * loginByPhone has a code sent, lastCode reads that code back, and verifyCode exchanges it for a
 * token. result() observes each LiveData and waits past LOADING for the final Resource. One test
 * also captures OkHttp's java.util.logging output to check that neither the token nor the code
 * appears in it. The other checks that a wrong code gives ERROR with the server's message and no
 * login.
 */
package com.zaldevex.moudle.network;

import static com.zaldevex.v3.psi_home.TestSupport.PHONE;
import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.context;
import static com.zaldevex.v3.psi_home.TestSupport.lastCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.zaldevex.moudle.network.base.Resource;
import com.zaldevex.moudle.network.base.Status;
import com.zaldevex.moudle.network.viewmodel.UserViewModel;
import com.zaldevex.v3.psi_home.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own view model.
     */
    private final UserViewModel viewModel = new UserViewModel();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private static <T> Resource<T> result(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        // observeForever needs no lifecycle owner. Only the latest emission is kept, so await
        // returns the first one after LOADING.
        live.observeForever(last::set);
        await(() -> last.get() != null && last.get().getStatus() != Status.LOADING);
        return last.get();
    }

    @Test
    public void phoneAndCodeLogTheTechnicianIn() throws Exception {
        List<String> logged = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // OkHttp reports through java.util.logging under the OkHttpClient class name, so a handler
        // on that logger sees every line it writes.
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(handler);
        try {
            assertEquals(Status.SUCCESS, result(viewModel.loginByPhone(context(), PHONE)).getStatus());

            assertEquals(Status.SUCCESS, result(viewModel.verifyCode(context(), PHONE, lastCode())).getStatus());
        } finally {
            // Removed in finally so the handler does not stay on the shared logger after this
            // test, even when an assertion fails.
            okhttp.removeHandler(handler);
        }

        String token = Config.INSTANCE.getToken();
        // The log must be non-empty, or the noneMatch check below would pass on nothing.
        assertTrue(logged.size() > 0);
        assertTrue(logged.stream().noneMatch(line -> line.contains(token) || line.contains(lastCode())));
        assertNotNull(token);
        assertTrue(UserService.INSTANCE.isLogin(context()));
        assertEquals(token, UserService.INSTANCE.getUser(context()).accesstoken);
        assertEquals("Nguyễn Văn An", UserService.INSTANCE.getUser(context()).fullname);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        result(viewModel.loginByPhone(context(), PHONE));
        // Any six-digit code other than the one sent: 111111 if the sent code is 000000, otherwise
        // 000000.
        String wrong = lastCode().equals("000000") ? "111111" : "000000";

        Resource<?> verified = result(viewModel.verifyCode(context(), PHONE, wrong));

        assertEquals(Status.ERROR, verified.getStatus());
        assertEquals("Mã xác thực không đúng hoặc đã hết hạn", verified.getMessage());
        // A refused code must leave no stored login.
        assertTrue(!UserService.INSTANCE.isLogin(context()));
    }
}

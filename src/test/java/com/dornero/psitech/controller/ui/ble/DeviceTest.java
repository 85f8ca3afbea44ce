/*
 * Robolectric tests drive the Bluetooth device flow from HomeActivity's device tab through
 * DevicesActivity, MainActivity and BLEBackgroundService, against a WashingMachineBoard that the
 * activities connect to. The tests set and read the board's job and boxWaterLevel fields.
 * BLEBackgroundService keeps its connection state in static fields, which the tests both poll and
 * reset around each test. Activities and services opened through the helpers register a cleanup,
 * and tearDown runs those cleanups newest first. Connection requests reach the service only
 * through a BleEvent.SetUp posted on the default EventBus.
 */
package com.dornero.psitech.controller.ui.ble;

import static com.zaldevex.v3.psi_home.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.ui.ble.services.BLEBackgroundService;
import com.dornero.psitech.controller.ui.ble.services.BleEvent;
import com.dornero.psitech.controller.ui.ble.utils.ConnectionState;
import com.dornero.psitech.controller.ui.ble.utils.UBloxDevice;
import com.dornero.psitech.controller.ui.scan.DevicesActivity;
import com.google.android.material.tabs.TabLayout;
import com.zaldevex.v3.psi_home.HomeActivity;
import com.zaldevex.v3.psi_home.SplashActivity;
import com.zaldevex.v3.psi_home.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.board.WashingMachineBoard;

/** The device jobs from the home screen's device tab, against the board stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Cast to Application so shadowOf(app) can record started activities and services and grant
     * permissions.
     */
    private final Application app = (Application) TestSupport.context();
    /**
     * Filled by open and runService and run in reverse order in tearDown. For connectedInPlace,
     * which starts the service before the activity, the activity is closed before the service is
     * destroyed.
     */
    private final List<Runnable> cleanups = new ArrayList<>();
    private WashingMachineBoard board;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // a stored login, taken up as SplashActivity does before it opens home
        TestSupport.storeLogin();
        // The service's statics outlive a test in the same JVM, so they are cleared before each
        // test as well as after it.
        resetService();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new board for each test, so job and water-level values set by one test never carry
        // over. pick and listed find it by the name "PSI-Board".
        board = new WashingMachineBoard("00:80:25:4A:10:01", "PSI-Board");
    }

    @After
    public void tearDown() {
        // Runs cleanups newest first, so each component is torn down before those it was opened
        // after.
        for (int i = cleanups.size() - 1; i >= 0; i--) cleanups.get(i).run();
        resetService();
    }

    private static void resetService() {
        // These four statics are the service state that both the code under test and the
        // assertions read. Resetting them keeps a test from starting with an earlier test's
        // connection.
        BLEBackgroundService.isServiceRunning = false;
        BLEBackgroundService.isStartJob = false;
        BLEBackgroundService.mConnectionState = ConnectionState.DISCONNECTED;
        BLEBackgroundService.mDevice = null;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        cleanups.add(() -> {
            // Skipped when the test already destroyed the activity itself, as the home-leaving
            // test does.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        });
        return c;
    }

    /** Runs the service as the system does once it was asked to start it. */
    private BLEBackgroundService runService(Intent intent) {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        ServiceController<BLEBackgroundService> c = Robolectric.buildService(BLEBackgroundService.class, intent).create().startCommand(0, 1);
        // The service is destroyed at teardown.
        cleanups.add(c::destroy);
        return c.get();
    }

    private BLEBackgroundService runService() {
        return runService(new Intent(app, BLEBackgroundService.class));
    }

    private ActivityController<HomeActivity> homeWithDeviceTab() {
        ActivityController<HomeActivity> home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        TabLayout tabs = home.get().findViewById(com.zaldevex.v3.psi_home.R.id.tabLayout);
        // Index 2 is taken as the device tab. Idling afterwards lets the selection handler and the
        // work it posts run.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private void location(boolean on) {
        LocationManager manager = (LocationManager) app.getSystemService(LocationManager.class);
        // Both GPS and network providers are switched together, so any location-enabled check sees
        // the same answer.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private void connect() throws InterruptedException {
        EventBus.getDefault().post(new BleEvent.SetUp(new UBloxDevice(board.device), true));
        // Polls the service's static state until the link is up.
        await(() -> BLEBackgroundService.mConnectionState == ConnectionState.CONNECTED);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the work the click handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(DevicesActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the rows currently attached to the RecyclerView are searched, so the wanted name
        // must be on screen. If it is missing, an AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private List<String> listed(DevicesActivity activity) {
        // Idles first, so pending adapter updates are laid out before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    /** DevicesActivity as a booking flow opens it: connect in place, with the paired board listed and picked. */
    private DevicesActivity connectedInPlace() throws InterruptedException {
        // The board is the only paired device, so it is the list's only starting row.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(board.device));
        runService();
        DevicesActivity devices = open(DevicesActivity.class, new Intent(app, DevicesActivity.class)
                .putExtra("isOpenDashBoardControl", false)).get();
        pick(devices, "PSI-Board");
        // The waiting panel is shown while the connection is being made.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.llWating).getVisibility());
        await(() -> BLEBackgroundService.mConnectionState == ConnectionState.CONNECTED);
        assertEquals("Kết nối Bluetooth thành công", text(devices, R.id.tvStatus));
        // One second of looper time lets delayed UI work run, which switches from the waiting
        // panel to the device panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, devices.findViewById(R.id.llWating).getVisibility());
        assertEquals(View.VISIBLE, devices.findViewById(R.id.llThietBi).getVisibility());
        return devices;
    }

    @Test
    public void deviceTabStartsTheServiceAndOpensTheDeviceList() {
        location(true);
        homeWithDeviceTab();

        // The tab only requests the service start. runService then actually creates it from the
        // recorded intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BLEBackgroundService.class.getName(), service.getComponent().getClassName());
        // The tap on the service's foreground notification leads to SplashActivity.
        Notification notification = shadowOf(runService(service)).getLastForegroundNotification();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(DevicesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceTabWhenConnectedOpensTheDashboardOnTheSameLink() throws Exception {
        location(true);
        runService();
        // The link is up before home opens, so the tab leads to MainActivity instead of the device
        // list.
        connect();

        homeWithDeviceTab();

        Intent dashboard = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, dashboard).get();
        await(() -> main.findViewById(R.id.startJob).getVisibility() == View.VISIBLE);
        // A single GATT client on the board device shows the dashboard reuses the service's link
        // instead of opening a second one.
        assertEquals(1, shadowOf(board.device).getBluetoothGatts().size());
    }

    @Test
    public void deviceTabWithLocationOffAsksForTheSettings() {
        location(false);
        HomeActivity home = homeWithDeviceTab().get();

        // With location off, nothing is started. A dialog is shown instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Vào Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Going to the settings leaves HomeActivity open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void deviceListShowsPairedDevicesDiscoversAndOpensThePickedOne() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(board.device));
        // Bluetooth starts disabled, so the first fab click is expected to enable it.
        shadowOf(adapter).setEnabled(false);
        DevicesActivity devices = open(DevicesActivity.class, new Intent(app, DevicesActivity.class)).get();
        assertEquals(Collections.singletonList("PSI-Board"), listed(devices));

        click(devices, R.id.fab);
        assertTrue(adapter.isEnabled());
        // The test sends the STATE_ON broadcast itself, and discovery is only expected to start
        // after it.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isDiscovering());
        BluetoothDevice found = new WashingMachineBoard("00:80:25:4A:10:02", "PSI-Board-2").device;
        // A device found during discovery is appended after the paired one.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        assertEquals(List.of("PSI-Board", "PSI-Board-2"), listed(devices));
        // A second fab click while discovering stops discovery.
        click(devices, R.id.fab);
        assertFalse(adapter.isDiscovering());

        pick(devices, "PSI-Board-2");
        Intent dashboard = shadowOf(devices).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        // The dashboard receives the picked device as a UBloxDevice extra, and DevicesActivity
        // finishes once it is started.
        assertEquals("00:80:25:4A:10:02", ((UBloxDevice) dashboard.getParcelableExtra("device")).getAddress());
        assertTrue(devices.isFinishing());
    }

    @Test
    public void powerButtonStartsAndFinishesAJobWithItsTimer() throws Exception {
        DevicesActivity devices = connectedInPlace();

        click(devices, R.id.ivButton);
        await(() -> "Tắt máy".equals(text(devices, R.id.tvTextStatus)));
        assertEquals(2, board.job);
        // Polled until the running-job timer shows a seconds value under ten, proving the timer
        // runs.
        await(() -> text(devices, R.id.tvDuration).startsWith("00:00:0"));
        click(devices, R.id.btnContinue);
        // Continue during a running job keeps the screen open.
        assertFalse(devices.isFinishing());

        click(devices, R.id.ivButton);
        await(() -> "Bật máy".equals(text(devices, R.id.tvTextStatus)));
        // The second power click finishes the job, and the board's job value goes back to 0.
        assertEquals(0, board.job);
        click(devices, R.id.btnContinue);
        // Continue after the job ends finishes the screen with RESULT_OK.
        assertTrue(devices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(devices).getResultCode());
    }

    @Test
    public void connectRefusedByTheBoardStartsNoJob() throws Exception {
        board.job = 5;
        DevicesActivity devices = connectedInPlace();

        click(devices, R.id.ivButton);
        await(() -> "Kết nối KTV thiết bị thất bại".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, board.job);
        assertEquals("Bật máy", text(devices, R.id.tvTextStatus));
        // The refused start leaves the service's job flag false.
        assertFalse(BLEBackgroundService.isStartJob);
    }

    @Test
    public void finishWhileNoJobRunsIsRefusedAndFreesTheScreen() throws Exception {
        DevicesActivity devices = connectedInPlace();
        click(devices, R.id.ivButton);
        await(() -> BLEBackgroundService.isStartJob);
        // The job is cleared on the board behind the app's back, so the finish request meets a
        // board with no job running.
        board.job = 0;

        click(devices, R.id.ivButton);
        await(() -> "Lỗi! Không thể kết thúc công việc.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bật máy", text(devices, R.id.tvTextStatus));
        // After the refused finish, the status text goes back to its start state and the continue
        // button is enabled again.
        assertTrue(devices.findViewById(R.id.btnContinue).isEnabled());
    }

    @Test
    public void dashboardShowsTheBoardAndDrivesIt() throws Exception {
        board.boxWaterLevel = 1;
        runService();
        MainActivity main = open(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("device", new UBloxDevice(board.device))).get();

        // the board's answers arrive one by one, each filling its own fields
        await(() -> "Cao".equals(text(main, R.id.tvLevelBoiler)) && java.util.stream.IntStream.of(R.id.tvNewFWVersion,
                R.id.tvBoardId, R.id.tvBoilerTemp, R.id.tvBoxTemp, R.id.tvLevelBox).noneMatch(id -> text(main, id).isEmpty()));
        // The admin start button is visible on this dashboard.
        assertEquals(View.VISIBLE, main.findViewById(R.id.startJobAdmin).getVisibility());
        assertEquals("2.7", text(main, R.id.tvNewFWVersion));
        // 0x4E is 78 and 0x21 is 33, and 0 + 0 + 78 + 33 gives 111.
        assertEquals("111", text(main, R.id.tvBoardId)); // 20001 = 00 00 4E 21, its bytes added
        assertEquals("98", text(main, R.id.tvBoilerTemp));
        assertEquals("61", text(main, R.id.tvBoxTemp));
        assertEquals("Thấp", text(main, R.id.tvLevelBox));
        board.boxWaterLevel = 2;
        // Polled because the new level shows only after a later reading arrives.
        await(() -> "Trung bình".equals(text(main, R.id.tvLevelBox)));

        click(main, R.id.startJob);
        // startJob writes 2, finishJob writes 0 and startJobAdmin writes 5 to the board's job.
        await(() -> board.job == 2);
        click(main, R.id.finishJob);
        await(() -> board.job == 0);
        click(main, R.id.startJobAdmin);
        await(() -> board.job == 5);

        click(main, R.id.disconnectBluetooth);
        BluetoothGatt gatt = shadowOf(board.device).getBluetoothGatts().get(0);
        // Disconnecting closes the board's only GATT client and finishes the dashboard.
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingHomeResetsAndStopsTheService() throws Exception {
        location(true);
        ActivityController<HomeActivity> home = homeWithDeviceTab();
        BLEBackgroundService service = runService(shadowOf(app).getNextStartedService());
        connect();

        // Destroying home alone is expected to stop the service and clear its static state.
        home.pause().stop().destroy();

        assertEquals(BLEBackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ConnectionState.DISCONNECTED, BLEBackgroundService.mConnectionState);
        assertNull(BLEBackgroundService.mDevice);
        assertFalse(BLEBackgroundService.isServiceRunning);
        // Stopping the service is only recorded here, so its onDestroy is called directly.
        service.onDestroy(); // the system ends the stopped service
        // Polls until the service's IntentService worker thread, named "IntentService[" plus the
        // service name, has ended.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("IntentService[BLEBackgroundService]")));
    }

    @Test
    public void aServiceEndedAfterTheLinkDroppedClosesItsClient() throws Exception {
        BLEBackgroundService service = runService();
        connect();
        BluetoothGatt gatt = shadowOf(board.device).getBluetoothGatts().get(0);
        // The GATT shadow reports the link as dropped, with no call from the app.
        shadowOf(gatt).notifyDisconnection(board.device.getAddress());
        await(() -> BLEBackgroundService.mConnectionState == ConnectionState.DISCONNECTED);

        service.onDestroy(); // the system ends the service
        // A link that already dropped still has its GATT client closed when the service ends.
        assertTrue(shadowOf(gatt).isClosed());
        assertFalse(BLEBackgroundService.isServiceRunning);
    }
}

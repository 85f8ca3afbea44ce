/*
 * Runs a foreground service that keeps one Bluetooth LE link to a device and drives it through
 * EventBus events. A SetUp event builds a fresh BluetoothLeService client and may chain into
 * Start, which registers the GATT callback receiver and connects. Service discovery then finds the
 * FIFO characteristic, enables its notifications and marks the link CONNECTED. After that,
 * SendCommand writes to that characteristic and incoming FIFO data is reposted as ReceiveCommand.
 * The device, connection state and job flags are static fields, while the worker thread posts the
 * elapsed job time once a second for as long as the service loop runs.
 */
package com.dornero.psitech.controller.ui.ble.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.ui.ble.Protocol;
import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothDeviceRepresentation;
import com.dornero.psitech.controller.ui.ble.utils.ConnectionState;
import com.dornero.psitech.controller.ui.ble.utils.GattAttributes;
import com.zaldevex.v3.psi_home.SplashActivity;
import com.dornero.psitech.controller.utils.StringUtils;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BLEBackgroundService extends IntentService {
    /**
     * Set by each SetUp event and cleared in onDestroy; Start connects to whatever device is held
     * here.
     */
    public static BluetoothDeviceRepresentation mDevice;
    /**
     * Moves from DISCONNECTED to CONNECTING on Start and to CONNECTED on FIFO discovery;
     * Disconnect sets it to null rather than to a state.
     */
    public static ConnectionState mConnectionState = ConnectionState.DISCONNECTED;

    private BluetoothLeService mBluetoothLeService;
    /**
     * Stays null until onServicesDiscovered finds the FIFO characteristic, and SendCommand writes
     * to whatever is held here.
     */
    private BluetoothGattCharacteristic characteristicFifo;
    /**
     * Job start time in seconds since the epoch; null means the next timer tick starts the timer
     * instead of reporting a duration.
     */
    public Long mStartDay;
    public Long mEndDate;
    /**
     * The elapsed-time loop reports only while this is true; onCreate, onDestroy and Disconnect
     * all clear it.
     */
    public static boolean isStartJob;
    int timer = 0;
    /**
     * Volatile because it is cleared from onDestroy or the EventBus handler but read by the worker
     * thread running onHandleIntent.
     */
    volatile boolean mStickyServiceNotDestroy = true;

    /**
     * Set in onCreate but cleared only by a Disconnect event, not by onDestroy.
     */
    public static boolean isServiceRunning = false;

    public BLEBackgroundService() {
        super("BLEBackgroundService");
        Log.e("Thach", "BLEBackgroundService");
        timer = 0;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Once per second, post the elapsed job time while a job is running
        while (mStickyServiceNotDestroy) {
            // The loop keeps the single worker thread busy until a Disconnect or onDestroy clears
            // mStickyServiceNotDestroy, so intents queued after the first one are not handled
            // before then.
            try {
                // The first tick after the job starts only records mStartDay. For example,
                // mStartDay=1000 on that tick; one second later mEndDate=1001, so a duration of 1
                // is posted.
                if(isStartJob){
                    if(mStartDay == null){
                        mStartDay = System.currentTimeMillis() / 1000L;
                    }else{
                        mEndDate = System.currentTimeMillis() / 1000L;
                        long duration = mEndDate - mStartDay;
                        EventBus.getDefault().post(new BleEvent.JobDuration(duration));
                    }
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Thach", "onCreate");
        isServiceRunning = true;

        // Checked first so that registering the same instance with EventBus is not attempted
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isStartJob = false;
        // Must run in onCreate so the service is put in the foreground before any work starts.
        createNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStickyServiceNotDestroy = false;
        isStartJob = false;
        // Disconnect is called directly rather than posted, because this instance is unregistered
        // from EventBus just below. It runs whenever there is a client, even after the link
        // dropped, as only Disconnect closes it.
        if (mBluetoothLeService != null) {
            try {
                onEvent(new BleEvent.Disconnect());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mConnectionState = ConnectionState.DISCONNECTED;
        mDevice = null;
    }

    @Subscribe
    public void onEvent(BleEvent.SetUp event) {
        try {
            // An existing link is kept even if the event names a different device; a Disconnect
            // must come first to switch devices.
            if (mConnectionState == ConnectionState.CONNECTED) {
                Log.e("Thach", "already connected");
                return;
            }
            // The previous client is disconnected and closed before it is replaced, so its GATT
            // connection is not left open.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
                mBluetoothLeService.close();
            }
            mDevice = event.bluetoothDevice;
            mBluetoothLeService = new BluetoothLeService();

            // A failed initialize is only logged; the new client still replaces the old one, and a
            // chained Start still tries to connect.
            boolean isInitSucess = mBluetoothLeService.initialize(this);
            if (!isInitSucess) {
                Log.e("Thach", "mBluetoothLeService " + "initialize failure");
            }

            // With isDoConnect false the client is only prepared, and a later Start event does the
            // connecting.
            if (event.isDoConnect) {
                onEvent(new BleEvent.Start());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Thach", "error" + e.getMessage());
        }
    }

    @Subscribe
    public void onEvent(BleEvent.Start event) {
        Log.e("Thach", "registerReceiver");
        // call mBluetoothLeService to connect
        if (mBluetoothLeService != null) {
            // The receiver is registered before connect so that callbacks raised by the connection
            // attempt reach it.
            mBluetoothLeService.register(mGattUpdateReceiver);
            // A connect that did not start leaves the state DISCONNECTED; otherwise it becomes
            // CONNECTING, and CONNECTED is set once the FIFO characteristic is found.
            boolean s = mBluetoothLeService.connect(mDevice);
            Log.e("Thach", "mBluetoothLeService.connect = " + s);
            mConnectionState = s ? ConnectionState.CONNECTING : ConnectionState.DISCONNECTED;
            EventBus.getDefault().post(new BleEvent.ConnectionStateEvent(mConnectionState));
        } else {
            Log.e("Thach", "registerReceiver failure");
        }
    }

    @Subscribe
    public void onEvent(BleEvent.Disconnect event) {
        Log.e("Thach", "unregisterReceiver");
        try {
            // Without a SetUp there is no client to close; the flags are cleared all the same.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
                mBluetoothLeService.close();
            }
            // Clearing this ends the onHandleIntent loop, so the IntentService can finish and stop
            // itself.
            mStickyServiceNotDestroy = false;
            isStartJob = false;
            isServiceRunning = false;
            // Null is not CONNECTED, so a later SetUp is not refused by the already-connected
            // check.
            mConnectionState = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(BleEvent.SendCommand event) {
        byte[] command = event.bytes;
        try {
            // a finish command resets the job timer
            if(command[3] == Protocol.FINISH){
                mStartDay = null;
                mEndDate = null;
            }
            Log.e("Thach", "onSendMessage=" + StringUtils.printBytes(command));
            // Before service discovery this passes a null characteristic, because
            // characteristicFifo is set only in onServicesDiscovered.
            mBluetoothLeService.writeCharacteristic(characteristicFifo, command);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Thach", "onSendMessage error");
        }
    }

    //region BLE
    public final MyBroadcastReceiver mGattUpdateReceiver = new MyBroadcastReceiver();
    private class MyBroadcastReceiver implements BluetoothLeService.Receiver {
        @Override
        public void onDescriptorWrite() {
        }

        @Override
        public void onServicesDiscovered() {
            // Every characteristic of every service is scanned. If several match, the last one is
            // kept and CONNECTED is posted for each match; if none matches, the state stays
            // CONNECTING.
            List<BluetoothGattService> gattServices = mBluetoothLeService.getSupportedGattServices();
            for(BluetoothGattService service : gattServices){
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for(BluetoothGattCharacteristic characteristic : characteristics){
                    // The string form from UUID.toString is lowercase, and the comparison with the
                    // constant is exact and case-sensitive.
                    if (characteristic.getUuid().toString()
                            .equals(GattAttributes.UUID_CHARACTERISTIC_FIFO)) {
                        characteristicFifo = characteristic;
                        try {
                            Log.e("Thach", "UUID_CHARACTERISTIC_FIFO");

                            mBluetoothLeService.setCharacteristicNotification(
                                    characteristicFifo, true);
                            // CONNECTED is set only after notifications are requested on the FIFO
                            // characteristic; an exception from that request skips the state
                            // change.
                            mConnectionState = ConnectionState.CONNECTED;
                            EventBus.getDefault().post(new BleEvent.ConnectionStateEvent(mConnectionState));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onGattDisconnected() {
            Log.e("Thach", "onGattDisconnected");
            // The client is disconnected but not closed or cleared, and listeners are told of the
            // drop through ConnectionStateEvent.
            mConnectionState = ConnectionState.DISCONNECTED;
            mBluetoothLeService.disconnect();
            EventBus.getDefault().post(new BleEvent.ConnectionStateEvent(mConnectionState));
        }

        @Override
        public void onGattConnected() {
            Log.e("Thach", "onGattConnected");

        }

        @Override
        public void onDataAvailable(UUID uuid, int type, byte[] bytes) {
            // Only callbacks of type 2 from the FIFO characteristic are passed on; all others
            // are dropped.
            if (type == 2) {
                if (uuid.toString()
                        .equals(GattAttributes.UUID_CHARACTERISTIC_FIFO)) {
                    Log.e("Thach", "onDataAvailable=" + StringUtils.printBytes(bytes));
                    // The received array is passed on in the event as it is.
                    EventBus.getDefault().post(new BleEvent.ReceiveCommand(bytes));
                }
            }
        }

        @Override
        public void onPhyAvailable(boolean isSuccess) {
        }

        @Override
        public void onRssiUpdate(int rssi) {

        }

        @Override
        public void onMtuUpdate(int mtu, int status) {

        }
    }

    //endregion

    /**
     * Shows the foreground notification that keeps the service running.
     */
    void createNotification() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the notification's tap intent can be used only
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // The same id is used for the builder and the channel, so on Oreo and later the
        // notification is posted to the channel created below.
        String CHANNEL_ID = getString(R.string.default_notification_channel_id);// The id of the channel.

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("PowerSteam - Quản lý Thiết bị")
                        .setContentText("Dịch vụ đang chạy")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every onCreate; creating a channel whose id already exists does not add
            // a second channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Notification id 1 is reused, so a restarted service replaces its earlier notification
        // rather than adding one.
        startForeground(1, notificationBuilder.build());
    }
}

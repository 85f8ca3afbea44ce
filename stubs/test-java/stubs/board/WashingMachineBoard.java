// Stand-in for the washing-machine board, a Bluetooth LE device (see the class comment below).
package stubs.board;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the washing-machine board, a Bluetooth LE device: a u-blox serial port service
 * whose FIFO characteristic takes command frames and answers each on the same characteristic by
 * notification, from the board's own state. It plugs into Robolectric's Bluetooth shadows (the
 * host), so it lives with the tests.
 * Frames: AA 55, direction (0 to the board, 1 from it), type, payload length n, n payload bytes.
 */
public class WashingMachineBoard {
    private static final UUID SERVICE = UUID.fromString("2456e1b9-26e2-8f83-e744-f34f01e9d701");
    private static final UUID FIFO = UUID.fromString("2456e1b9-26e2-8f83-e744-f34f01e9d703");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte CONNECT = 1, START_USER = 2, FINISH = 3, FW_INFO = 4, START_ADMIN = 5,
            TEMPERATURE = 8, WATER_LEVEL = 9;
    private static final byte DONE = 0, REFUSED = 1;

    public final BluetoothDevice device;
    public int fwMajor = 2, fwMinor = 7, boardId = 20001;
    /** Degrees Celsius. */
    public double boilerTemp = 98.5, boxTemp = 61.25;
    /** 1 low, 2 medium, 3 high. */
    public int boxWaterLevel = 2, boilerWaterLevel = 3;
    /** Type of the start frame of the running job, 0 when none runs. */
    public int job;

    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic fifo;
    private BluetoothGattCallback app;
    private boolean notifying;

    /** Powers the board on, in range under this address; a GATT connection to it reaches it. */
    public WashingMachineBoard(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt link = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        fifo = new BluetoothGattCharacteristic(FIFO, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        fifo.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(fifo);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(fifo);
        gatt = newGatt;
        app = link.getGattCallback();
        notifying = false;
        link.setGattCallback(new Link());
        // the board accepts the link once the app's connectGatt has returned
        air.post(() -> link.notifyConnection(device.getAddress()));
    }

    /** Between the app's GATT callback and the shadow: sees the app's writes on their way. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (notifying) {
                answer(FW_INFO, ByteBuffer.allocate(6).put((byte) fwMajor).put((byte) fwMinor).putInt(boardId).array());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            receive(characteristic.getValue());
        }
    }

    private void receive(byte[] f) {
        if (f == null || f.length < 5 || f[0] != (byte) 0xAA || f[1] != 0x55 || f[2] != 0 || f.length != 5 + f[4]) {
            return;
        }
        byte type = f[3];
        switch (type) {
            case CONNECT:
                answer(type, job == 0 ? DONE : REFUSED);
                break;
            case START_USER:
            case START_ADMIN:
                answer(type, job == 0 ? DONE : REFUSED);
                if (job == 0) job = type;
                break;
            case FINISH:
                answer(type, job != 0 ? DONE : REFUSED);
                job = 0;
                break;
            case TEMPERATURE:
                answer(type, ByteBuffer.allocate(8).putInt((int) Math.round(boilerTemp * 100))
                        .putInt((int) Math.round(boxTemp * 1000)).array());
                break;
            case WATER_LEVEL:
                answer(type, (byte) boxWaterLevel, (byte) boilerWaterLevel);
                break;
        }
    }

    /** Notifies a frame on the FIFO, a moment later, while the link is up and notifications are on. */
    private void answer(byte type, byte... payload) {
        byte[] frame = ByteBuffer.allocate(5 + payload.length).put((byte) 0xAA).put((byte) 0x55).put((byte) 1)
                .put(type).put((byte) payload.length).put(payload).array();
        BluetoothGatt g = gatt;
        air.post(() -> {
            if (g == gatt && notifying && shadowOf(g).isConnected()) {
                fifo.setValue(frame);
                app.onCharacteristicChanged(g, fifo, frame);
            }
        });
    }
}

/*
 * Event types exchanged over EventBus with the BLE service. SetUp, Start, Disconnect and
 * SendCommand are handled by the service, while ReceiveCommand, ConnectionStateEvent and
 * JobDuration are posted by it. Each type only carries its payload.
 */
package com.dornero.psitech.controller.ui.ble.services;

import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothDeviceRepresentation;
import com.dornero.psitech.controller.ui.ble.utils.ConnectionState;

public class BleEvent {
    public static class Start { }
    public static class Disconnect { }
    public static class SetUp {
        public BluetoothDeviceRepresentation bluetoothDevice;
        /**
         * Stays false with the one-argument constructor, so SetUp then prepares the client without
         * connecting.
         */
        public boolean isDoConnect = false;
        public SetUp(BluetoothDeviceRepresentation bleDevice){
            this.bluetoothDevice = bleDevice;
        }

        public SetUp(BluetoothDeviceRepresentation bleDevice, boolean isDoConnectBle){
            this.bluetoothDevice = bleDevice;
            this.isDoConnect = isDoConnectBle;
        }
    }

    public static class ReceiveCommand { //<- EventType
        /**
         * Holds the received array by reference, as it arrived in the notification.
         */
        public byte[] bytes;

        public ReceiveCommand(byte[] data){
            bytes = data;
        }
    }
    public static class SendCommand{
        /**
         * The service reads byte 3 of this array, so it needs at least 4 bytes.
         */
        public byte[] bytes;
        public SendCommand(byte[] data){
            bytes = data;
        }
    }

    public static class ConnectionStateEvent { //<- EventType
        public ConnectionState connectionState;

        public ConnectionStateEvent(ConnectionState connectionState){
            this.connectionState = connectionState;
        }
    }

    public static class JobDuration {
        /**
         * Seconds between the job's recorded start and the current timer tick, as computed by the
         * service loop.
         */
        long duration = 0;

        public JobDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

}

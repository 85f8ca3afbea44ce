package com.dornero.psitech.controller.ui.ble.utils;

/**
 * GATT attributes of the board's u-blox serial port service.
 */
public class GattAttributes {
    /** Commands are written to it and answers notified on it. */
    public static String UUID_CHARACTERISTIC_FIFO = "2456e1b9-26e2-8f83-e744-f34f01e9d703";
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}

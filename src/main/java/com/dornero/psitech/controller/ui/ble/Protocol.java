package com.dornero.psitech.controller.ui.ble;

/**
 * Command frames for the board, written to the FIFO characteristic. The board answers on the same
 * characteristic with a frame of the same form:
 * [0..1] 0xAA 0x55 start, [2] direction (0 to the board, 1 from it), [3] type,
 * [4] payload length n, [5..5+n) payload.
 * Answers to connect, start and finish carry the result in [5] (0 = done). The firmware
 * information frame (sent by the board once notifications are on) carries major [5], minor [6]
 * and board id [7..10]; temperature carries boiler x100 [5..8] and box x1000 [9..12], big-endian;
 * water level carries box [5] and boiler [6] (1 low, 2 medium, 3 high).
 */
public class Protocol {
    public static final byte CONNECT = 0x01;
    public static final byte START_USER = 0x02;
    public static final byte FINISH = 0x03;
    public static final byte FW_INFO = 0x04;
    public static final byte START_ADMIN = 0x05;
    public static final byte GET_TEMPERATURE = 0x08;
    public static final byte WATER_LEVEL = 0x09;

    /**
     * Each frame_ method builds a fresh array on every call, so a caller may change the one it
     * gets.
     */
    public byte[] frame_connect() {
        return frame(CONNECT);
    }

    public byte[] frame_start_user() {
        return frame(START_USER);
    }

    public byte[] frame_start_admin() {
        return frame(START_ADMIN);
    }

    public byte[] frame_finish() {
        return frame(FINISH);
    }

    public byte[] frame_get_temperature() {
        return frame(GET_TEMPERATURE);
    }

    public byte[] frame_water_level() {
        return frame(WATER_LEVEL);
    }

    /**
     * This is a five-byte request with an empty payload: start 0xAA 0x55, direction 0, the type,
     * and length 0. The temperature request, for example, is AA 55 00 08 00.
     */
    private static byte[] frame(byte type) {
        return new byte[]{(byte) 0xAA, 0x55, 0x00, type, 0x00};
    }
}

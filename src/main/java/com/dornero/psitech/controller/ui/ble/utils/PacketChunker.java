/*
 * Splits a byte array into consecutive new arrays of chunkSize bytes, with any shorter remainder
 * as the last piece.
 */
package com.dornero.psitech.controller.ui.ble.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PacketChunker {
    public static List<byte[]> chunkify(byte[] bytes, int chunkSize) {
        List<byte[]> chunks = new ArrayList<>();
        byte[] tmp;
        int start = 0, end = chunkSize;
        // For 10 bytes and size 4, the loop copies [0,4) and [4,8), and the tail check adds
        // [8,10). For 8 bytes, the last full chunk comes from the tail check instead of the loop.
        // Empty input gives an empty list, and chunkSize must be above zero.
        while (end < bytes.length) {
            tmp = Arrays.copyOfRange(bytes, start, end);
            chunks.add(tmp);
            start += chunkSize;
            end += chunkSize;
        }

        if (start < bytes.length) {
            tmp = Arrays.copyOfRange(bytes, start, bytes.length);
            chunks.add(tmp);
        }

        return chunks;
    }
}

package com.dornero.psitech.controller.utils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for prices, durations, dates and byte frames.
 */
public class StringUtils {

    /**
     * Vietnamese grouping: 150000 gives "150.000 VND".
     */
    public static String formatPriceForVN(double price) {
        // Fractions keep up to three digits with a comma: 1.5 gives "1,5 VND".
        return NumberFormat.getInstance(new Locale("vi", "VN")).format(price) + " VND";
    }

    /**
     * seconds to Vietnamese text: 5400 gives "1 giờ 30 phút", 1800 gives "30 phút"; null gives null.
     */
    public static String formatDuration(Integer seconds) {
        if (seconds == null) {
            return null;
        }
        int hours = seconds / 3600;
        // Seconds under a minute are dropped: 90 gives "1 phút", and 59 gives "0 phút".
        int minutes = seconds % 3600 / 60;
        if (hours > 0 && minutes > 0) {
            return hours + " giờ " + minutes + " phút";
        }
        return hours > 0 ? hours + " giờ" : minutes + " phút";
    }

    public static boolean isNotNullAndNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * Time and date split by a comma, e.g. "02:30 PM, 31/08/2019".
     */
    public static String formatDate(Date date) {
        // This uses the default locale, so the AM/PM marker follows the device language. hh runs
        // from 01 to 12.
        return new SimpleDateFormat("hh:mm a, dd/MM/yyyy").format(date);
    }

    /**
     * Hex dump for logs: {1, 0x0A} gives "01 0A".
     */
    public static String printBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte prints its low two hex digits: -1 gives "FF".
            builder.append(builder.length() > 0 ? " " : "").append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * Elapsed seconds as a clock: 3725 gives "01:02:05".
     */
    public static String convertDurationToText(long seconds) {
        // Hours are not capped: 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}

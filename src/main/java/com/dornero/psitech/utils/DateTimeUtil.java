/*
 * Formats a date as day/month/year with 24-hour time, and returns an empty string for null or when
 * formatting throws.
 */
package com.dornero.psitech.utils;

import android.text.format.DateFormat;

import java.util.Date;

public class DateTimeUtil {
    public static String formatDateTime24H(Date dateNotification) {
        String dateString = "";
        if (dateNotification == null) {
            return dateString;
        }
        try {
            // The time shown follows the device's default time zone.
            dateString = DateFormat.format("dd/MM/yyyy HH:mm", dateNotification).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
}

package com.zaldevex.moudle.network

/**
 * refesh lại list Notification
 */
class ReloadNotification {
}

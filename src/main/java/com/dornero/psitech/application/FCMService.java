/*
 * Handles incoming Firebase Cloud Messaging messages. A bookingId in the data payload is parsed to
 * a Long and posted on the default EventBus as OpenBookingFromFirebase. A notification payload is
 * then shown as a system notification; tapping it opens SplashActivity, with the booking id as a
 * string extra when one was parsed. Throughout, -1 means no booking id.
 */
package com.dornero.psitech.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaldevex.v3.psi_home.SplashActivity;
import com.zaldevex.v3.psi_home.events.OpenBookingFromFirebase;
import com.dornero.psitech.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "AppLog";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Stays -1 when the data payload is empty or has no bookingId, and sendNotification then
        // leaves out the extra.
        Long bookingId = -1L;
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            try {
                Map<String, String> params = remoteMessage.getData();
                // Wrapping the map lets getString throw JSONException when bookingId is absent;
                // the catch below then keeps -1.
                JSONObject object = new JSONObject(params);
                bookingId = Long.valueOf(object.getString("bookingId"));
                // Posted before any notification is built, so subscribers learn of the booking
                // even when the message has no notification part.
                EventBus.getDefault().post(new OpenBookingFromFirebase(bookingId));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Only messages with a notification part produce a visible notification; data-only
        // messages just post the event.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification(), bookingId);
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Long bookingId) {
        Intent intent = new Intent(this, SplashActivity.class);
        // bookingId is unboxed for the comparison: 42 adds the extra "42", while -1 adds nothing.
        if (bookingId != -1) {
            intent.putExtra("bookingId", String.valueOf(bookingId));
        }
        // CLEAR_TOP removes the activities above an existing SplashActivity in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT: each notification's intent can fire only once;
        // FLAG_UPDATE_CURRENT puts this message's booking id into the shared PendingIntent. On
        // Android 12+ an explicit mutability flag is also required.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        // Uses the alarm sound rather than the default notification tone.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(notification.getTitle() != null ? notification.getTitle() : "PowerSteam")
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does nothing, so running this for
            // every message only creates the channel once.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The id is fixed at 0, so each new notification replaces the one before instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}

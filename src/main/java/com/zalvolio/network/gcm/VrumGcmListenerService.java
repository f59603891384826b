/*
 * Turns each incoming GCM message into a system notification that opens MainActivity. The
 * message's INTENT_DATA string is parsed as JSON and converted into the Bundle that becomes the
 * activity's extras; if that fails, nothing is shown. A known message type takes its title and
 * body from resources and its name as the default tag. Any other type takes title and body from
 * the message itself. sendNotification drops the message when the bundle, title or body is
 * missing, and picks a random id when none was given.
 */
package com.zalvolio.network.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.facebook.internal.BundleJSONConverter;
import com.google.android.gms.gcm.GcmListenerService;
import com.zalvolio.MainActivity;
import com.zalvolio.R;
import com.zalvolio.utils.Keys;

import java.util.Random;

import org.json.JSONObject;

public class VrumGcmListenerService extends GcmListenerService {

    private static final String TAG = "VrumGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Bundle intentData;
        try {
            JSONObject json = new JSONObject(
                    data.getString(Keys.INTENT_DATA)
            );

            intentData = BundleJSONConverter.convertToBundle(json);
            if (intentData == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String notificationTag = data.getString(Keys.NOTIFICATION_TAG);
        // -1 means no id. It stays -1 when the value is absent or not a number, so "abc" hits the
        // NumberFormatException and later gets a random id.
        int notificationId = -1;
        try {
            notificationId = Integer.parseInt(data.getString(Keys.NOTIFICATION_ID, "-1"));
        } catch (NumberFormatException e) {
        }

        // fromString maps a null or unrecognised type to OTHER.
        MessageType messageType = MessageType.fromString(data.getString(Keys.MESSAGE_TYPE));
        String messageTicker = data.getString(Keys.NOTIFICATION_TICKER);
        String messageSummary = data.getString(Keys.NOTIFICATION_SUMMARY);
        if (messageType != MessageType.OTHER) {
            if (notificationTag == null) {
                // Tag and id together identify a notification, so a later one with the same tag
                // and id replaces the earlier one.
                notificationTag = messageType.name();
            }
            sendNotification(intentData, notificationTag, notificationId,
                    messageType.getMessageTitle(getResources()),
                    messageType.getMessageBody(getResources()),
                    messageTicker, messageSummary);
        } else {
            // For OTHER, both strings come straight from the message; if either is null,
            // sendNotification shows nothing.
            String messageTitle = data.getString(Keys.MESSAGE_TITLE);
            String messageBody = data.getString(Keys.MESSAGE_BODY);
            sendNotification(intentData, notificationTag, notificationId,
                    messageTitle, messageBody, messageTicker, messageSummary);
        }

        if (from != null) {
            Log.d(TAG, "From: " + from);
        } else {
            Log.d(TAG, "From: null");
        }
    }

    private void sendNotification(Bundle data, String notificationTag, int notificationId,
                                  String messageTitle, String messageBody,
                                  String messageTicker, String messageSummary) {
        if (data == null || messageTitle == null || messageBody == null) {
            return;
        }

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag travels in the extras so the opened activity can check this key.
        data.putBoolean(Keys.IS_FROM_NOTIFICATION, true);
        intent.putExtras(data);
        // A request code of its own keeps each notification's extras and its one tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        // The expanded view shows the whole body, not just the one line that setContentText fits.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(messageBody);
        if (messageSummary != null) {
            bigTextStyle.setSummaryText(messageSummary);
        }
        notificationBuilder.setStyle(bigTextStyle);

        if (messageTicker != null) {
            notificationBuilder.setTicker(messageTicker);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A random id lies in [0, Integer.MAX_VALUE), so it is never -1 and usually gives a new
        // notification rather than replacing one.
        notificationManager.notify(notificationTag,
                (notificationId == -1)
                        ? (new Random()).nextInt(Integer.MAX_VALUE)
                        : notificationId,
                notificationBuilder.build());
    }

    private enum MessageType {
        OTHER,
        PASSENGER_JOINED_TRIP;

        static MessageType fromString(String s) {
            MessageType type;
            try {
                // valueOf needs an exact, case-sensitive match, so "passenger_joined_trip" becomes
                // OTHER.
                type = MessageType.valueOf(s);
            } catch (IllegalArgumentException | NullPointerException e) {
                type = MessageType.OTHER;
            }
            return type;
        }

        String getMessageTitle(Resources res) {
            String title = null;
            // Only PASSENGER_JOINED_TRIP has a case, so OTHER returns null here and in
            // getMessageBody.
            switch (this) {
                case PASSENGER_JOINED_TRIP:
                    title = res.getString(R.string.notif_title_passenger_joined_trip);
            }
            return title;
        }

        String getMessageBody(Resources res) {
            String body = null;
            switch (this) {
                case PASSENGER_JOINED_TRIP:
                    body = res.getString(R.string.notif_body_passenger_joined_trip);
            }
            return body;
        }
    }
}

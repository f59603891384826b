/*
 * Tests the app's GCM handling through its listener services. A received message becomes a
 * notification whose content intent starts the main activity, which forwards to the passenger
 * screen with the payload's trip and dialog. Messages without a parsable payload, or without a
 * title or known localized key, make no notification; a known key supplies the texts from
 * resources, and ids that are not numbers get random ones. A token refresh starts the registration
 * service, which sends the instance token for the signed-in user and records whether that worked.
 */
package com.zalvolio.network.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.zalvolio.AppTest;
import com.zalvolio.MainActivity;
import com.zalvolio.R;
import com.zalvolio.models.Trip;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.PrefsUtils;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTest {
    /**
     * Built through Robolectric's service controller so the service is created as on a device and
     * has a context for posting notifications.
     */
    private final VrumGcmListenerService listener =
            Robolectric.buildService(VrumGcmListenerService.class).create().get();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Arguments come as key, value pairs and go into the Bundle as strings, the form GCM data
     * arrives in.
     */
    private void receive(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        listener.onMessageReceived("sender", bundle);
    }

    @Test
    public void pushMessageOpensItsTripWithItsDialog() throws Exception {
        login("fb-token-ivan");
        receive("intent_data", "{\"fragment_type\":\"TRIP\",\"open_trip_id\":5,\"should_show_dialog\":true,"
                        + "\"dialog_title\":\"Trip\",\"dialog_message\":\"Your trip changed\"}",
                "message_title", "Vrum", "message_body", "Trip 5 changed", "notification_id", "7");
        // A second message with id 8 must not replace notification 7; its own intent carries trip
        // 6.
        receive("intent_data", "{\"fragment_type\":\"TRIP\",\"open_trip_id\":6}",
                "message_title", "Vrum", "message_body", "Trip 6 changed", "notification_id", "8");
        Notification later = notifications().getNotification(null, 8);
        // The content intent's saved extras carry open_trip_id from intent_data, so each
        // notification opens its own trip.
        assertEquals(6, shadowOf(later.contentIntent).getSavedIntent().getIntExtra("open_trip_id", 0));
        Notification notification = notifications().getNotification(null, 7);
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();

        // Starting the main activity with the notification's intent, as a tap would, leads to the
        // passenger screen, which shows the payload's dialog and opens trip 5.
        Activity main = Robolectric.buildActivity(MainActivity.class, content).setup().get();
        PassengerActivity passenger = AppTest.<PassengerActivity>next(main).get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your trip changed", message.getText().toString());
        await(() -> shown(passenger) instanceof ViewTripFragment);
        // The trip screen got the trip as a Parceler-wrapped argument under "trip".
        Trip trip = Parcels.unwrap(shown(passenger).getArguments().getParcelable("trip"));
        assertEquals(5, (int) trip.id);
    }

    @Test
    public void notificationsNeedPayloadAndTextAndKeepDistinctIds() {
        // Messages that must not notify: one without intent_data and one whose intent_data is not
        // JSON.
        receive("message_title", "T", "message_body", "B");
        receive("intent_data", "{not json", "message_title", "T", "message_body", "B");
        receive("intent_data", "{}"); // neither a known key nor a title
        assertEquals(0, notifications().size());

        // A known localized key alone supplies both title and body from string resources; the key
        // also becomes the notification's tag, so the lookup needs tag and id 3.
        receive("intent_data", "{}", "localized_key", "PASSENGER_JOINED_TRIP", "notification_id", "3");
        Bundle extras = notifications().getNotification("PASSENGER_JOINED_TRIP", 3).extras;
        assertEquals(app.getString(R.string.notif_title_passenger_joined_trip),
                extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notif_body_passenger_joined_trip),
                extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The id "x" is not a number, so each of these two gets its own id and the count goes from
        // 1 to 3.
        receive("intent_data", "{}", "message_title", "T", "message_body", "B", "notification_id", "x");
        receive("intent_data", "{}", "message_title", "T", "message_body", "B", "notification_id", "x");
        assertEquals(3, notifications().size()); // random ids: the second did not replace the first
    }

    @Test
    public void tokenRefreshRegistersTokenForTheSession() throws Exception {
        VrumInstanceIDListenerService idListener =
                Robolectric.buildService(VrumInstanceIDListenerService.class).create().get();
        idListener.onTokenRefresh();
        // onTokenRefresh only starts RegistrationIntentService; the test builds that service from
        // the same intent to run it itself.
        Intent start = shadowOf(idListener).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
        RegistrationIntentService registration =
                Robolectric.buildService(RegistrationIntentService.class, start).create().get();

        login("fb-token-ivan");
        // onHandleIntent is called directly, so the registration runs on the test thread rather
        // than the service's worker thread.
        registration.onHandleIntent(start);
        assertTrue(PrefsUtils.getGcmTokenSentToServer());
        // With the instance ID stub the token comes from the install's stored id, so asking again
        // here returns the one the service sent.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, api.user(1).get("notification_token").getAsString());

        api.reset(); // the stored session is no longer valid
        registration.onHandleIntent(start);
        // A failed upload leaves the flag false instead of keeping the true from the previous run.
        assertFalse(PrefsUtils.getGcmTokenSentToServer());
    }
}

/*
 * Drives the passenger activity's trip screen against the test API. Opening a feed row shows the
 * trip's date, time, route, seats, price, driver and passengers, and a refresh picks up changes
 * made on the server. Reserving asks for confirmation while cancelling does not, and each changes
 * the server's seat count. The contact button and row taps start Messenger and Facebook profile
 * intents, and the driver's share puts the trip link in a chooser and on the clipboard. The
 * reserve button shows only on open trips of other drivers, and a missing price or equal start and
 * end times fall back to simpler texts.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalvolio.models.Trip;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.DateUtils;
import com.zalvolio.utils.JsonUtils;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewTripTest extends TripAppTest {
    /**
     * Reads the trip from the test API into the app model with the app's own Gson, giving the
     * values the expected texts are formatted from.
     */
    private Trip trip(int id) {
        return JsonUtils.getGson().fromJson(api.trip(id), Trip.class);
    }

    /**
     * Asks the server, not the screen, so the checks see what a reservation actually changed
     * there.
     */
    private int seatsLeft(int tripId) {
        return api.trip(tripId).get("seats_left").getAsInt();
    }

    private static TextView reserve(PassengerActivity a) {
        return (TextView) shown(a).getView().findViewById(R.id.reserve_seat_button);
    }

    /**
     * Polls until the activity records a started intent; the assignment inside the condition keeps
     * it, because getNextStartedActivity removes the intent it returns.
     */
    private static Intent started(PassengerActivity a) {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void feedRowOpensTripWithItsDetailsAndRefreshReloadsIt() {
        PassengerActivity a = open("fb-token-georgi");
        // Row 0 is trip 1, driven by Ivan, with Georgi already booked on it.
        ViewTripFragment f = openTrip(a, 0);
        Trip t = trip(1);
        assertEquals(DateUtils.dateFormat(t.startTime), text(a, R.id.trip_date));
        assertEquals(DateUtils.timeFormat(t.startTime) + " - " + DateUtils.timeFormat(t.endTime), text(a, R.id.trip_time));
        assertEquals("Sofia → Plovdiv", text(a, R.id.trip_direction));
        // Seats read as free / total: Georgi takes one of four, so once his reservation is gone
        // the text becomes 4 / 4.
        assertEquals("3 / 4", text(a, R.id.trip_seats));
        assertEquals("15 лв.", text(a, R.id.trip_price));
        assertEquals("Ivan Petrov", text(a, R.id.driver_name));
        assertEquals("4.5", text(a, R.id.driver_rating_text));
        assertEquals(Collections.singletonList("Georgi Dimitrov"), texts(f.getView(), R.id.passenger_name));
        assertEquals(a.getString(R.string.unreserve_seat), reserve(a).getText().toString());

        // Georgi's reservation goes away on the server; a pull to refresh shows it.
        boolean[] gone = {false};
        // The reservation is deleted through the API client, not the screen, so the screen keeps
        // the old data until onRefresh reloads it.
        RestClient.getPassengerTrip().destroy(1, new Callback<Void>() {
            @Override
            public void success(Void v, Response response) {
                gone[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        await(() -> gone[0]);
        f.onRefresh();
        // The reload finishes asynchronously, so the test waits for the seat text instead of
        // checking right after onRefresh.
        await(() -> text(a, R.id.trip_seats).equals("4 / 4"));
        assertEquals(Collections.emptyList(), texts(f.getView(), R.id.passenger_name));
        assertEquals(a.getString(R.string.reserve_seat), reserve(a).getText().toString());
    }

    @Test
    public void reserveAfterConfirmingThenCancel() {
        PassengerActivity a = open("fb-token-georgi");
        openTrip(a, 1); // Maria's trip 2
        TextView button = reserve(a);
        assertEquals(a.getString(R.string.reserve_seat), button.getText().toString());

        // Reserving goes through a confirmation dialog whose positive button sends the booking.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> button.getText().toString().equals(a.getString(R.string.unreserve_seat)));
        assertEquals(a.getString(R.string.seat_reserved), ShadowToast.getTextOfLatestToast());
        // Trip 2 starts with 3 seats left: 2 after this booking and 3 again after the cancel.
        assertEquals(2, seatsLeft(2));

        // A second click on the same button cancels at once, with no dialog.
        button.performClick();
        await(() -> button.getText().toString().equals(a.getString(R.string.reserve_seat)));
        assertEquals(a.getString(R.string.reservation_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals(3, seatsLeft(2));
    }

    @Test
    public void contactDriverOpensMessengerAndRowsOpenFacebookProfiles() {
        PassengerActivity a = open("fb-token-georgi");
        ViewTripFragment f = openTrip(a, 0);
        f.getView().findViewById(R.id.driver_contact_button).performClick();
        Intent messenger = started(a);
        assertEquals(Intent.ACTION_VIEW, messenger.getAction());
        // The Messenger link carries the driver's real Facebook id 1000101; the wait that follows
        // checks that the server's user 1 then holds that same id as real_fb_id.
        assertEquals("fb://messaging/1000101", messenger.getDataString());
        await(() -> {
            JsonElement id = api.user(1).get("real_fb_id");
            return id != null && !id.isJsonNull() && id.getAsString().equals("1000101");
        });

        // Tapping the driver block opens his web profile by that same id.
        f.getView().findViewById(R.id.driver_info_container).performClick();
        assertEquals("https://www.facebook.com/1000101", started(a).getDataString());

        // Georgi's link holds no id: the lookup fails and his profile opens by fb id.
        ListView rows = (ListView) f.getView().findViewById(R.id.listview);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        assertEquals("https://www.facebook.com/1000303", started(a).getDataString());
    }

    @Test
    public void driverSharesTripUrlAlsoOnClipboard() {
        // Signed in as Ivan, the driver of trip 1.
        PassengerActivity a = open("fb-token-ivan");
        openTrip(a, 0); // Ivan drives trip 1
        shadowOf(a).clickMenuItem(R.id.action_share_trip);
        // trip_url is a format string filled with the trip id, here 1.
        String url = a.getString(R.string.trip_url, 1);
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the URL is that intent's
        // text.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds more than the shared text: a leading sentence, a space, then the
        // URL.
        assertEquals("Leaving from the central station. " + url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reserveOnlyOnOpenTripsOfOthersPriceAndTimeFallbacks() {
        PassengerActivity a = open("fb-token-maria"); // a driver with no passenger profile
        Trip t = trip(1); // Ivan's
        t.id = 999; // unknown to the server: the refresh fails and the screen keeps this trip
        t.price = null;
        t.endTime = t.startTime;
        // Opens the edited trip directly instead of through a feed row.
        a.viewTrip(t, false);
        awaitTrip(a);
        // The trip is open and Maria does not drive it, so reserving is offered even though she
        // has no passenger profile.
        assertEquals(View.VISIBLE, reserve(a).getVisibility());
        assertEquals(a.getString(R.string.reserve_seat), reserve(a).getText().toString());
        assertEquals("???", text(a, R.id.trip_price));
        // With the end time equal to the start, a single time is shown and the " - " part is
        // dropped.
        assertEquals(DateUtils.timeFormat(t.startTime), text(a, R.id.trip_time));
        ((ViewTripFragment) shown(a)).onOptionsItemSelected(new RoboMenuItem(R.id.action_share_trip));
        assertFalse(((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());

        // Only the status changes from the first case, so the hidden button comes from the trip
        // being closed.
        t.status = Trip.TripStatus.CLOSED;
        a.viewTrip(t, false);
        awaitTrip(a);
        assertEquals(View.GONE, reserve(a).getVisibility());

        // Trip 2 is open but driven by Maria herself, so again no reserve button.
        a.viewTrip(trip(2), false); // her own
        awaitTrip(a);
        assertEquals(View.GONE, reserve(a).getVisibility());
    }
}

/*
 * Tests the trip editor from each place it opens: the create menu item, the edit button of a
 * driver row and the edit item of the trip screen. Each result is checked against what the API
 * stores and what the screens show afterwards. Date and time are set by calling the fragment's
 * picker callbacks directly, seats by selecting a spinner position, and the price always goes
 * through the submit helper, which types it and clicks submit. Validation is read from toast text
 * and count, and remembered defaults from PrefsUtils and CityUtils.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;
import com.zalvolio.models.Trip;
import com.zalvolio.profiles.EditTripFragment;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.driver.ProfileDriverFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.PrefsUtils;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EditTripTest extends ProfileScreensTest {
    @Test
    public void createTripPostsItShowsItToItsDriverOffersShareAndRemembersSeatsAndPrice() throws Exception {
        PassengerActivity a = open("fb-token-ivan");
        shadowOf(a).clickMenuItem(R.id.action_create_trip);
        EditTripFragment edit = shown(a, EditTripFragment.class);
        Trip trip = field(edit, "mTrip");
        // A new trip starts with the cities whose ids are 1 and 2 already chosen.
        assertEquals(CityUtils.getCityById(1), trip.fromCity);
        assertEquals(CityUtils.getCityById(2), trip.toCity);
        edit.onDateSet(null, 2030, 5, 1);
        edit.onTimeSet(null, 9, 30, 0);
        ((Spinner) view(edit, R.id.seats_count_spinner)).setSelection(1);
        // The spinner position 1 set above must reach the API as 2 seats, as asserted below.
        submit(edit, "15");

        ViewTripFragment shownTrip = shown(a, ViewTripFragment.class);
        // The API gives the created trip id 100, and its driver_profile user_id of 1 ties it to
        // the logged-in user.
        JsonObject posted = api.trip(100);
        assertEquals(1, posted.getAsJsonObject("driver_profile").get("user_id").getAsInt());
        assertEquals(2, posted.get("seats").getAsInt());
        assertEquals(15, posted.get("price").getAsInt());
        assertEquals(Integer.valueOf(100), ((Trip) field(shownTrip, "mTrip")).id);
        // mIsDriver being true means the trip screen opened in its driver mode for the trip's own
        // creator.
        assertTrue(field(shownTrip, "mIsDriver"));

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.post_to_facebook_title), shadowOf(offer).getTitle().toString());
        // INTERNET is granted before the share offer is accepted, and idle() lets the main looper
        // run until the Facebook activity has been started.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(FacebookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Submitting also stores 2 as the last seat count and 15 as the last price for this city
        // pair, and a second editor opened from the menu must prefill both.
        assertEquals(2, PrefsUtils.getLastSeatsCount());
        assertEquals(new BigDecimal("15"), CityUtils.getLastPrice(trip.fromCity, trip.toCity));
        shadowOf(a).clickMenuItem(R.id.action_create_trip);
        EditTripFragment next = shown(a, EditTripFragment.class);
        // idle() lets queued main-looper work, including the spinner's selection made on layout,
        // finish before the fields are read.
        idle();
        assertEquals("15", ((TextView) view(next, R.id.trip_price)).getText().toString());
        assertEquals(2, ((Spinner) view(next, R.id.seats_count_spinner)).getSelectedItem());
    }

    @Test
    public void editTripFromTheDriversRowPutsItBackInTheRowAndFromTheTripScreenPutsIt() throws Exception {
        PassengerActivity a = open("fb-token-maria");
        ProfileDriverFragment list = shown(a, ProfileDriverFragment.class);
        StickyListHeadersListView listView = view(list, R.id.list_trips);
        ArrayAdapter<Trip> rows = mariasTrips(listView);
        // The old row object is kept so that the wait below can tell when index 1 holds a new Trip
        // instance, the edited one, while its id stays the same.
        Trip before = rows.getItem(1);
        // getView builds the row's view so that its edit button can be clicked directly, and the
        // editor must receive index 1 so that it puts the result back in the same row.
        rows.getView(1, null, listView.getWrappedList()).findViewById(R.id.edit_trip_button).performClick();
        EditTripFragment edit = shown(a, EditTripFragment.class);
        assertEquals(Integer.valueOf(1), field(edit, "mIndex"));
        submit(edit, "16");
        await(() -> rows.getItem(1) != before);
        assertEquals(before.id, rows.getItem(1).id);
        assertEquals(16, rows.getItem(1).price.intValue());
        // The new price must show both in the row and in the API's copy of the trip.
        assertEquals(16, api.trip(before.id).get("price").getAsInt());

        // A RoboMenu is filled by calling onCreateOptionsMenu and onPrepareOptionsMenu by hand, so
        // the edit item's visibility comes from the fragment's own prepare logic.
        a.viewTrip(rows.getItem(0), false);
        ViewTripFragment shownTrip = shown(a, ViewTripFragment.class);
        RoboMenu menu = new RoboMenu(a);
        shownTrip.onCreateOptionsMenu(menu, a.getMenuInflater());
        shownTrip.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_edit_trip).isVisible());
        shownTrip.onOptionsItemSelected(menu.findItem(R.id.action_edit_trip));
        submit(shown(a, EditTripFragment.class), "11");
        // Row 0 holds trip 2, so polling the API shows that the edit made from the trip screen was
        // saved.
        await(() -> api.trip(2).get("price").getAsInt() == 11);
    }

    @Test
    public void submitStopsWithOneToastOnEmptyDateOrTimeOrBadPriceAndSendsNothing() throws Exception {
        PassengerActivity a = open("fb-token-ivan");
        shadowOf(a).clickMenuItem(R.id.action_create_trip);
        EditTripFragment edit = shown(a, EditTripFragment.class);
        // With no date set, any price gets the date error first, and each failed submit shows
        // exactly one toast, so the three failures leave a count of 3.
        submit(edit, "x");
        assertEquals(app.getString(R.string.error_trip_date_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        edit.onDateSet(null, 2030, 5, 1);
        submit(edit, "x");
        assertEquals(app.getString(R.string.error_trip_time_empty), ShadowToast.getTextOfLatestToast());
        edit.onTimeSet(null, 9, 30, 0);
        // Once date and time are set, "x" fails only the price check.
        submit(edit, "x");
        assertEquals(app.getString(R.string.error_trip_price_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());

        submit(edit, "15");
        shown(a, ViewTripFragment.class);
        // The one valid submit creates trip 100 and nothing more: no failed attempt reached the
        // API, so there is no trip 101.
        assertEquals(15, api.trip(100).get("price").getAsInt());
        assertNull(api.trip(101));
    }

    @Test
    public void existingTripOffersZeroSeatsFirstAndShowsItsPriceRoundedAndEachKindSelectsItsSeats() throws Exception {
        PassengerActivity a = open("fb-token-ivan");
        // A trip with an id counts as existing, so its seat spinner offers 0 first, yet the
        // selection still shows its 2 seats left.
        Trip trip = new Trip();
        trip.id = 1;
        trip.seatsLeft = 2;
        trip.price = new BigDecimal("150.00");
        a.openEditTripFragment(trip, null);
        EditTripFragment edit = shown(a, EditTripFragment.class);
        idle();
        Spinner seats = view(edit, R.id.seats_count_spinner);
        assertEquals(0, seats.getItemAtPosition(0));
        assertEquals(2, seats.getSelectedItem());
        // "150.00" is shown as 150 with its trailing zeros dropped, and further down 12.345
        // becomes 12.35, rounded to two places.
        assertEquals("150", ((TextView) view(edit, R.id.trip_price)).getText().toString());

        trip.price = new BigDecimal("12.345");
        a.openEditTripFragment(trip, null);
        edit = shown(a, EditTripFragment.class);
        idle();
        assertEquals("12.35", ((TextView) view(edit, R.id.trip_price)).getText().toString());

        Trip draft = new Trip(); // a new trip keeps its chosen seats
        draft.seatsLeft = 2;
        a.openEditTripFragment(draft, null);
        edit = shown(a, EditTripFragment.class);
        idle();
        assertEquals(2, ((Spinner) view(edit, R.id.seats_count_spinner)).getSelectedItem());
    }
}

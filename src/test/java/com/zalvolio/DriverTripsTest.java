/*
 * Drives the driver section of the main screen end to end: the listed trips, a refresh that
 * restores a row removed by hand, a tap that opens one trip, and the empty message for a user with
 * no driver trips. The helpers of ProfileScreensTest wait for each fragment and read its private
 * fields, so every check first waits for the asynchronous list or view state it reads.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvolio.models.Trip;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.driver.ProfileDriverFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DriverTripsTest extends ProfileScreensTest {
    @Test
    public void driverSectionListsReloadsAndOpensTheDriversTripsOrSaysThereAreNone() throws Exception {
        PassengerActivity a = open("fb-token-maria");
        ProfileDriverFragment list = shown(a, ProfileDriverFragment.class);
        StickyListHeadersListView listView = view(list, R.id.list_trips);
        ArrayAdapter<Trip> rows = mariasTrips(listView);
        assertEquals(Integer.valueOf(2), rows.getItem(0).id);
        assertEquals(Integer.valueOf(7), rows.getItem(3).id);
        assertEquals(View.GONE, ((View) field(list, "mEmptyText")).getVisibility());

        // Dropping the first row locally brings the count to 3, so waiting for 4 after onRefresh
        // shows that the rows were reloaded from the API rather than kept.
        rows.remove(rows.getItem(0));
        list.onRefresh();
        await(() -> rows.getCount() == 4);
        assertEquals(Integer.valueOf(2), rows.getItem(0).id);

        // The click goes to the wrapped ListView at position 1, and the trip screen that opens
        // must hold trip 2, the adapter's first row.
        listView.getWrappedList().performItemClick(null, 1, 0);
        ViewTripFragment shownTrip = shown(a, ViewTripFragment.class);
        assertEquals(Integer.valueOf(2), ((Trip) field(shownTrip, "mTrip")).id);

        // Switching the session to another user and reselecting the drawer entry builds a new
        // driver fragment, whose empty text turns visible only once the API has answered, hence
        // the wait.
        login("fb-token-elena");
        NavigationView drawer = (NavigationView) a.findViewById(R.id.navigation_view);
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.driver_drawer_profile));
        TextView empty = field(shown(a, ProfileDriverFragment.class), "mEmptyText");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_trips_found_driver_message), empty.getText().toString());
    }
}

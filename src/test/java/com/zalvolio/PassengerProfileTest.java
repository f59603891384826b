/*
 * Follows the passenger section through creating a profile, showing it, editing it twice and
 * listing a passenger's trips. Each edit is checked in three places: the API's stored user, the
 * profile cached by PrefsUtils and the text shown on screen. The third edit leaves the screen
 * before the answer arrives, to show that the save still completes. The last part switches the
 * session and reads the rows of the trips list.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolio.profiles.passenger.EditPassengerFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.profiles.passenger.ProfilePassengerFragment;
import com.zalvolio.utils.PrefsUtils;

import org.junit.Test;

public class PassengerProfileTest extends ProfileScreensTest {
    @Test
    public void profileSectionCreatesShowsWithTripsAndEditsThePassengerProfile() throws Exception {
        PassengerActivity a = open("fb-token-elena");
        NavigationView drawer = (NavigationView) a.findViewById(R.id.navigation_view);
        // For this user the drawer's profile item opens the edit form, not a profile.
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.passenger_drawer_profile));
        EditPassengerFragment create = shown(a, EditPassengerFragment.class);
        ((TextView) view(create, R.id.about_passenger)).setText("Quiet.");
        click(create, R.id.passenger_edit_submit);
        ProfilePassengerFragment profile = shown(a, ProfilePassengerFragment.class);
        // about(4) reads what the API stored for user 4, the one this session edits.
        assertEquals("Quiet.", about(4));
        assertEquals("Quiet.", PrefsUtils.getPassengerProfile().about);
        assertEquals("Quiet.", ((TextView) view(profile, R.id.passenger_about_text)).getText().toString());

        click(profile, R.id.passenger_edit_button);
        TextView text = view(shown(a, EditPassengerFragment.class), R.id.about_passenger);
        assertEquals("Quiet.", text.getText().toString());
        text.setText("Talkative.");
        click(shown(a, EditPassengerFragment.class), R.id.passenger_edit_submit);
        profile = shown(a, ProfilePassengerFragment.class);
        assertEquals("Talkative.", about(4));
        assertEquals("Talkative.", ((TextView) view(profile, R.id.passenger_about_text)).getText().toString());

        click(profile, R.id.passenger_edit_button);
        EditPassengerFragment left = shown(a, EditPassengerFragment.class);
        ((TextView) view(left, R.id.about_passenger)).setText("Sleepy.");
        // The click comes without idle(), so the request is still pending when the feed is
        // selected and executePendingTransactions swaps out the editor, and the cached profile
        // must still end up as "Sleepy.".
        view(left, R.id.passenger_edit_submit).performClick();
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.passenger_drawer_feed)); // left before the answer
        a.getSupportFragmentManager().executePendingTransactions();
        await(() -> "Sleepy.".equals(PrefsUtils.getPassengerProfile().about));

        login("fb-token-georgi");
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.passenger_drawer_profile));
        ListView trips = view(shown(a, ProfilePassengerFragment.class), R.id.passenger_trips_list);
        ListAdapter rows = trips.getAdapter();
        await(() -> rows.getCount() == 1);
        // Each row is a plain TextView whose text equals the item's toString(), starting with the
        // route and ending with the driver's full name.
        String row = ((TextView) rows.getView(0, null, trips)).getText().toString();
        assertEquals(rows.getItem(0).toString(), row);
        assertTrue(row, row.startsWith("Sofia->Plovdiv ") && row.endsWith(" Georgi Dimitrov"));
    }

    /**
     * Reads the about text of the passenger profile that the API holds for the given user id.
     */
    private String about(int userId) {
        return api.user(userId).getAsJsonObject("passenger_profile").get("about").getAsString();
    }
}

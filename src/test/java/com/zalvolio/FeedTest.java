/*
 * Exercises the passenger feed: a pager of four direction pages, the first page filled from the
 * API, a second page appended when the list is scrolled to its end, and the empty state of a page
 * that fills on refresh. Trips are added on the API side with createTrips before the activity is
 * built. Every check on list contents waits, because the pages load asynchronously.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ListView;

import com.zalvolio.models.Trip;
import com.zalvolio.network.gcm.RegistrationIntentService;
import com.zalvolio.profiles.passenger.FeedPagePassengerFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.DateUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FeedTest extends TripAppTest {
    @Test
    public void feedShowsFourCityPagesFillsRefreshesAndPages() {
        login("fb-token-ivan");
        createTrips(9, 1, 2); // with the seed's two, one more than a page
        PassengerActivity a = Robolectric.buildActivity(PassengerActivity.class).setup().get();
        // Location: no Play services, so no push registration is started.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            // Each started service is drained from the queue, and none of them may be the
            // registration service.
            assertNotEquals(RegistrationIntentService.class.getName(), s.getComponent().getClassName());
        }

        PagerAdapter pages = pager(a).getAdapter();
        assertEquals(4, pages.getCount());
        String[] titles = {"Sofia → Plovdiv", "Plovdiv → Sofia", "Sofia → not Plovdiv", "not Plovdiv → Sofia"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], pages.getPageTitle(i));
        }

        StickyListHeadersListView list = list(page(a, 0));
        // With eleven matching trips and a page of ten, the first load stops at 10, and the scroll
        // below adds the eleventh.
        await(() -> list.getAdapter().getCount() == 10);
        // Positions 1 and 2 must hold the seeded trips 1 and 2, and the date headers of both must
        // appear among the list's header texts.
        Trip first = (Trip) list.getItemAtPosition(1), second = (Trip) list.getItemAtPosition(2);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(first.id, second.id));
        assertTrue(texts(list, R.id.header_text).containsAll(Arrays.asList(
                DateUtils.feedHeaderFormat(first.startTime), DateUtils.feedHeaderFormat(second.startTime))));
        // Scrolling to the end appends page 2.
        ListView rows = list.getWrappedList();
        // Selecting the last row makes the list scroll to its end, which asks for the next page.
        rows.setSelection(rows.getCount() - 1);
        await(() -> list.getAdapter().getCount() == 11);

        // Nothing goes to Sofia but from Plovdiv: the empty message; a trip from Varna then comes on refresh.
        FeedPagePassengerFragment page = page(a, 3);
        StickyListHeadersListView empty = list(page);
        await(() -> empty.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.no_trips_found_message), texts(empty, R.id.empty_text).get(0));
        // createTrips(1, 3, 1) adds one trip from city 3 to city 1, which fits the last page's
        // direction, and the page shows it only after onRefresh.
        createTrips(1, 3, 1);
        page.onRefresh();
        await(() -> empty.getAdapter().getCount() == 1);
        // Once a row is present, the empty message must be hidden again.
        assertEquals(View.GONE, empty.findViewById(R.id.empty_text).getVisibility());
    }
}

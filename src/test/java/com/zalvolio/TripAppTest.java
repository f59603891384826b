package com.zalvolio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolio.models.Trip;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.passenger.FeedPagePassengerFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Helpers for the feed and trip screen tests: open the main screen, find pages, rows and texts. */
public abstract class TripAppTest extends AppTest {
    /** The feed's pager, once the city list came and the pages are there. */
    protected static ViewPager pager(PassengerActivity a) {
        await(() -> shown(a).getView() != null && ((ViewPager) shown(a).getView().findViewById(R.id.pager)).getAdapter() != null);
        return (ViewPager) shown(a).getView().findViewById(R.id.pager);
    }

    /** Turns the feed to page i and returns that page. */
    protected static FeedPagePassengerFragment page(PassengerActivity a, int i) {
        pager(a).setCurrentItem(i, false);
        String title = pager(a).getAdapter().getPageTitle(i).toString();
        for (Fragment f : shown(a).getChildFragmentManager().getFragments()) {
            if (title.equals(f.getArguments().getString("pageTitle")) && f.getView() != null) {
                return (FeedPagePassengerFragment) f;
            }
        }
        throw new AssertionError("no page " + title);
    }

    protected static StickyListHeadersListView list(Fragment page) {
        return (StickyListHeadersListView) page.getView().findViewById(R.id.passenger_feed_list);
    }

    /** Taps row `row` (0 = first trip) of the feed's first page and waits for the trip screen to load. */
    protected static ViewTripFragment openTrip(PassengerActivity a, int row) {
        StickyListHeadersListView list = list(page(a, 0));
        await(() -> list.getAdapter().getCount() > row);
        list.getWrappedList().performItemClick(null, row + 1, 0);
        awaitTrip(a);
        return (ViewTripFragment) shown(a);
    }

    protected static void awaitTrip(PassengerActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shown(a) instanceof ViewTripFragment && shown(a).getView() != null
                && !((SwipeRefreshLayout) shown(a).getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    protected static String text(PassengerActivity a, int id) {
        return ((TextView) shown(a).getView().findViewById(id)).getText().toString();
    }

    /** Texts of all views with this id under root. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Creates n trips as the signed-in user through the app's API client. */
    protected static void createTrips(int n, int from, int to) {
        final int[] done = {0};
        for (int i = 0; i < n; i++) {
            Trip t = new Trip();
            t.fromCityId = from;
            t.toCityId = to;
            t.seats = 3;
            t.startTime = new Date(1950000000000L + i * 3600000L);
            RestClient.getTrip().create(t, new Callback<Trip>() {
                @Override
                public void success(Trip trip, Response response) {
                    done[0]++;
                }

                @Override
                public void failure(RetrofitError error) {
                    fail(String.valueOf(error));
                }
            });
        }
        await(() -> done[0] == n);
    }
}

/*
 * Checks that the generated fragment argument builders and FragmentArgs injection carry the trip
 * screens' arguments. A whole trip, an index, the driver flag and the screen type survive being
 * written to a Parcel, read back and injected. The app's shared Gson reads the same trip on many
 * threads at once and always writes back the same JSON, driver date included. Injecting with no
 * Bundle, or without one required key, fails with the builders' own messages.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.zalvolio.models.Trip;
import com.zalvolio.profiles.EditTripFragment;
import com.zalvolio.profiles.EditTripFragmentBuilder;
import com.zalvolio.profiles.FragmentType;
import com.zalvolio.profiles.ViewTripFragment;
import com.zalvolio.profiles.ViewTripFragmentBuilder;
import com.zalvolio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class TripArgsTest extends ProfileScreensTest {
    @Test
    public void wholeTripComesBackThroughTheBuildersAParcelAndInject() throws Exception {
        Gson gson = JsonUtils.getGson();
        // Trip 1 has a driver profile with its user, both cities and Georgi's passenger trip.
        Trip trip = gson.fromJson(api.trip(1), Trip.class);
        // index(3) sets the optional index; injected() round-trips the arguments through a Parcel
        // before injecting, so the trip and everything nested in it must survive parceling.
        EditTripFragment edit = injected(new EditTripFragmentBuilder(trip, FragmentType.TRIP_EDIT).index(3).build());
        // Trips are compared by their Gson JSON, so any field lost or changed on the way shows as
        // a difference; the (Object) cast picks Gson's toJson(Object) overload for the generic
        // value field() returns.
        assertEquals(gson.toJson(trip), gson.toJson((Object) field(edit, "mTrip")));
        assertEquals(Integer.valueOf(3), field(edit, "mIndex"));
        assertEquals(FragmentType.TRIP_EDIT, edit.getFragmentType());
        ViewTripFragment view = injected(new ViewTripFragmentBuilder(true, trip, FragmentType.TRIP).build());
        assertEquals(gson.toJson(trip), gson.toJson((Object) field(view, "mTrip")));
        assertTrue(field(view, "mIsDriver"));
        assertEquals(FragmentType.TRIP, view.getFragmentType());
    }

    @Test
    public void tripsReadAtOnceOnSeveralThreadsKeepTheirDriversDate() throws Exception {
        Gson gson = JsonUtils.getGson();
        String json = api.trip(1).toString(); // its driver has driven since 2014-03-01
        // A single read and write on this thread gives the reference JSON that every concurrent
        // result must equal.
        String one = gson.toJson(gson.fromJson(json, Trip.class));
        assertTrue(one, one.contains("\"driver_since\":\"2014-03-01\""));
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<String>> read = new ArrayList<>();
        // 4000 tasks on 8 threads all use the one Gson instance at the same time, and each result
        // must match the reference exactly.
        for (int i = 0; i < 4000; i++) {
            read.add(threads.submit(() -> gson.toJson(gson.fromJson(json, Trip.class))));
        }
        // Future.get rethrows a task's exception wrapped in ExecutionException, so a parse failure
        // in any task also fails the test.
        for (Future<String> trip : read) {
            assertEquals(one, trip.get());
        }
        threads.shutdown();
    }

    @Test
    public void missingArgumentsThrowAsTheBuildersSay() {
        Trip trip = new Trip();
        // With no arguments Bundle at all, injection fails before any single argument is looked
        // at.
        rejects("No arguments set", new EditTripFragment());
        rejects("No arguments set", new ViewTripFragment());
        EditTripFragment edit = new EditTripFragmentBuilder(trip, FragmentType.TRIP_EDIT).build();
        // Removing one key from an otherwise complete Bundle shows each required argument is
        // checked by name: type for the edit screen, isDriver for the view screen.
        edit.getArguments().remove("type");
        rejects("required argument type is not set", edit);
        ViewTripFragment view = new ViewTripFragmentBuilder(true, trip, FragmentType.TRIP).build();
        view.getArguments().remove("isDriver");
        rejects("required argument isDriver is not set", view);
        // One Bundle holding only the type is given to both fragments, so for each of them the
        // trip is the missing argument.
        Bundle typeOnly = new Bundle();
        typeOnly.putSerializable("type", FragmentType.TRIP);
        edit = new EditTripFragment();
        edit.setArguments(typeOnly);
        rejects("required argument trip is not set", edit);
        view = new ViewTripFragment();
        view.setArguments(typeOnly);
        rejects("required argument trip is not set", view);
    }

    /** The fragment with its arguments written to a Parcel, read back and injected. */
    private static <F extends Fragment> F injected(F fragment) {
        // Writing and then reading a Parcel imitates arguments being saved and restored;
        // setDataPosition(0) rewinds to the start, since after writing the position sits at the
        // end and readBundle would find nothing.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(fragment.getArguments());
        parcel.setDataPosition(0);
        // Trip's class loader lets the Bundle find the app's own parcelable classes when it
        // unpacks them.
        Bundle args = parcel.readBundle(Trip.class.getClassLoader());
        parcel.recycle();
        fragment.setArguments(args);
        FragmentArgs.inject(fragment);
        return fragment;
    }

    /**
     * Injection must throw IllegalStateException with exactly this message; assertThrows returns
     * the exception so its message can be compared.
     */
    private static void rejects(String message, Fragment fragment) {
        assertEquals(message, assertThrows(IllegalStateException.class, () -> FragmentArgs.inject(fragment)).getMessage());
    }
}

package com.zalvolio.profiles.passenger;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;

import com.zalvolio.R;
import com.zalvolio.models.PassengerProfile;
import com.zalvolio.models.Trip;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.BaseFragmentBuilder;
import com.zalvolio.profiles.FragmentType;
import com.zalvolio.profiles.ProfileActivity;
import com.zalvolio.profiles.ViewTripFragmentBuilder;
import com.zalvolio.profiles.driver.ProfileDriverFragmentBuilder;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.Keys;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.ProfileType;
import com.zalvolio.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The main screen: the drawer's sections (passenger feed, passenger profile, the driver's trips)
 * and the screens they open. It starts on the section named by the intent's fragment_type, else
 * on the one the default profile implies.
 */
public class PassengerActivity extends ProfileActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void bindViews() {
        setContentView(R.layout.activity_passenger);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session ProfileActivity has already sent the user to the login screen.
        if (isFinishing()) {
            return;
        }

        // On a first start the feed fills in once the city list has come.
        if (CityUtils.getCities().isEmpty()) {
            CityUtils.fetch(true);
        }

        if (savedInstanceState == null) {
            handleIntentDialog(getIntent());

            FragmentType type = FragmentType.fromString(getIntent().getStringExtra(FRAGMENT_TYPE));
            if (type == FragmentType.PASSENGER_FEED || type == FragmentType.PASSENGER_PROFILE
                    || type == FragmentType.DRIVER_PROFILE) {
                showSection(type);
            } else {
                showSection(PrefsUtils.getDefaultProfile() == ProfileType.DRIVER
                        ? FragmentType.DRIVER_PROFILE : FragmentType.PASSENGER_FEED);
            }
            Object tripId = type == FragmentType.TRIP ? getIntent().getExtras().get(Keys.INTENT_OPEN_TRIP_ID) : null;
            if (tripId != null) {
                openTrip(Integer.parseInt(String.valueOf(tripId)));
            }
        }
    }

    private void openTrip(int tripId) {
        RestClient.getTrip().show(tripId, new Callback<Trip>() {
            @Override
            public void success(Trip trip, Response response) {
                viewTrip(trip, false);
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.showToast(R.string.error_trip_refresh_failed);
            }
        });
    }

    /**
     * Shows a drawer section in place of whatever the screen showed, with an empty back stack.
     * The passenger profile opens its editor while no passenger profile is stored.
     */
    private void showSection(FragmentType type) {
        Fragment fragment;
        if (type == FragmentType.PASSENGER_PROFILE) {
            PassengerProfile profile = PrefsUtils.getPassengerProfile();
            fragment = profile == null
                    ? new EditPassengerFragmentBuilder(FragmentType.PASSENGER_PROFILE_EDIT).build()
                    : new ProfilePassengerFragmentBuilder(profile.id, FragmentType.PASSENGER_PROFILE).build();
        } else if (type == FragmentType.DRIVER_PROFILE) {
            fragment = new ProfileDriverFragmentBuilder(FragmentType.DRIVER_PROFILE).build();
        } else {
            fragment = new BaseFragmentBuilder(FragmentType.PASSENGER_FEED).build(new FeedPassengerFragment());
        }

        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.passenger_drawer_profile:
                showSection(FragmentType.PASSENGER_PROFILE);
                break;
            case R.id.driver_drawer_profile:
                showSection(FragmentType.DRIVER_PROFILE);
                break;
            default:
                showSection(FragmentType.PASSENGER_FEED);
        }
        mDrawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create_trip) {
            openEditTripFragment(new Trip(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the trip on top of the current screen; Back returns to it.
     */
    public void viewTrip(Trip trip, boolean isDriver) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new ViewTripFragmentBuilder(isDriver, trip, FragmentType.TRIP).build());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onPassengerEditSuccess(PassengerProfile passengerProfile) {
        PrefsUtils.setPassengerProfile(passengerProfile);
        showSection(FragmentType.PASSENGER_PROFILE);
    }

    /**
     * A new fix also moves the city it lies in to the front of the recent cities.
     */
    @Override
    public void setLastLocation(Location lastLocation) {
        super.setLastLocation(lastLocation);
        CityUtils.updateLocation(lastLocation);
    }
}

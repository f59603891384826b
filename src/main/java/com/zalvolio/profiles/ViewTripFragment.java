/*
 * Shows one trip's details (driver, route, date, time, seats, price, description, badges) above a
 * list of its passengers, and lets the logged-in user reserve or cancel a seat, or edit and share
 * the trip when they drive it. onCreateView builds a ListView with the detail header, draws the
 * trip it was given and starts a refresh at once. Each successful refresh replaces mTrip with the
 * fetched trip. updateLayout is the one place that turns mTrip and the stored user into UI state.
 * Reserve and cancel callbacks change mTrip.passengerTrips in place and call it again instead of
 * fetching the trip again. mIsDriver decides whether the edit menu item is visible.
 */
package com.zalvolio.profiles;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.squareup.picasso.Picasso;
import com.zalvolio.R;
import com.zalvolio.models.PassengerTrip;
import com.zalvolio.models.Trip;
import com.zalvolio.models.User;
import com.zalvolio.network.RestClient;
import com.zalvolio.network.containers.ReserveSeatsRequest;
import com.zalvolio.profiles.driver.RequestedPassengersAdapter;
import com.zalvolio.utils.AnalyticsUtils;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.DateUtils;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own swipe listener, so a pull-to-refresh gesture ends up in onRefresh.
 */
public class ViewTripFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Screen name sent to analytics on every resume.
     */
    private static final String TRACKER_SCREEN_NAME = "View trip screen";

    /**
     * Header fields are filled by ButterKnife from the inflated header view in onCreateView, not
     * from the fragment's root layout.
     */
    @Bind(R.id.driver_name) TextView mDriverName;

    @Bind(R.id.driver_loader_container) View mDriverLoaderContainer;

    @Bind(R.id.trip_date) TextView mTripDate;
    @Bind(R.id.trip_time) TextView mTripTime;
    @Bind(R.id.trip_direction) TextView mDirection;
    @Bind(R.id.trip_seats) TextView mSeats;
    @Bind(R.id.trip_price) TextView mPrice;
    @Bind(R.id.trip_about) TextView mAbout;
    @Bind(R.id.rating_container) View mRatingContainer;
    @Bind(R.id.driver_rating) RatingBar mDriverRatingBar;
    @Bind(R.id.driver_rating_text) TextView mDriverRatingText;
    @Bind(R.id.driver_ratings_count) TextView mDriverRatingsCount;
    @Bind(R.id.driver_image) ImageView mDriverImage;
    @Bind(R.id.driver_contact_button) View mDriverContactButton;
    @Bind(R.id.passengers_list_label) View mPassengersLabelView;
    @Bind(R.id.driver_info_container) View mDriverInfoContainer;
    @Bind(R.id.registered_user_container) View mRegisteredUser;
    @Bind(R.id.verified_trip_container) View mVerifiedTrip;

    /**
     * Starts as the trip passed in the arguments and is replaced wholesale by each successful
     * refresh.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    Trip mTrip;

    /**
     * Starts from the arguments; updateLayout can set it to true once it sees that the logged-in
     * user is the driver, and nothing here sets it back to false.
     */
    @Arg
    boolean mIsDriver;

    /**
     * Null until onCreateView runs; updateLayout returns early while it is null.
     */
    private View mHeaderView;

    private ListView mListView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TextView mReserveSeat;

    /**
     * Emptied and refilled from mTrip.passengerTrips on every updateLayout call.
     */
    private ArrayAdapter<PassengerTrip> mAdapter;

    /**
     * The cast fails if the fragment is attached to any activity other than ProfileActivity.
     */
    private ProfileActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = ((ProfileActivity)context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_trip, container, false);

        mSwipeRefreshLayout = ButterKnife.findById(view, R.id.swipe_refresh_layout);
        mListView = ButterKnife.findById(view, R.id.listview);

        mReserveSeat = ButterKnife.findById(view, R.id.reserve_seat_button);

        // The header is added as a non-selectable list header, so rows sit one position below
        // their adapter index; the item click handler reads items through the ListView to allow
        // for that offset.
        mHeaderView = inflater.inflate(R.layout.fragment_view_trip_header, null);
        ButterKnife.bind(this, mHeaderView);
        mListView.addHeaderView(mHeaderView, null, false);
        mHeaderView.setClickable(false);

        mAdapter = new RequestedPassengersAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // The cast requires the host to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Indicate that we want to do "refresh" here
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not start the spinner, so it is switched on by hand
        // first.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();

        // Draws the trip from the arguments right away, so the screen is filled while the fetch is
        // still running.
        updateLayout();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackScreen(mTracker, TRACKER_SCREEN_NAME);
    }

    @Override
    public void onRefresh() {
        AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_REFRESH, null, null);
        // Fetches the trip by its id. On success the fetched trip, passengers included, replaces
        // mTrip and the layout is redrawn. On failure the old mTrip stays on screen with a toast.
        // Both paths stop the spinner.
        RestClient.getTrip().show(mTrip.id, new Callback<Trip>() {
            @Override
            public void success(Trip trip, Response response) {
                mTrip = trip;
                updateLayout();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.showToast(R.string.error_trip_refresh_failed);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the header, the reserve button and the passenger list from mTrip and the user
     * stored in PrefsUtils. It is called again after every change, so each call overwrites texts
     * and listeners and resets the adapter rather than adding to them.
     */
    private void updateLayout() {
        // When the stored user's id matches the driver's, the fragment switches to driver mode and
        // rebuilds the options menu so the edit item can appear.
        if (mTrip.driverProfile != null && mTrip.driverProfile.user != null &&
                mTrip.driverProfile.user.id.equals(PrefsUtils.getUser().id)) {
            mIsDriver = true;
            mActivity.invalidateOptionsMenu();
        }

        // Stops before touching views when the header is not inflated or the fragment is detached,
        // for example when a network callback returns after the user has left the screen.
        if (mTrip == null || mHeaderView == null || getActivity() == null) {
            return;
        }

        User driver = mTrip.driverProfile != null ?
                mTrip.driverProfile.user : null;
        if (driver != null) {
            // Loads the driver's picture from a URL built from their fbId into the header image.
            Picasso.with(getActivity())
                .load(Utils.getFacebookProfilePicUrl(driver.fbId))
                .into(mDriverImage);
            mDriverName.setText(driver.name);

            // Final copy so the click listeners below can capture the driver.
            final User user = driver;
            mDriverInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the driver's profile on both success and failure, so a tap always ends
                    // at the profile once the lookup finishes.
                    Utils.fetchRealFbId(user, mDriverLoaderContainer, mDriverInfoContainer, new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            Utils.openFacebookProfile(user);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Utils.openFacebookProfile(user);
                        }
                    });
                }
            });

            // The rating block is filled only when a rating exists; otherwise the rating container
            // keeps the visibility it had before.
            if (mDriverRatingBar != null && mTrip.driverProfile.rating != null) {
                mRatingContainer.setVisibility(View.VISIBLE);
                float rating = mTrip.driverProfile.rating;
                mDriverRatingBar.setRating(mTrip.driverProfile.rating);
                // One decimal in the default locale, so 4.46 shows as "4.5" and the separator may
                // be a comma.
                mDriverRatingText.setText(getString(R.string.rating_text,
                        String.format("%.1f", rating)));
                if (mTrip.driverProfile.ratingsCount != null) {
                    int count = mTrip.driverProfile.ratingsCount;
                    // Picks the plural form by count and also inserts count into the text.
                    mDriverRatingsCount.setText(getResources().getQuantityString(
                            R.plurals.ratings_count, count, count));
                    mDriverRatingsCount.setVisibility(View.VISIBLE);
                } else {
                    mDriverRatingsCount.setVisibility(View.GONE);
                }
            }

            mDriverContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On failure the user gets a toast and then the profile, so the contact button
                    // still leads somewhere.
                    Utils.fetchRealFbId(user, mDriverLoaderContainer, mDriverContactButton, new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            Utils.openMessenger(user);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Utils.showToast(R.string.error_facebook_lookup_failed);
                            Utils.openFacebookProfile(user);
                        }
                    });
                }
            });
        }

        // If either city is missing, the previous direction text stays on screen.
        if (mTrip.fromCityId != null && mTrip.toCityId != null) {
            mDirection.setText(getString(R.string.from_city_to_city,
                    CityUtils.getCityName(mTrip.fromCityId),
                    CityUtils.getCityName(mTrip.toCityId)));
        }

        if (mTrip.startTime != null && mTrip.endTime != null) {
            mTripDate.setText(DateUtils.dateFormat(mTrip.startTime));

            // Equal start and end times show a single time; otherwise a range such as "08:00 -
            // 09:30" is shown.
            if (mTrip.startTime.equals(mTrip.endTime)) {
                mTripTime.setText(DateUtils.timeFormat(
                        mTrip.startTime));
            } else {
                mTripTime.setText(String.format("%s - %s",
                        DateUtils.timeFormat(mTrip.startTime),
                        DateUtils.timeFormat(mTrip.endTime)));
            }
        }

        if (mTrip.seats != null && mTrip.seatsLeft != null) {
            // Seats left over total seats, for example 2 of 4 left gives "2 / 4".
            mSeats.setText(String.format("%d / %d", mTrip.seatsLeft, mTrip.seats));
        }

        if (mTrip.price != null) {
            // The price is followed by a fixed currency suffix; a null price shows "???".
            mPrice.setText(String.format("%s лв.", mTrip.price.toString()));
        } else {
            mPrice.setText("???");
        }

        if (mTrip.driverProfile != null && mTrip.driverProfile.user != null &&
                mTrip.driverProfile.user.registered) {
            mRegisteredUser.setVisibility(View.VISIBLE);
        } else {
            mRegisteredUser.setVisibility(View.GONE);
        }

        mVerifiedTrip.setVisibility(mTrip.confirmed ? View.VISIBLE : View.GONE);

        mAbout.setText(mTrip.about);

        // Looks for the logged-in user among the passengers and keeps their PassengerTrip, because
        // cancelling needs its id; the search stops at the first match.
        boolean userAlreadyOnTrip = false;
        User user = PrefsUtils.getUser();
        PassengerTrip myPassengerTrip = null;

        if (mTrip.passengerTrips != null) {
            for (PassengerTrip pt : mTrip.passengerTrips) {
                if (user.id.equals(pt.passengerProfile.user.id)) {
                    userAlreadyOnTrip = true;
                    myPassengerTrip = pt;
                    break;
                }
            }
        }

        // The button only appears on open trips that the logged-in user does not drive.
        if (mTrip.status == Trip.TripStatus.OPEN &&
                (driver == null || !driver.id.equals(user.id))) {
            // A user who is not yet a passenger gets a reserve button that asks for confirmation
            // and then reserves exactly one seat.
            if (!userAlreadyOnTrip) {
                mReserveSeat.setText(R.string.reserve_seat);
                mReserveSeat.setVisibility(View.VISIBLE);

                mReserveSeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.reserve_seat_dialog_title)
                                .setMessage(R.string.reserve_seat_dialog_message)
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_JOIN_TRIP, AnalyticsUtils.LABEL_DIALOG_CONFIRM, null);
                                        RestClient.getTrip().reserveSeats(mTrip.id,
                                                new ReserveSeatsRequest(1),
                                                new Callback<PassengerTrip>() {
                                                    @Override
                                                    public void success(PassengerTrip passengerTrip, Response response) {
                                                        Utils.showToast(R.string.seat_reserved);
                                                        // The returned passenger entry is added locally,
                                                        // creating the list if needed. The redraw then finds
                                                        // the user on the trip and turns the button into the
                                                        // cancel button.
                                                        if (mTrip.passengerTrips == null) {
                                                            mTrip.passengerTrips = new ArrayList<>();
                                                        }
                                                        mTrip.passengerTrips.add(passengerTrip);
                                                        updateLayout();
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        Utils.showToast(R.string.error_seat_reservation_failed);
                                                    }
                                                });
                                    }
                                })
                                .show();
                    }
                });
            } else {
                // A passenger gets a cancel button, with no confirmation dialog, that deletes
                // their PassengerTrip by id.
                mReserveSeat.setText(R.string.unreserve_seat);
                mReserveSeat.setVisibility(View.VISIBLE);
                final PassengerTrip finalPassengerTrip = myPassengerTrip;
                mReserveSeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RestClient.getPassengerTrip().destroy(finalPassengerTrip.id, new Callback<Void>() {
                            @Override
                            public void success(Void aVoid, Response response) {
                                Utils.showToast(R.string.reservation_canceled);
                                // Removing the entry locally makes the next redraw switch the
                                // button back to reserve and drop the row from the list.
                                mTrip.passengerTrips.remove(finalPassengerTrip);
                                updateLayout();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Utils.showToast(R.string.error_cancel_reservation_failed);
                            }
                        });
                    }
                });
            }
        } else {
            // Closed trips and trips the user drives show no reserve button.
            mReserveSeat.setVisibility(View.GONE);
            if (driver != null && driver.id.equals(user.id)) {
                // The currently logged in user is the driver of the trip
            }
        }

        // Clearing before addAll keeps repeated redraws from duplicating rows; the passengers
        // label is hidden when the list is empty or null.
        mAdapter.clear();
        if (mTrip.passengerTrips != null && mTrip.passengerTrips.size() > 0) {
            mAdapter.addAll(mTrip.passengerTrips);
            mPassengersLabelView.setVisibility(View.VISIBLE);
        } else {
            mPassengersLabelView.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition on the ListView accounts for the header offset, so position
                // maps to the right passenger.
                PassengerTrip passengerTrip = (PassengerTrip) mListView.getItemAtPosition(position);
                final User user = passengerTrip.passengerProfile.user;
                // The row's own loader view is passed so the lookup's progress shows inside the
                // tapped row.
                final View loaderContainer = ButterKnife.findById(view, R.id.passenger_loader_container);

                Utils.fetchRealFbId(user, loaderContainer, view, new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        Utils.openFacebookProfile(user);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Utils.openFacebookProfile(user);
                    }
                });
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_view_trip, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs again after invalidateOptionsMenu, so the edit item appears as soon as updateLayout
        // detects the driver.
        MenuItem item = menu.findItem(R.id.action_edit_trip);
        if (item != null) {
            if (mIsDriver) {
                menu.findItem(R.id.action_edit_trip).setVisible(true);
            } else {
                menu.findItem(R.id.action_edit_trip).setVisible(false);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.action_edit_trip: {
                // Hands the current mTrip, including any refreshed data, to the activity's edit
                // screen.
                mActivity.openEditTripFragment(mTrip, null);
                break;
            }
            case R.id.action_share_trip: {
                // Drivers also get the description plus the trip URL copied to the clipboard.
                // Every user, drivers included, then reaches the generic share of the URL.
                if (mIsDriver) {
                    ClipboardManager clipboard = (ClipboardManager)Utils.getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(Utils.getContext().getString(R.string.app_name),
                            mTrip.about + " " + getString(R.string.trip_url, mTrip.id));
                    clipboard.setPrimaryClip(clip);
                    Utils.showToast(R.string.trip_share_copied_to_clipboard);
                }
                Utils.shareGeneric(getString(R.string.trip_url, mTrip.id));
                break;
            }
            default: {
                // Only the two handled ids leave consumed as true; other ids take whatever the
                // superclass returns.
                consumed = super.onOptionsItemSelected(item);
            }
        }

        return consumed;
    }
}

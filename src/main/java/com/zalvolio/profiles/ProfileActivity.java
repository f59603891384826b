/*
 * Base activity for the passenger and driver screens: it checks the login, sets up the navigation
 * drawer and action bar, offers invite and notification dialogs, and keeps a recent device
 * location. onCreate sends users who are not logged in to the login screen and finishes. Otherwise
 * it has subclasses fill the view fields through bindViews before the drawer is used. Fragments
 * report themselves through onSectionAttached, which sets mTitle and the checked drawer item and
 * then invalidates the menu so onCreateOptionsMenu shows that title. The location client connects
 * on each resume and disconnects on pause. onConnected takes the last known fix and, if it is
 * missing or stale, asks for updates that stop on the first fix or after a minute.
 */
package com.zalvolio.profiles;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.splunk.mint.Mint;
import com.zalvolio.R;
import com.zalvolio.models.Trip;
import com.zalvolio.network.gcm.RegistrationIntentService;
import com.zalvolio.utils.GoogleApiClientUtils;
import com.zalvolio.utils.InitUtils;
import com.zalvolio.utils.Keys;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.SessionUtils;
import com.zalvolio.utils.Utils;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class ProfileActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "ProfileActivity";

    protected static final String FRAGMENT_TYPE = "fragment_type";
    protected static final String FRAGMENT_DATA = "fragment_data";
    /**
     * 5 * 60 * 1000 = 300000 ms, so in onConnected a last known fix older than five minutes
     * triggers fresh location updates.
     */
    private static final int LOCATION_EXPIRATION_TIME = 5 * 60 * 1000;
    /**
     * Upper bound of 60000 ms on how long updates stay registered when no fix arrives; the task
     * scheduled in onConnected enforces it.
     */
    private static final long LOCATION_MAX_SEARCH_TIME = 60 * 1000;
    /**
     * Preferred update interval of 10 s; the next constant caps how often updates may arrive, at 5
     * s.
     */
    private static final int LOCATION_UPDATES_REQUEST_INTERVAL = 10000;
    private static final int LOCATION_UPDATES_MIN_INTERVAL = 5000;

    /**
     * Preference key for whether the user has ever opened the drawer; onCreate reads it and the
     * drawer toggle writes it.
     */
    protected static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    protected DrawerLayout mDrawerLayout;
    protected NavigationView mNavigationView;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected CharSequence mTitle;
    protected ActionBar mActionBar;
    /**
     * True when the activity is rebuilt from saved state, which stops the drawer from opening by
     * itself again.
     */
    protected boolean mFromSavedInstanceState = false;

    // Has the user seen the drawer yet?
    protected boolean mUserLearnedDrawer;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Most recent fix, or null until one is known; subclasses can read it, and each
     * onLocationChanged call replaces it, even with null.
     */
    protected Location mLastLocation;
    private LocationRequest mLocationRequest;

    /**
     * Subclasses must assign mDrawerLayout and mNavigationView here, because onCreate uses the
     * drawer right after this call and onSectionAttached uses the navigation view.
     */
    protected abstract void bindViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.leaveBreadcrumb("ProfileActivity.onCreate begin");

        InitUtils.vrumInit(this);

        // Any exception while reading the stored user's id is logged and ignored, so a missing
        // user does not stop onCreate.
        try {
            Mint.addExtraData("user_fbid", PrefsUtils.getUser().fbId.toString());
        } catch (Exception ex) {
            Mint.logException(ex);
        }

        // The location request and client are built before the login check, so onResume finds a
        // client to connect even when the activity is finishing.
        createLocationRequest();
        buildGoogleApiClient();

        mTitle = getTitle();

        if (!SessionUtils.isUserLogged()) {
            SessionUtils.startLoginActivity();
            finish();
        } else {
            bindViews();

            mUserLearnedDrawer = PrefsUtils.getPrefs().getBoolean(PREF_USER_LEARNED_DRAWER, false);

            // The drawer opens by itself only on a fresh start for a user who has never opened it,
            // so a rotation does not reopen it.
            mFromSavedInstanceState = savedInstanceState != null;
            if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
                mDrawerLayout.openDrawer(Gravity.START);
            }

            getSupportActionBar().setElevation(0.0f);

            if (GoogleApiClientUtils.servicesAvailable(this)) {
                // Start IntentService to register this application with GCM.
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }

            // Counts a session and may offer the invite dialog; launches meant to show a
            // notification dialog are skipped, see shouldShowInviteDialog.
            if (shouldShowInviteDialog()) {
                showInviteDialog();
            }

            // The toggle links the drawer to the action bar home icon, and each settle invalidates
            // the menu so onPrepareOptionsMenu and onCreateOptionsMenu swap items and title.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                /**
                 * Called when a drawer has settled in a completely closed state.
                 */
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    supportInvalidateOptionsMenu();
                }

                /**
                 * Called when a drawer has settled in a completely open state.
                 */
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    if (!mUserLearnedDrawer) {
                        // The user manually opened the drawer; store this flag to prevent auto-showing
                        // the navigation drawer automatically in the future.
                        mUserLearnedDrawer = true;
                        PrefsUtils.getPrefs().edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                    }

                    supportInvalidateOptionsMenu();
                }
            };

            // Without this listener the toggle would not see drawer events, so neither the menu
            // nor the learned flag would update.
            mDrawerLayout.setDrawerListener(mDrawerToggle);

            mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                // Shows the home icon, whose taps onOptionsItemSelected passes to the toggle to
                // open and close the drawer.
                mActionBar.setDisplayHomeAsUpEnabled(true);
            }

            Mint.leaveBreadcrumb("ProfileActivity.onCreate end");
        }
    }

    /**
     * Returns false without counting the session when the activity was opened to show a
     * notification dialog, so the two dialogs never stack. Otherwise the count is raised first and
     * then tested: counts 3, 6 and 9 offer the dialog while 4 and 5 do not, unless the user opted
     * out. Each logged-in onCreate counts, including recreation from saved state.
     */
    private boolean shouldShowInviteDialog() {
        if (getIntent().getBooleanExtra(Keys.SHOW_DIALOG, false)) {
            return false;
        }
        PrefsUtils.incrementAppSessionsCount();
        // Offer the invite dialog every third session unless the user opted out
        return !PrefsUtils.getInviteDialogOptOut()
                && PrefsUtils.getAppSessionsCount() % 3 == 0;
    }

    /**
     * Both Invite and Never set the opt-out flag, so the dialog is not offered again after either
     * one; Not now only dismisses it, leaving the session count to offer it again later.
     */
    private void showInviteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.invite_dialog_title)
                .setMessage(R.string.invite_dialog_message)
                .setPositiveButton(
                        R.string.invite_dialog_button_invite,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                PrefsUtils.setInviteDialogOptOut(true);
                                Utils.shareMessenger(getString(R.string.share_general_text));
                            }
                        }
                )
                .setNegativeButton(
                        R.string.invite_dialog_button_not_now,
                        null
                )
                .setNeutralButton(
                        R.string.invite_dialog_button_never,
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(final DialogInterface dialog, final int which){
                                PrefsUtils.setInviteDialogOptOut(true);
                            }
                        }
                ).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mint.leaveBreadcrumb("ProfileActivity.onResume begin");
        AppEventsLogger.activateApp(this);
        // Connecting on every resume makes onConnected run again, so a stale location is refreshed
        // each time the screen comes back.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

        // Repeats the registration from onCreate on each resume when Play services are available,
        // so it also runs for an activity brought back from the background.
        if (GoogleApiClientUtils.servicesAvailable(this)) {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
        Mint.leaveBreadcrumb("ProfileActivity.onResume end");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        // Disconnecting pairs with the connect in onResume; the isConnected check skips a client
        // whose connection has not completed.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide action items related to the content view
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // While the drawer is open, the global menu replaces the screen's own items.
            menu.clear();
            getMenuInflater().inflate(R.menu.global, menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Mint.leaveBreadcrumb("ProfileActivity.onCreateOptionsMenu");
        // Runs again after every invalidate: with the drawer open the bar shows the app name,
        // otherwise the title last set by onSectionAttached.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            if (mActionBar != null) {
                mActionBar.setTitle(R.string.app_name);
            } else {
                Mint.logException(new Exception("mActionBar is null"));
            }
        } else {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.menu_passenger, menu);
            if (mActionBar != null) {
                mActionBar.setTitle(mTitle);
            } else {
                Mint.logException(new Exception("mActionBar is null"));
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home icon tap, opening or closing the drawer, before any menu id
        // is checked.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        switch (id) {
            // Settings is consumed with no action.
            case R.id.action_settings: {
                return true;
            }
            case R.id.action_logout: {
                // Logs out, finishes this activity so Back does not return to it, then opens the
                // login screen.
                SessionUtils.logout();
                finish();
                SessionUtils.startLoginActivity();
                return true;
            }
            case R.id.action_invite: {
                Utils.shareMessenger(getString(R.string.share_general_text));
                return true;
            }
            case R.id.action_share: {
                Utils.shareGeneric(getString(R.string.share_general_text));
                return true;
            }
            case R.id.action_rate_app: {
                // Opens the app's store page through the market scheme, and shows a toast when no
                // app can handle it. Unlike the other cases this one breaks to the super call
                // instead of returning true.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Utils.showToast(R.string.error_no_google_play_app);
                }

                break;
            }
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    private void createLocationRequest() {
        // High-accuracy request used by onConnected; the intervals are in milliseconds.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(LOCATION_UPDATES_REQUEST_INTERVAL);
        mLocationRequest.setFastestInterval(LOCATION_UPDATES_MIN_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices API.
     */
    private synchronized void buildGoogleApiClient() {
        // Callbacks go to this activity: onConnected starts the location logic, and the two
        // failure callbacks do nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /* Stuff for location */

    @Override
    public void onConnected(Bundle bundle) {
        // Does nothing when Play services are missing, leaving mLastLocation as it was.
        if (GoogleApiClientUtils.servicesAvailable(this)) {
            // The last known fix may be null and is stored as it is, so subclasses can see null
            // here.
            Location l = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            setLastLocation(l);

            // get a new location if last one is too old
            if (l == null || (new Date().getTime() - l.getTime() > LOCATION_EXPIRATION_TIME)) {
                // Example: a fix taken six minutes ago is 360000 ms old, over the 300000 ms limit,
                // so updates are requested; a null fix requests them too.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

                // Schedule a Thread to unregister location listeners. Shut down at once, the
                // executor still runs the scheduled task and then lets its thread end.
                ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
                // The task runs on the executor's thread 60 s later and removes this listener even
                // if onLocationChanged already did.
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, ProfileActivity.this);
                    }
                }, LOCATION_MAX_SEARCH_TIME, TimeUnit.MILLISECONDS);
                executor.shutdown();
            }
        }
    }

    /**
     * Suspension and failure are ignored, and the next onResume calls connect again.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Removes this activity as the location listener; onLocationChanged calls it once a non-null
     * fix arrives.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    public void setLastLocation(Location lastLocation) {
        mLastLocation = lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites mLastLocation, and the first non-null one ends the search before
        // the 60 s limit.
        setLastLocation(location);
        if (location != null) {
            // If we have a location, stop updates
            stopLocationUpdates();
        }
    }

    /**
     * Fragments call this as they attach. Each case sets mTitle and, for screens with a drawer
     * entry, checks that entry; PASSENGER_TRIP and NONE leave the title unchanged, and TRIP,
     * TRIP_EDIT, PASSENGER_TRIP_EDIT and DRIVER_PROFILE check no entry. The data argument is not
     * read. The invalidation at the end makes onCreateOptionsMenu show the new title.
     */
    public void onSectionAttached(FragmentType fragmentType, Object data) {
        switch (fragmentType) {
            case PASSENGER_FEED: {
                mTitle = getString(R.string.title_passenger_feed);
                mNavigationView.getMenu().findItem(R.id.passenger_drawer_feed).setChecked(true);
                break;
            }
            case PASSENGER_PROFILE: {
                mTitle = getString(R.string.title_passenger_profile);
                mNavigationView.getMenu().findItem(R.id.passenger_drawer_profile).setChecked(true);
                break;
            }
            // The edit screen checks the same drawer entry as the profile it edits.
            case PASSENGER_PROFILE_EDIT: {
                mTitle = getString(R.string.title_passenger_profile_edit);
                mNavigationView.getMenu().findItem(R.id.passenger_drawer_profile).setChecked(true);
                break;
            }
            case TRIP: {
                mTitle = getString(R.string.title_view_trip);
                break;
            }
            case PASSENGER_TRIP: {
                break;
            }
            case PASSENGER_TRIP_EDIT: {
                mTitle = getString(R.string.title_passenger_passenger_trip_edit);
                break;
            }
            case PASSENGER_PENDING_FEEDBACKS: {
                mTitle = getString(R.string.title_passenger_pending_feedbacks);
                mNavigationView.getMenu().findItem(R.id.passenger_drawer_pending_feedbacks).setChecked(true);
                break;
            }
            case DRIVER_FEED: {
                mTitle = getString(R.string.title_driver_feed);
                mNavigationView.getMenu().findItem(R.id.driver_drawer_feed).setChecked(true);
                break;
            }
            case DRIVER_PROFILE: {
                mTitle = getString(R.string.title_driver_profile);
                break;
            }
            case DRIVER_PROFILE_EDIT: {
                mTitle = getString(R.string.title_driver_profile_edit);
                mNavigationView.getMenu().findItem(R.id.driver_drawer_profile).setChecked(true);
                break;
            }
            case CARS: {
                mTitle = getString(R.string.title_driver_cars);
                mNavigationView.getMenu().findItem(R.id.driver_drawer_cars).setChecked(true);
                break;
            }
            case TRIP_EDIT: {
                mTitle = getString(R.string.title_driver_trip_edit);
                break;
            }
            default: {
                break;
            }
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Builds a dialog from notification extras, and only when SHOW_DIALOG is true. A missing
     * message shows nothing, a missing title becomes empty rather than null, and button labels
     * fall back to the OK and Cancel strings.
     */
    protected void handleIntentDialog(final Intent intent) {
        if (intent.getBooleanExtra(Keys.SHOW_DIALOG, false)) {
            String title = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_TITLE);
            if (title == null) {
                title = "";
            }

            String message = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_MESSAGE);
            if (message == null) {
                return;
            }

            String positiveButton = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_POSITIVE_BUTTON);
            if (positiveButton == null) {
                positiveButton = getString(R.string.dialog_ok);
            }
            Intent positiveIntent = null;
            // With a positive URI the button launches an intent; without one the button only
            // closes the dialog.
            String positiveUri = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_POSITIVE_URI);
            if (positiveUri != null) {
                String positiveAction = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_POSITIVE_ACTION);
                if (positiveAction != null) {
                    // A short action name is expanded, so DIAL becomes android.intent.action.DIAL;
                    // with no action name ACTION_VIEW is used.
                    positiveAction = "android.intent.action." + positiveAction;
                } else {
                    positiveAction = Intent.ACTION_VIEW;
                }
                positiveIntent = new Intent(positiveAction, Uri.parse(positiveUri));
            }

            // The negative button appears only when the extras ask for it, and its close flag
            // makes it finish this activity instead of just dismissing the dialog.
            boolean showNegativeButton = intent.getBooleanExtra(Keys.NOTIFICATION_DIALOG_SHOW_NEGATIVE_BUTTON, false);
            String negativeButton = null;
            boolean closeNegativeButton = false;
            if (showNegativeButton) {
                negativeButton = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_NEGATIVE_BUTTON);
                if (negativeButton == null) {
                    negativeButton = getString(R.string.dialog_cancel);
                }
                closeNegativeButton = intent.getBooleanExtra(Keys.NOTIFICATION_DIALOG_NEGATIVE_CLOSE, false);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(message);
            if (positiveIntent != null) {
                // A final copy, so the listener can capture it.
                final Intent action = positiveIntent;
                builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(action);
                        } catch (ActivityNotFoundException ex) {
                            // When nothing handles the intent, the optional backup URI is opened
                            // with ACTION_VIEW; when that also fails or is absent, a toast reports
                            // it.
                            Mint.logException(ex);
                            String backupUriString = intent.getStringExtra(Keys.NOTIFICATION_DIALOG_POSITIVE_BACKUP_URI);
                            if (backupUriString != null) {
                                Intent backupAction = new Intent(Intent.ACTION_VIEW, Uri.parse(backupUriString));
                                try {
                                    startActivity(backupAction);
                                } catch (ActivityNotFoundException nfex) {
                                    Mint.logException(nfex);
                                    Utils.showToast(R.string.error_no_suitable_app);
                                }
                            } else {
                                Utils.showToast(R.string.error_no_suitable_app);
                            }
                        }
                    }
                });
            } else {
                builder.setPositiveButton(positiveButton, null);
            }
            if (showNegativeButton) {
                if (closeNegativeButton) {
                    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    builder.setNegativeButton(negativeButton, null);
                }
            }
            builder.show();
        }
    }

    /**
     * Opens the trip editor for the given trip, passing position as the index only when it is not
     * null.
     */
    public void openEditTripFragment(Trip trip, Integer position) {
        EditTripFragmentBuilder fragmentToOpenBuilder = new EditTripFragmentBuilder(trip, FragmentType.TRIP_EDIT);

        if (position != null) {
            fragmentToOpenBuilder.index(position);
        }

        Fragment fragmentToOpen = fragmentToOpenBuilder.build();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, fragmentToOpen);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }
}

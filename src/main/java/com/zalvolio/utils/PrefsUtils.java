/*
 * Wraps the app's default SharedPreferences for login data, the chosen profile and small counters,
 * and hands out named preference files to other helpers. setContext must run before any other
 * method, since it sets both static fields; only the GCM flag methods cope with it not having run.
 * User and profile objects are kept as JSON strings through a Gson with a SimpleDate adapter
 * registered.
 */
package com.zalvolio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalvolio.models.DriverProfile;
import com.zalvolio.models.PassengerProfile;
import com.zalvolio.models.User;
import com.zalvolio.network.SimpleDateTypeAdapter;

public class PrefsUtils {
    private static SharedPreferences sPrefs;
    private static Context sContext;

    private static final Gson sGson = new GsonBuilder()
            .registerTypeAdapter(SimpleDate.class, new SimpleDateTypeAdapter())
            .create();

    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String USER = "logged_user";
    public static final String DRIVER_PROFILE = "logged_user_driver";
    public static final String PASSENGER_PROFILE = "logged_user_passenger";
    public static final String DEFAULT_PROFILE = "default_profile";
    public static final String GCM_TOKEN_SENT_TO_SERVER = "gcm_token_sent_to_server";
    public static final String APP_SESSIONS_COUNT = "app_sessions_count";
    public static final String INVITE_DIALOG_OPT_OUT = "invite_dialog_opt_out";
    public static final String LAST_SEATS_COUNT_KEY = "last_seats_count";

    public static void setContext(Context context) {
        sContext = context;
        sPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public static SharedPreferences getPrefs() {
        return sPrefs;
    }

    public static SharedPreferences getPrefs(String name) {
        // Each name maps to its own private file, which clearAllPrefs leaves alone.
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static ProfileType getDefaultProfile() {
        // A missing or unrecognised value yields NONE through fromString.
        return ProfileType.fromString(sPrefs.getString(DEFAULT_PROFILE, ProfileType.NONE.name()));
    }

    public static User getUser() {
        String user = sPrefs.getString(USER, null);
        // With no stored string, Gson receives null and returns null, so a missing user comes back
        // as null instead of throwing.
        return sGson.fromJson(user, User.class);
    }

    public static DriverProfile getDriverProfile() {
        String profile = sPrefs.getString(DRIVER_PROFILE, null);
        return sGson.fromJson(profile, DriverProfile.class);
    }

    public static PassengerProfile getPassengerProfile() {
        String profile = sPrefs.getString(PASSENGER_PROFILE, null);
        return sGson.fromJson(profile, PassengerProfile.class);
    }

    public static void setDriverProfile(DriverProfile driverProfile) {
        String profile = sGson.toJson(driverProfile);
        sPrefs.edit().putString(DRIVER_PROFILE, profile).apply();
    }

    public static void setPassengerProfile(PassengerProfile passengerProfile) {
        String profile = sGson.toJson(passengerProfile);
        sPrefs.edit().putString(PASSENGER_PROFILE, profile).apply();
    }

    public static void setDefaultProfile(ProfileType profileType) {
        sPrefs.edit().putString(DEFAULT_PROFILE, profileType.name()).apply();
    }

    public static void setGcmTokenSentToServer(boolean value) {
        // Skipped silently before setContext, and the getter then reports false.
        if(sPrefs != null) {
            sPrefs.edit().putBoolean(GCM_TOKEN_SENT_TO_SERVER, value).apply();
        }
    }

    public static boolean getGcmTokenSentToServer() {
        return sPrefs != null && sPrefs.getBoolean(GCM_TOKEN_SENT_TO_SERVER, false);
    }

    public static void clearAllPrefs() {
        // Only the default file is cleared, so named files such as the city cache and the trip
        // prices keep their contents.
        sPrefs.edit().clear().apply();
    }

    public static int getAppSessionsCount() {
        return sPrefs.getInt(APP_SESSIONS_COUNT, 0);
    }

    public static void incrementAppSessionsCount() {
        // Reads and then writes, e.g. a stored 4 becomes 5; apply saves to disk in the background,
        // but the new value can be read at once.
        sPrefs.edit().putInt(APP_SESSIONS_COUNT, getAppSessionsCount() + 1).apply();
    }

    public static boolean getInviteDialogOptOut() {
        return sPrefs.getBoolean(INVITE_DIALOG_OPT_OUT, false);
    }

    public static void setInviteDialogOptOut(boolean optOut) {
        sPrefs.edit().putBoolean(INVITE_DIALOG_OPT_OUT, optOut).apply();
    }

    public static int getLastSeatsCount() {
        // Returns 3 until a seat count has been saved.
        return sPrefs.getInt(LAST_SEATS_COUNT_KEY, 3);
    }

    public static void setLastSeatsCount(int seats) {
        sPrefs.edit().putInt(LAST_SEATS_COUNT_KEY, seats).apply();
    }
}

/*
 * Tracks the login session through the access token kept in the default preferences. login writes
 * the token, the user and the profiles in one commit, and logout clears the default file after
 * asking the server to end the session. isUserLogged is true exactly while the token key exists.
 * The activity starters use sContext, so setContext must have run first.
 */
package com.zalvolio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.splunk.mint.Mint;
import com.zalvolio.LoginActivity;
import com.zalvolio.MainActivity;
import com.zalvolio.models.User;
import com.zalvolio.network.RestClient;
import com.zalvolio.network.containers.LoginRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SessionUtils {
    public static Context sContext;

    private static final Gson sUserGson = new Gson();

    public static void setContext(Context context) {
        sContext = context;
    }

    public static boolean isUserLogged() {
        return PrefsUtils.getPrefs().contains(PrefsUtils.ACCESS_TOKEN_KEY);
    }

    public static boolean loginToBackend(String fbToken, Callback<User> callback) {
        // Returns false at once; the server's answer reaches the caller only through callback.
        RestClient.getSession().create(new LoginRequest(fbToken), callback);
        return false;
    }

    public static boolean checkUserSessionValid() {
        // Returns false without checking anything.
        return false;
    }

    public static String getAccessToken() {
        return PrefsUtils.getPrefs().getString(PrefsUtils.ACCESS_TOKEN_KEY, null);
    }

    public static void startLoginActivity() {
        Intent intent = new Intent(sContext, LoginActivity.class);
        sContext.startActivity(intent);
    }

    public static void startMainActivity() {
        Intent intent = new Intent(sContext, MainActivity.class);
        sContext.startActivity(intent);
    }

    public static void login(User user) {
        SharedPreferences prefs = PrefsUtils.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PrefsUtils.ACCESS_TOKEN_KEY, user.accessToken);

        if(user.driverProfile != null) {
            editor.putString(PrefsUtils.DRIVER_PROFILE, sUserGson.toJson(user.driverProfile));
        }
        if(user.passengerProfile != null) {
            editor.putString(PrefsUtils.PASSENGER_PROFILE, sUserGson.toJson(user.passengerProfile));
        }
        editor.putString(PrefsUtils.USER, sUserGson.toJson(user));

        //Set preferred profile to non-nil one
        if(user.driverProfile == null && user.passengerProfile != null) {
            // A default profile is chosen only when exactly one profile is present; with both or
            // neither, any earlier DEFAULT_PROFILE value stays.
            editor.putString(PrefsUtils.DEFAULT_PROFILE, ProfileType.PASSENGER.name());
        } else if(user.driverProfile != null && user.passengerProfile == null) {
            editor.putString(PrefsUtils.DEFAULT_PROFILE, ProfileType.DRIVER.name());
        }

        // commit writes synchronously, so the token is on disk by the time login returns.
        editor.commit();
    }

    public static boolean logout() {
        Mint.clearExtraData();
        LoginManager.getInstance().logOut();
        boolean loggedOut;
        // Mint extras and the Facebook session are cleared even when no token exists; only the
        // token decides the return value.
        if(isUserLogged()) {
            // The server's result is ignored, so the local logout goes ahead whatever it answers.
            RestClient.getSessionAuth().destroy(new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {}

                @Override
                public void failure(RetrofitError error) {}
            });
            PrefsUtils.clearAllPrefs();
            loggedOut = true;
        } else {
            loggedOut = false;
        }

        return loggedOut;
    }
}

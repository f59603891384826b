package com.zalvolio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.zalvolio.R;
import com.zalvolio.VrumApplication;
import com.zalvolio.models.User;
import com.zalvolio.network.PublicRestClient;
import com.zalvolio.network.RestClient;
import com.zalvolio.network.containers.SuggestRealFbIdRequest;

import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Utils {

    /**
     * Shared by every launching helper, and the last value set wins; if it is null, those helpers
     * throw a NullPointerException when they call methods on it.
     */
    private static Context sContext;
    /**
     * Keeps its previous value when setContext receives a context that is not an Activity of a
     * VrumApplication, so analytics goes on using the last tracker found, or null.
     */
    private static Tracker sTracker = null;

    public static void setContext(Context context) {
        sContext = context;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof VrumApplication) {
                VrumApplication application = (VrumApplication) activity.getApplication();
                sTracker = application.getDefaultTracker();
            }
        }

    }

    public static Context getContext() {
        return sContext;
    }

    public static String getFacebookProfilePicUrl(String fbId) {
        return String.format("https://graph.facebook.com/%s/picture?type=large", fbId);
    }

    /**
     * Settles user.realFbId in one of three ways: if it is already known, success is reported at
     * once; if the user has no link, failure is reported with a null error; otherwise the link
     * page is fetched asynchronously. While that request runs, loader is shown and button is
     * disabled, and both network callbacks undo this. The caller's success callback always
     * receives null arguments.
     */
    public static void fetchRealFbId(final User user, final View loader, final View button, final Callback<Void> callback) {

        if (user.realFbId != null) {
            if (callback != null) callback.success(null, null);
        } else if (user.link == null) {
            if (callback != null) callback.failure(null);
            AnalyticsUtils.trackEvent(sTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_LOOKUP_REAL_FB_ID, AnalyticsUtils.LABEL_LOOKUP_NO_LINK, null);
        } else {
            if (loader != null) loader.setVisibility(View.VISIBLE);
            if (button != null) button.setEnabled(false);

            PublicRestClient.getLookupId().fetchIdPage(user.link, "Lookup", new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    String bodyString;
                    try {
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole body as a single token, and an empty body gives "".
                        Scanner s = new Scanner(response.getBody().in()).useDelimiter("\\A");
                        bodyString = s.hasNext() ? s.next() : "";
                    } catch (IOException e) {
                        e.printStackTrace();
                        bodyString = "null";
                    }
                    // Takes the first run of digits inside the code span. For example, <span
                    // id="code">12345</span> yields "12345".
                    Pattern pattern = Pattern.compile("<span id=\"code\">(\\d+)<\\/span>");
                    Matcher matcher = pattern.matcher(bodyString);
                    if (matcher.find()) {
                        String realFbId = matcher.group(1);
                        // The id is reported to the server without waiting for the reply. Its
                        // outcome only records an analytics event and does not delay the caller's
                        // success.
                        RestClient.getClient().suggest_real_fbid(new SuggestRealFbIdRequest(user.fbId, realFbId), new Callback<Void>() {
                            @Override
                            public void success(Void aVoid, Response response) {
                                AnalyticsUtils.trackEvent(sTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_LOOKUP_REAL_FB_ID, AnalyticsUtils.LABEL_LOOKUP_SYNCED, null);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                AnalyticsUtils.trackEvent(sTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_LOOKUP_REAL_FB_ID, AnalyticsUtils.LABEL_LOOKUP_NOT_SYNCED, null);
                            }
                        });

                        // Stored on the caller's User object, so later calls for the same user
                        // return through the first branch without a network request.
                        user.realFbId = realFbId;
                        if (callback != null) callback.success(null, null);
                        AnalyticsUtils.trackEvent(sTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_LOOKUP_REAL_FB_ID, AnalyticsUtils.LABEL_LOOKUP_SUCCESS, null);
                    } else {
                        if (callback != null) callback.failure(null);
                        AnalyticsUtils.trackEvent(sTracker, AnalyticsUtils.CATEGORY_VIEW_TRIP, AnalyticsUtils.ACTION_LOOKUP_REAL_FB_ID, AnalyticsUtils.LABEL_LOOKUP_NOT_FOUND, null);
                    }
                    // Reached after both the match and the no-match outcome, so the loader and
                    // button are restored either way.
                    if (loader != null) loader.setVisibility(View.GONE);
                    if (button != null) button.setEnabled(true);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure passes the RetrofitError through to the caller and records
                    // no analytics event.
                    if (callback != null) callback.failure(error);
                    if (loader != null) loader.setVisibility(View.GONE);
                    if (button != null) button.setEnabled(true);
                }
            });
        }
    }

    public static void openMessenger(User user) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("fb://messaging/" + user.realFbId));
        try {
            Utils.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e){
            Utils.openFacebookProfile(user);
            Utils.showToast(R.string.error_messenger_not_installed);
        }
    }

    /**
     * Picks the URL in tiers. With the app installed it uses the profile URI by realFbId, or the
     * facewebmodal URI by fbId. Without the app it uses the plain web profile URL.
     */
    public static void openFacebookProfile(User user) {
        String url;

        // Check if Facebook is installed
        try {
            getContext().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);

            // Facebook app is installed
            if (user.realFbId != null) {
                // If we have a realFbId for the user we open his profile
                url = "fb://profile/" + user.realFbId;
            } else {
                // If we don't have the realFbId we open a modal
                url = "fb://facewebmodal/f?href=https://www.facebook.com/" + user.fbId;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Facebook app is not installed, so we open the link in the browser
            url = "https://www.facebook.com/" + user.fbId;
        }

        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // In case of an exception we open the URL in the browser
            url = "https://www.facebook.com/" + user.fbId;
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Wrapped in a chooser, so the user picks the target app from a dialog titled with the
     * share_via string.
     */
    public static void shareGeneric(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.share_via)));
    }

    /**
     * setPackage limits delivery to the Messenger package. When that app is missing, startActivity
     * throws, and the fallback sends the same text with no package and no chooser.
     */
    public static void shareMessenger(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.facebook.orca");

        try {
            getContext().startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // Messenger not installed.
            // Send the text without a target package
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, text);
            i.setType("text/plain");

            getContext().startActivity(i);
        }
    }

    /**
     * Takes a string resource id, while the String overload below takes literal text; both show a
     * long toast on the stored context.
     */
    public static void showToast(int text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}

/*
 * Holds the category, action and label strings for analytics events, plus two helpers that send
 * screen-view and event hits through a Google Analytics Tracker. Callers pick one constant from
 * each group and pass them to trackEvent.
 */
package com.zalvolio.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AnalyticsUtils {
    // A value of one for callers that need a numeric event value; trackEvent does not apply it
    // when value is null.
    public static final long DEFAULT_VALUE = 1L;

    // Categories
    public static final String CATEGORY_DRIVER_PROFILE = "Driver profile";
    public static final String CATEGORY_EDIT_TRIP = "Edit trip";
    public static final String CATEGORY_PASSENGER_FEED = "Passenger feed";
    public static final String CATEGORY_PASSENGER_PENDING_FEEDBACKS = "Passenger pending feedbacks";
    public static final String CATEGORY_VIEW_TRIP = "View trip";

    // Actions
    public static final String ACTION_EDIT_TRIP_FAILURE = "Edit trip failure";
    public static final String ACTION_EDIT_TRIP_SUCCESS = "Edit trip success";
    public static final String ACTION_JOIN_TRIP = "Join trip";
    public static final String ACTION_LOOKUP_REAL_FB_ID = "Lookup real fb id";
    public static final String ACTION_RATE_DRIVER = "Rate driver";
    public static final String ACTION_REFRESH = "Refresh";
    public static final String ACTION_VIEW_TAB = "View tab";

    // Labels
    public static final String LABEL_DIALOG_CONFIRM = "Confirm";
    public static final String LABEL_DIALOG_DISMISS = "Cancel";
    public static final String LABEL_LOOKUP_NOT_FOUND = "Not found";
    public static final String LABEL_LOOKUP_NO_LINK = "No link";
    public static final String LABEL_LOOKUP_NOT_SYNCED = "Not synced";
    public static final String LABEL_LOOKUP_SYNCED = "Synced";
    public static final String LABEL_LOOKUP_SUCCESS = "Success";

    // Helpers
    public static void trackScreen(Tracker tracker, String screenName) {
        // Setting the screen name on the tracker makes later hits from the same tracker carry it
        // too; unlike trackEvent there is no null check, so tracker must not be null.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(Tracker tracker, String category, String action, String label, Long value) {
        // A null tracker makes the call a no-op.
        if(tracker == null) return;
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        // Label and value are optional, and a null leaves that field unset on the hit instead of
        // sending an empty label or a zero.
        if(label != null) builder.setLabel(label);
        if(value != null) builder.setValue(value);
        tracker.send(builder.build());
    }
}

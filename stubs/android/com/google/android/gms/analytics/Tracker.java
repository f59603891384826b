/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics here): keeps each hit it is sent,
 * with the tracking id and the current screen name, instead of reporting it.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("tid", mTrackingId);
        if (mScreenName != null) {
            hit.put("cd", mScreenName);
        }
        mHits.add(hit);
    }
}

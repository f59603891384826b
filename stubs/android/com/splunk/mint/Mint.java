/*
 * Stand-in for the Splunk Mint crash-report SDK, which no registry serves: it writes the
 * breadcrumbs, extra data and exceptions the app reports to the Android log instead of sending
 * them to a crash-report service.
 */
package com.splunk.mint;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Mint {
    private static final String TAG = "Mint";
    private static final Map<String, String> sExtraData = new HashMap<>();

    public static synchronized void leaveBreadcrumb(String breadcrumb) {
        Log.d(TAG, "breadcrumb: " + breadcrumb);
    }

    public static synchronized void addExtraData(String key, String value) {
        sExtraData.put(key, value);
    }

    public static synchronized void clearExtraData() {
        sExtraData.clear();
    }

    public static synchronized void logException(Exception exception) {
        Log.e(TAG, "exception, extra data " + sExtraData, exception);
    }
}

/*
 * Wires each static helper to the application context at startup; CityUtils.init comes last
 * because it reads preferences through PrefsUtils, which needs its context first.
 */
package com.zalvolio.utils;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.zalvolio.network.PublicRestClient;
import com.zalvolio.network.RestClient;

public class InitUtils {
    public static void vrumInit(Context context) {
        Utils.setContext(context);
        // Facebook SDK init
        FacebookSdk.sdkInitialize(context);

        // Init context
        PrefsUtils.setContext(context);
        SessionUtils.setContext(context);

        // Inits of utils
        RestClient.init();
        PublicRestClient.init();
        CityUtils.init(context);
    }
}

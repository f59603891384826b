package com.zalvolio.network.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class VrumInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "VrumInstanceIDLS";

    /**
     * Called when the InstanceID token is updated; starts the registration service.
     */
    @Override
    public void onTokenRefresh() {
        // Token registration is handed off to RegistrationIntentService; this service does nothing
        // else.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}

package com.zalvolio.network.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.zalvolio.R;
import com.zalvolio.network.RestClient;
import com.zalvolio.network.containers.UpdateNotificationTokenRequest;
import com.zalvolio.utils.PrefsUtils;

/**
 * Gets this install's push token and sends it to the server for the logged-in user. Whether that
 * worked is recorded, so a failure leaves the flag false.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            RestClient.getSessionAuth().updateNotificationToken(new UpdateNotificationTokenRequest(token));
            PrefsUtils.setGcmTokenSentToServer(true);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            PrefsUtils.setGcmTokenSentToServer(false);
        }
    }
}

/*
 * Stand-in for Play services' Instance ID listener service (play-services-iid is not served): the
 * base service told through onTokenRefresh that push tokens must be fetched again.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

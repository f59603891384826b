/*
 * Stand-in for Play services' Instance ID (play-services-iid is not served; there is no push
 * service here): each app install gets one random instance id, kept in its own preferences, and a
 * token per sender and scope is derived from it, so the same install asks and gets the same token.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String id = mPrefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString("id", id).commit();
        }
        return id + ":" + authorizedEntity + ":" + scope;
    }
}

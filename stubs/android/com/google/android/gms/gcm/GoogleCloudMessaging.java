/*
 * Stand-in for Play services' GoogleCloudMessaging (play-services-gcm is not served): only the
 * scope name that push tokens are asked for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}

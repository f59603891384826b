/*
 * Lazily builds one Retrofit adapter for the lookup server and creates from it a single service
 * that posts form fields. init() must run before getLookupId(), which returns null until then.
 */
package com.zalvolio.network;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Public API
 */
public class PublicRestClient {

    private static RestAdapter      sRestAdapter = null;
    private static ILookupId        sLookupId;

    /**
     * The "vrum.lookup" system property, when set, replaces the default server address.
     */
    private static final String serverAddr = System.getProperty("vrum.lookup", "https://lookup-id.com");
    private static final String apiEndpoint = String.format("%s", serverAddr);

    public static void init() {
        // The outer check skips locking once the adapter exists. The inner check stops a thread
        // that waited on the lock from building a second adapter.
        if (sRestAdapter == null) {
            synchronized (PublicRestClient.class) {
                if (sRestAdapter == null) {
                    sRestAdapter = new RestAdapter.Builder()
                            .setEndpoint(apiEndpoint)
                            .build();

                    sLookupId = sRestAdapter.create(ILookupId.class);
                }
            }
        }
    }

    /**
     * Retrofit sends this as a form-encoded POST to the endpoint root and passes the raw response
     * to the callback asynchronously.
     */
    public interface ILookupId {
        @FormUrlEncoded
        @POST("/")
        void fetchIdPage(
                @Field("fburl") String fbUrlId,
                @Field("check") String check,
                Callback<Response> cb);
    }

    public static ILookupId getLookupId() {
        return sLookupId;
    }
}

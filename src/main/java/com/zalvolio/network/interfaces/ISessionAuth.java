/*
 * Calls on the current session: ending it, reading it as raw JSON, and posting a notification
 * token.
 */
package com.zalvolio.network.interfaces;

import com.google.gson.JsonObject;
import com.zalvolio.network.containers.UpdateNotificationTokenRequest;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;

public interface ISessionAuth {
    @DELETE("/session.json")
    public void destroy(Callback<Void> cb);

    @GET("/session.json")
    public void get(Callback<JsonObject> cb);

    /**
     * With no Callback, Retrofit runs this call synchronously and returns the raw Response, so it
     * must not be called on Android's main thread.
     */
    @POST("/session/update_notification_token.json")
    public Response updateNotificationToken(
            @Body UpdateNotificationTokenRequest update_notification_token_request
    );
}

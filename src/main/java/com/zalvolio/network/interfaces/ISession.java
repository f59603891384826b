/*
 * Retrofit login call: posts a LoginRequest body to the session path and hands the returned User
 * to the callback.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.User;
import com.zalvolio.network.containers.LoginRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ISession {
    @POST("/session.json")
    void create(
            @Body LoginRequest login_request,
            Callback<User> callback
    );
}

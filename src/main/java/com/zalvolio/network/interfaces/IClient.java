/*
 * Retrofit declaration that posts a SuggestRealFbIdRequest as the request body; the callback
 * receives no parsed reply body.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.network.containers.SuggestRealFbIdRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface IClient {
  @POST("/suggest_real_fb_id.json")
  public void suggest_real_fbid(@Body SuggestRealFbIdRequest suggest_real_fb_id_request, Callback<Void> cb);

}

/*
 * Retrofit calls for a driver profile's feedback, both addressed by the profile id in the path:
 * one posts a DriverFeedback and gets a DriverFeedback back, the other reads a rating.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.DriverFeedback;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IDriverFeedback {
  @POST("/driver_profiles/{driver_profile_id}/driver_feedbacks.json")
  void rateDriver(@Path("driver_profile_id") int driver_profile_id, @Body DriverFeedback driver_feedback,
                  Callback<DriverFeedback> cb);

  /**
   * Same path as rateDriver but read with GET, and the reply is parsed as a single Float.
   */
  @GET("/driver_profiles/{driver_profile_id}/driver_feedbacks.json")
  public void getDriverRating(@Path("driver_profile_id") int driver_profile_id,
                                     Callback<Float> cb);
}

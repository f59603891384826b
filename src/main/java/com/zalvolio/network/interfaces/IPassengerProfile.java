/*
 * Retrofit calls for the passenger profile, shaped like the driver profile calls. Create, show and
 * update use the singular path with no id, and the two list calls return PassengerTrip records.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.PassengerProfile;
import com.zalvolio.models.PassengerTrip;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface IPassengerProfile {
  @POST("/passenger_profile.json")
  void create(@Body PassengerProfile passenger_profile, Callback<PassengerProfile> cb);

  @GET("/passenger_profile.json")
  void show(Callback<PassengerProfile> cb);

  @GET("/passenger_profiles/{id}/passenger_trips.json")
  void passengerTrips(@Path("id") int id, Callback<List<PassengerTrip>> cb);

  /**
   * Unlike passengerTrips, this takes no profile id, so the path alone chooses whose pending
   * feedbacks are returned.
   */
  @GET("/passenger_profile/pending_driver_feedbacks.json")
  void pendingDriverFeedbacks(Callback<List<PassengerTrip>> cb);

  @PUT("/passenger_profile.json")
  void update(@Body PassengerProfile passenger_profile, Callback<PassengerProfile> cb);
}

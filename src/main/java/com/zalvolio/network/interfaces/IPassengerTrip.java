/*
 * Retrofit calls over passenger trips. Five searches filter by origin and destination city ids.
 * Six PUT actions each apply accept, cancel or reject for either the driver or the passenger.
 * Every method takes a Callback and so runs asynchronously, and destroy and all the PUT actions
 * reply with no parsed body.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.PassengerTrip;

import java.util.List;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface IPassengerTrip {
  @GET("/passenger_trips/from/{fromCityId}.json")
  public void fromCity(@Path("fromCityId") int fromCityId, Callback<List<PassengerTrip>> cb);

  @GET("/passenger_trips/to/{toCityId}.json")
  public void toCity(@Path("toCityId") int toCityId, Callback<List<PassengerTrip>> cb);

  @GET("/passenger_trips/from/{fromCityId}/to/{toCityId}.json")
  public void fromToCity(@Path("fromCityId") int fromCityId, @Path("toCityId") int toCityId, Callback<List<PassengerTrip>> cb);

  /**
   * Trips leaving fromCityId whose destination is not notToCityId; the two ids fill the path in
   * that order.
   */
  @GET("/passenger_trips/from/{fromCityId}/not_to/{notToCityId}.json")
  public void fromNotToCity(@Path("fromCityId") int fromCityId, @Path("notToCityId") int notToCityId, Callback<List<PassengerTrip>> cb);

  /**
   * The mirror of fromNotToCity: trips arriving at toCityId that did not start at notFromCityId.
   */
  @GET("/passenger_trips/not_from/{notFromCityId}/to/{toCityId}.json")
  public void notFromToCity(@Path("notFromCityId") int notFromCityId, @Path("toCityId") int toCityId, Callback<List<PassengerTrip>> cb);

  /**
   * Deletes the passenger trip by id; the callback learns only success or failure.
   */
  @DELETE("/passenger_trips/{id}.json")
  void destroy(@Path("id") int id, Callback<Void> cb);

  /**
   * Each of these actions sends no body, so the id and the final path segment alone name the
   * change.
   */
  @PUT("/passenger_trips/{id}/driver_accept.json")
  void driverAccept(@Path("id") int id, Callback<Void> cb);

  @PUT("/passenger_trips/{id}/driver_cancel.json")
  void driverCancel(@Path("id") int id, Callback<Void> cb);

  @PUT("/passenger_trips/{id}/driver_reject.json")
  void driverReject(@Path("id") int id, Callback<Void> cb);

  @PUT("/passenger_trips/{id}/passenger_accept.json")
  void passengerAccept(@Path("id") int id, Callback<Void> cb);

  @PUT("/passenger_trips/{id}/passenger_cancel.json")
  void passengerCancel(@Path("id") int id, Callback<Void> cb);

  @PUT("/passenger_trips/{id}/passenger_reject.json")
  void passengerReject(@Path("id") int id, Callback<Void> cb);
}

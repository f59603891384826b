/*
 * Retrofit calls over trips: creating a trip, showing and updating one by id, listing trips by
 * page, searching by origin and destination city ids, and reserving seats. Every method takes a
 * Callback and so runs asynchronously on Retrofit's executor.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.PassengerTrip;
import com.zalvolio.models.Trip;
import com.zalvolio.network.containers.ReserveSeatsRequest;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ITrip {
    @POST("/trips.json")
    void create(@Body Trip trip, Callback<Trip> cb);

    @GET("/trips.json")
    void driverTrips(@Query("page") int page, Callback<List<Trip>> cb);

    @GET("/trips/{id}.json")
    public void show(@Path("id") int id, Callback<Trip> cb);

    /**
     * Unlike the three combined searches below, the single-city searches take no page parameter
     * and return one list.
     */
    @GET("/trips/from/{fromCityId}.json")
    public void fromCity(@Path("fromCityId") int cityId, Callback<List<Trip>> cb);

    @GET("/trips/to/{toCityId}.json")
    public void toCity(@Path("toCityId") int cityId, Callback<List<Trip>> cb);

    /**
     * page goes into the query string, so page 2 gives a path ending in .json?page=2; the two ids
     * fill the path in order.
     */
    @GET("/trips/from/{fromCityId}/to/{toCityId}.json")
    public void fromToCity(@Path("fromCityId") int fromCityId, @Path("toCityId") int toCityId, @Query("page") int page, Callback<List<Trip>> cb);

    @GET("/trips/from/{fromCityId}/not_to/{notToCityId}.json")
    public void fromNotToCity(@Path("fromCityId") int fromCityId, @Path("notToCityId") int notToCityId, @Query("page") int page, Callback<List<Trip>> cb);

    @GET("/trips/not_from/{notFromCityId}/to/{toCityId}.json")
    public void notFromToCity(@Path("notFromCityId") int notFromCityId, @Path("toCityId") int toCityId, @Query("page") int page, Callback<List<Trip>> cb);

    /**
     * The id in the path picks the trip, the body carries the new values, and the reply is parsed
     * as a Trip.
     */
    @PUT("/trips/{id}.json")
    public void update(@Path("id") int id, @Body Trip trip, Callback<Trip> cb);

    /**
     * The body is a ReserveSeatsRequest; the reply is parsed as a PassengerTrip.
     */
    @POST("/trips/{id}/reserve_seats.json")
    void reserveSeats(@Path("id") int id, @Body ReserveSeatsRequest reserve_seats_request, Callback<PassengerTrip> cb);
}

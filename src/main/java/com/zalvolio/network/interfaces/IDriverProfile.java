/*
 * Retrofit calls for the driver profile: create, show and update use one path with no id, while
 * trips needs the profile id in the URL and returns a list of Trip records.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.DriverProfile;
import com.zalvolio.models.Trip;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface IDriverProfile {
    @POST("/driver_profile.json")
    void create(@Body DriverProfile driver_profile, Callback<DriverProfile> cb);

    @GET("/driver_profile.json")
    void show(Callback<DriverProfile> cb);

    @GET("/driver_profiles/{id}/trips.json")
    void trips(@Path("id") int id, Callback<List<Trip>> cb);

    /**
     * PUT sends the whole DriverProfile body to the same path that create posts to.
     */
    @PUT("/driver_profile.json")
    void update(@Body DriverProfile driver_profile, Callback<DriverProfile> cb);
}

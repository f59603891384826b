/*
 * Retrofit declaration that fetches the city list asynchronously through a callback.
 */
package com.zalvolio.network.interfaces;

import com.zalvolio.models.City;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface ICity {
    @GET("/cities.json")
    public void index(Callback<List<City>> cb);
}

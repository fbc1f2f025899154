/*
 * Retrofit service for the weather API: a forecast for a place query over a number of days, and a
 * place search by text, both parsed by Gson.
 */
package com.ralretra.weatherradar.theweather.api;

import com.ralretra.weatherradar.theweather.models.Search;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {
    /**
     * Both parameters become query values on forecast.json; Retrofit leaves out a query parameter
     * whose value is null.
     */
    @GET("forecast.json")
    Call<WeatherModel> getForecast(@Query("q") String query, @Query("days") String days);

    @GET("search.json")
    Call<List<Search>> search(@Query("q") String query);
}

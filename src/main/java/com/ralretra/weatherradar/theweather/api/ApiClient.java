/*
 * Hands out one shared Retrofit WeatherApi built for the base URL in the "weather.api.url" system
 * property, and rebuilds it whenever that property changes, so a new value takes effect on the
 * next call.
 */
package com.ralretra.weatherradar.theweather.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static String baseUrl;
    private static WeatherApi service;

    public static WeatherApi getService() {
        String url = System.getProperty("weather.api.url", "https://api.weatherapi.com/v1/");
        if (service == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // Responses are delivered through a main-looper post, so Call callbacks run on the
            // main thread and can touch views.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build()
                    .create(WeatherApi.class);
        }
        return service;
    }
}

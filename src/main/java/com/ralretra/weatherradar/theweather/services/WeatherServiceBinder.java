/*
 * Returned by ServiceWeather.onBind; a client casts the IBinder to this class and calls getService
 * to reach the service directly.
 */
package com.ralretra.weatherradar.theweather.services;

import android.os.Binder;

/**
 * Hands the bound client the running ServiceWeather.
 */
public class WeatherServiceBinder extends Binder {
    private final ServiceWeather service;

    /**
     * Package-private, so only the services package creates binders.
     */
    WeatherServiceBinder(ServiceWeather service) {
        this.service = service;
    }

    public ServiceWeather getService() {
        return service;
    }
}

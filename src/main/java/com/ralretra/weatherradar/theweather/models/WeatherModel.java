/*
 * The whole forecast response: place, current conditions and forecast days; Gson leaves any
 * missing part null.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;

public class WeatherModel implements Serializable {
    private Location location;
    private Current current;
    private Forecast forecast;

    public Location getLocation() {
        return location;
    }

    public Current getCurrent() {
        return current;
    }

    public Forecast getForecast() {
        return forecast;
    }
}

/*
 * Wraps the list of forecast days that Gson reads from the response's forecast object.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Forecast implements Serializable {
    private ArrayList<Forecastday> forecastday;

    public ArrayList<Forecastday> getForecastday() {
        return forecastday;
    }
}

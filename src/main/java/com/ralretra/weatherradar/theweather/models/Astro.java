/*
 * Holds a forecast day's sunrise and sunset as the API's text, filled by Gson with no parsing.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;

public class Astro implements Serializable {
    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}

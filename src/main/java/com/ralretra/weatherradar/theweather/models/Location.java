/*
 * Names the place a response is for and where it lies; name and country also form the saved-list
 * key in WeatherRepository.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;

public class Location implements Serializable {
    private String name;
    private String country;
    private double lat;
    private double lon;

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    /**
     * getLong returns the lon field.
     */
    public double getLong() {
        return lon;
    }
}

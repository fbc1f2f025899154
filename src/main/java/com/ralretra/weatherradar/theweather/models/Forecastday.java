/*
 * One entry of the forecast list: its date_epoch value, the day summary and the sun times, each 0
 * or null when missing.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;

public class Forecastday implements Serializable {
    private long date_epoch;
    private Day day;
    private Astro astro;

    public long getDate_epoch() {
        return date_epoch;
    }

    public Day getDay() {
        return day;
    }

    public Astro getAstro() {
        return astro;
    }
}

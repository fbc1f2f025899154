/*
 * Adds a display name to PromoApp's store link; Gson fills both fields from the remote config, and
 * nothing sets them afterwards.
 */
package com.ralretra.weatherradar.theweather.ads;

/**
 * One entry of the remote config's app list: a name and its store link.
 */
public class AdItem extends PromoApp {
    private String name;

    public String getName() {
        return name;
    }
}

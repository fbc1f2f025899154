/*
 * Callback a host sets on the daily forecast and search fragments to handle their back button.
 */
package com.ralretra.weatherradar.theweather.listener;

public interface BackListener {
    public void onBack();
}

/*
 * Toolbar navigation click handler that calls the graph activity's onBackPressed, so the up arrow
 * acts like the Back key.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.view.View;

class WeatherGraphBackListener implements View.OnClickListener{
    final WeatherGraphActivity activity;

    WeatherGraphBackListener(WeatherGraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

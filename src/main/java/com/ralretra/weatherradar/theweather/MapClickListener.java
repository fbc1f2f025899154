package com.ralretra.weatherradar.theweather;

import android.content.Intent;
import android.view.View;

import com.ralretra.weatherradar.theweather.activities.WeatherMapActivity;

class MapClickListener implements View.OnClickListener {

    final MainActivity activity;

    MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same intent as the "click_map" case in ScreenNavigationCallback. weatherData is sent as
        // "data".
        Intent intent1 = new Intent(activity, WeatherMapActivity.class);
        intent1.putExtra("data", activity.weatherData);
        activity.startActivity(intent1);
    }
}

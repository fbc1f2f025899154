/*
 * Forwards a tap on a location card to the adapter's listener as onWeatherSelected with that
 * card's model, and does nothing while no listener is set.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.view.View;

import com.ralretra.weatherradar.theweather.models.WeatherModel;

class LocationClickListener implements View.OnClickListener {
    final LocationAdapter adapter;
    final WeatherModel model;

    LocationClickListener(LocationAdapter adapter, WeatherModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so a listener set after binding still receives the
        // tap.
        if (adapter.listener != null) {
            adapter.listener.onWeatherSelected(model);
        }
    }
}

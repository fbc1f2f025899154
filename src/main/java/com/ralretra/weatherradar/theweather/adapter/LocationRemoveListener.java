/*
 * Handles the delete icon on a location card: it removes the card's model from the adapter's list,
 * tells the listener, then redraws the list.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.view.View;

import com.ralretra.weatherradar.theweather.models.WeatherModel;

class LocationRemoveListener implements View.OnClickListener {
    final LocationAdapter adapter;
    final WeatherModel model;

    LocationRemoveListener(LocationAdapter adapter, WeatherModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // remove(Object) drops the first entry equal to the model and does nothing if there is
        // none; it runs first so the listener already sees the updated list.
        adapter.models.remove(model);
        if (adapter.listener != null) {
            adapter.listener.onWeatherRemoved(model);
        }
        // Rebinds every row, since the positions after the removed entry shift.
        adapter.notifyDataSetChanged();
    }
}

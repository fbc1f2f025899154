package com.ralretra.weatherradar.theweather.listener;

import com.ralretra.weatherradar.theweather.models.Search;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

/**
 * Given to both LocationAdapter and SearchAdapter; one callback each for a weather model, a search
 * result, and an added model.
 */
public interface WeatherSelectListener {
    public void onWeatherSelected(WeatherModel model);
    public void onSearchSelected(Search search);
    public void onWeatherAdded(WeatherModel model);
}

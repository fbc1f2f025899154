package com.ralretra.weatherradar.theweather.listener;

import com.ralretra.weatherradar.theweather.models.Search;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

/**
 * Given to both LocationAdapter and SearchAdapter; one callback each for a weather model, a search
 * result, an added model and a removed one.
 */
public interface WeatherSelectListener {
    public void onWeatherSelected(WeatherModel model);
    public void onSearchSelected(Search search);
    public void onWeatherAdded(WeatherModel model);
    public void onWeatherRemoved(WeatherModel model);
}

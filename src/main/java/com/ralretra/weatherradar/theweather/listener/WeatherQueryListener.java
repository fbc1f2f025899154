package com.ralretra.weatherradar.theweather.listener;

/**
 * Carries the four unit strings, plus separate loading and empty state flags.
 */
public interface WeatherQueryListener {
    public void updateQuery(String temperatureUnit, String windUnit,
                            String visibilityUnit, String precipitationUnit);
    public void setLoading(boolean isLoading);
    public void setEmpty(boolean isEmpty);
}

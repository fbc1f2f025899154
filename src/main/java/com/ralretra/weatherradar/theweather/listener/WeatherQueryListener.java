package com.ralretra.weatherradar.theweather.listener;

/**
 * Carries the four unit strings, plus the notification and sound switches.
 */
public interface WeatherQueryListener {
    public void updateUnits(String temperatureUnit, String windUnit,
                            String pressureUnit, String precipitationUnit);
    public void setNotificationEnabled(boolean enabled);
    public void setSoundEnabled(boolean enabled);
}

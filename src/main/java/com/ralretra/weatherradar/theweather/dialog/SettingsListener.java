/*
 * Adds a promoted-app click and a close request to WeatherQueryListener, which supplies the unit
 * and switch callbacks SettingsDialog calls on OK.
 */
package com.ralretra.weatherradar.theweather.dialog;

import com.ralretra.weatherradar.theweather.ads.PromoApp;
import com.ralretra.weatherradar.theweather.listener.WeatherQueryListener;

/**
 * What the settings dialog's host answers: the unit and switch choices, a promoted app's click,
 * and closing the activity.
 */
public interface SettingsListener extends WeatherQueryListener {
    void onPromoAppClicked(PromoApp promoApp);

    void closeActivity();
}

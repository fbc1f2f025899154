/*
 * Click handler that asks AdManager to load an interstitial under "click_details", the tag that
 * ScreenNavigationCallback.changeScreen maps to the daily forecast view.
 */
package com.ralretra.weatherradar.theweather;

import android.view.View;

import com.ralretra.weatherradar.theweather.ads.AdManager;

class DetailsClickListener implements View.OnClickListener {

    final MainActivity activity;

    DetailsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.loadInterstitial(activity, "click_details");
    }
}

/*
 * Click handler that calls activity.showLoading with the value 2. MainActivity decides what that
 * value selects.
 */
package com.ralretra.weatherradar.theweather;

import android.view.View;

/**
 * Click listener that applies mode 2.
 */
class ModeClickListener implements View.OnClickListener {

    final MainActivity activity;

    ModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(2);
    }
}

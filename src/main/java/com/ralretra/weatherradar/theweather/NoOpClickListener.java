/*
 * Click listener whose onClick does nothing, so clicks on the view it is set on have no effect.
 */
package com.ralretra.weatherradar.theweather;

import android.view.View;

/**
 * No-op click listener.
 */
class NoOpClickListener implements View.OnClickListener {

    final MainActivity activity;

    NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}

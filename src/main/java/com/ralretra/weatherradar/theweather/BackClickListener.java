/*
 * Click handler that passes a tap on its view straight to the activity's onBackPressed, as a back
 * key press would.
 */
package com.ralretra.weatherradar.theweather;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

/*
 * Click handler whose onClick does nothing, so a tap on its view causes no action at all.
 */
package com.ralretra.weatherradar.theweather;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MainActivity activity;

    EmptyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
    }
}

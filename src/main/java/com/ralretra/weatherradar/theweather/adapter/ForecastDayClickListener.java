/*
 * Click handler set on each forecast column's divider view, keeping a reference to the adapter
 * that created it.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.view.View;

class ForecastDayClickListener implements View.OnClickListener {
    final ForecastDayAdapter adapter;

    ForecastDayClickListener(ForecastDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}

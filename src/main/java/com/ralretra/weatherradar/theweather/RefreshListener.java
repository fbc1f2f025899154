/*
 * Swipe-to-refresh handler that calls fetchWeather for activity.location with the argument "7",
 * then hides the refresh spinner as soon as that call returns.
 */
package com.ralretra.weatherradar.theweather;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchWeather(activity.location, "7");
        activity.swipeRefresh.setRefreshing(false);
    }
}

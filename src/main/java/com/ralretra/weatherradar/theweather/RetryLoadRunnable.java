/*
 * When run, it checks connectivity. With a network it calls loadPreferences with the stored mode;
 * otherwise it switches the screen to its offline state.
 */
package com.ralretra.weatherradar.theweather;

import android.view.View;

import com.ralretra.weatherradar.theweather.common.NetworkUtil;

/**
 * Runnable that loads data when the network is available, otherwise shows the offline state.
 */
class RetryLoadRunnable implements Runnable {

    final MainActivity activity;
    /**
     * Passed unchanged to loadPreferences.
     */
    final int mode;

    RetryLoadRunnable(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.loadPreferences(mode);
        } else {
            // Shows the no-internet and reload views and hides main content, both layouts and the
            // progress bar, so only the offline state is left on screen.
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.reloadLayout.setVisibility(View.VISIBLE);
            activity.mainContent.setVisibility(View.GONE);
            activity.mainLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}

package com.ralretra.weatherradar.theweather;

import android.view.View;

import com.ralretra.weatherradar.theweather.common.NetworkUtil;

/**
 * Runnable that loads data when the network is available, otherwise shows the offline state.
 */
class RetryLoadRunnable implements Runnable {

    final MainActivity activity;
    /**
     * Passed unchanged to loadData.
     */
    final int mode;

    RetryLoadRunnable(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.loadData(mode);
        } else {
            // Offline: only the no-network views stay visible. Nothing retries from here.
            activity.noNetworkLayout.setVisibility(View.VISIBLE);
            activity.noNetworkImage.setVisibility(View.VISIBLE);
            activity.detailsLayout.setVisibility(View.GONE);
            activity.homeLayout.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}

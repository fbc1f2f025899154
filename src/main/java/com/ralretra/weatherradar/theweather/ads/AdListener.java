/*
 * AdManager calls these: config results arrive through a main-looper post, while screen changes
 * and ad refreshes come straight from its static methods on the caller's thread.
 */
package com.ralretra.weatherradar.theweather.ads;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Receives AdManager's screen changes, the remote config's update info and app list, and ad
 * refreshes.
 */
public interface AdListener {
    void onDetailsClicked();

    void changeScreen(Activity activity, String tag, boolean forward);

    void showUpdateScreen(DelayTask delayTask);

    void onMoreAppLoaded(ArrayList<AdItem> adItems);

    void refreshAds();
}

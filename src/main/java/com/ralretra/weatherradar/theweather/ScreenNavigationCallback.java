/*
 * Implements AdListener and turns its callbacks into screen changes, an optional update dialog and
 * ad reloads. changeScreen dispatches on a tag string: "click_details" shows the daily forecast,
 * "click_location" and "click_search" refetch weather and return to the main layout, and
 * "click_map" opens the map activity. Any other tag is ignored. Every view and value it reads or
 * changes belongs to MainActivity.
 */
package com.ralretra.weatherradar.theweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralretra.weatherradar.theweather.activities.WeatherMapActivity;
import com.ralretra.weatherradar.theweather.ads.AdItem;
import com.ralretra.weatherradar.theweather.ads.AdListener;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.ads.DelayTask;
import com.ralretra.weatherradar.theweather.common.NetworkUtil;
import com.ralretra.weatherradar.theweather.dialogs.UpdateDialog;

import java.util.ArrayList;

class ScreenNavigationCallback implements AdListener {

    final MainActivity activity;

    ScreenNavigationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailsClicked() {
        // Only preloads, under the same "click_details" key that DetailsClickListener loads.
        AdManager.preloadInterstitial(activity, "click_details");
    }

    @Override
    public void changeScreen(Activity sourceActivity, String screenTag, boolean forward) {
        Log.e("UUUUUUUUUUU", "changeScreen: ");
        switch (screenTag) {
            case "click_details":
                // The fragment is shown before showWeather is called on it, and mainLayout is
                // hidden so that only mainContent with the forecast stays visible.
                activity.showDailyForecastFragment();
                activity.mainLayout.setVisibility(View.GONE);
                activity.mainContent.setVisibility(View.VISIBLE);
                activity.dailyForecastFragment.showWeather(activity.weatherData, activity.tempUnit, activity.windUnit, activity.pressureUnit, activity.precipUnit);
                break;
            case "click_location":
                // getCurrentFocus returns null when no view has focus, so the keyboard is hidden
                // only when something holds it.
                View vi = activity.getCurrentFocus();
                if (vi != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vi.getWindowToken(), 0);
                }
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // Refetches only when the current weather carries a location name. Otherwise
                    // no request is made, but the steps below still return to the main layout.
                    if (activity.getCurrentWeather() != null && activity.getCurrentWeather().getLocation() != null && activity.getCurrentWeather().getLocation().getName() != null) {
                        activity.refreshWeather(activity.getCurrentWeather().getLocation().getName(), "7", activity.tempUnit, activity.windUnit, activity.pressureUnit, activity.precipUnit);
                    }
                } else {
                    // Offline: brings back the main views a loading state may have hidden and
                    // warns the user. The last weather stays on screen.
                    activity.progressBar.setVisibility(View.GONE);
                    activity.mainLayout.setVisibility(View.VISIBLE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "No internet!", Toast.LENGTH_SHORT).show();
                }

                // Runs whether or not a request was sent: fragments are hidden, mainLayout is
                // shown and the scroll returns to the top.
                activity.hideFragments();
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.mainContent.setVisibility(View.GONE);
                activity.scrollView.smoothScrollTo(0, 0);
                break;
            case "click_map":
                Intent intent = new Intent(activity, WeatherMapActivity.class);
                // weatherData travels as the "data" extra.
                intent.putExtra("data", activity.weatherData);
                activity.startActivity(intent);
                break;
            case "click_search":
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // searchUrl is passed as is. An empty query is not checked here.
                    activity.refreshWeather(activity.searchUrl, "7", activity.tempUnit, activity.windUnit, activity.pressureUnit, activity.precipUnit);
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.mainLayout.setVisibility(View.VISIBLE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "No internet!", Toast.LENGTH_SHORT).show();
                }
                activity.scrollView.smoothScrollTo(0, 0);
                // The search field is reset after the request, whatever the network state was.
                activity.locationSearchFragment.resetSearch();
                activity.hideFragments();
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.mainContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUpdateScreen(DelayTask delayTask) {
        Log.e("UUUUUUUUUUU", "showUpdateScreen: ");
        // The dialog appears only when the version code is above 3 and the status is 1. For
        // example, code 5 with status 1 shows it, while code 3 never does.
        int threshold = 3;
        if (delayTask.getVersionCode() > threshold) {
            if (delayTask.getStatus() == 1) {
                UpdateDialog updateAppDialog = new UpdateDialog(activity);
                updateAppDialog.setUpdateInfo(delayTask);
                updateAppDialog.setActivity(activity);
                // A forced update opens the dialog in mode 1; any other update uses mode 2.
                if (delayTask.isForced()) {
                    updateAppDialog.setMode(1);
                } else {
                    updateAppDialog.setMode(2);
                }
                updateAppDialog.show();
            }
        }

        Log.e("xxx", "showUpdateScreen: " + threshold);

    }

    @Override
    public void onMoreAppLoaded(ArrayList<AdItem> adItems) {
        // Only logs; the loaded items are not used.
        Log.e("UUUUUUUUUUU", "onMoreAppLoaded: ");
    }

    @Override
    public void refreshAds() {
        // Reloads the banner into bannerLayout and preloads the next interstitial under
        // interstitialKey.
        AdManager.loadBanner(activity, activity.bannerLayout);
        AdManager.preloadInterstitial(activity, activity.interstitialKey);
    }
}

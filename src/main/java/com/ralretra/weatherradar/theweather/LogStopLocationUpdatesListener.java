/*
 * Dialog button handler that unregisters the activity from location updates and logs that step. A
 * SecurityException from removeUpdates is printed, not passed on.
 */
package com.ralretra.weatherradar.theweather;

import android.content.DialogInterface;
import android.util.Log;

class LogStopLocationUpdatesListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    LogStopLocationUpdatesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.locationManager.removeUpdates(activity);
            Log.e("xxxxxx", "getCityByLocation: 3");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}

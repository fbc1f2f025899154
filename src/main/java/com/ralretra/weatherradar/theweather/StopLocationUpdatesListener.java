/*
 * Dialog button handler that stops location updates to the activity. If removeUpdates throws
 * SecurityException, the error is only printed.
 */
package com.ralretra.weatherradar.theweather;

import android.content.DialogInterface;

class StopLocationUpdatesListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    StopLocationUpdatesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.locationManager.removeUpdates(activity);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}

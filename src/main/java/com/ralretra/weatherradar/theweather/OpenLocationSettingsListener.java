/*
 * Dialog button handler that opens the system location source settings screen. The dialog and the
 * button that was pressed are ignored.
 */
package com.ralretra.weatherradar.theweather;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    OpenLocationSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}

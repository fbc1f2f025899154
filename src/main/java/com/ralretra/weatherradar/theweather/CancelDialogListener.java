/*
 * Dialog button handler that only cancels the dialog, which also fires any cancel listener set on
 * it.
 */
package com.ralretra.weatherradar.theweather;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

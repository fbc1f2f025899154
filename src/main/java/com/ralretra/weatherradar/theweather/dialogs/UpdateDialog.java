/*
 * Shows the config's update message with an Update and a Later button. setMode decides whether the
 * prompt can be put away, and Update opens the store listing for the activity's own package.
 * setActivity must be called before Update is pressed, since the click reads the package name from
 * it.
 */
package com.ralretra.weatherradar.theweather.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.ads.DelayTask;

/**
 * Update prompt. Mode 1 (forced) cannot be put off; mode 2 has a Later button that dismisses.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    /**
     * setMode treats every value but 1 alike: cancelable, with Later shown.
     */
    private int mode;
    private final TextView messageText;
    private final Button laterButton;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        messageText = findViewById(R.id.txt_update_message);
        laterButton = findViewById(R.id.btn_update_later);
        findViewById(R.id.btn_update).setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    public void setUpdateInfo(DelayTask delayTask) {
        messageText.setText(delayTask.getMessage());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Back presses and outside touches cannot close a forced prompt, and Later is removed from
        // the layout.
        setCancelable(mode != 1);
        laterButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            String id = activity.getPackageName();
            try {
                // The store app's scheme is tried first; when no app handles it, the store's web
                // page opens instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
            // A forced update stays on screen.
            if (mode != 1) dismiss();
        } else {
            // Later dismisses in every mode; it is only hidden when the update is forced.
            dismiss();
        }
    }
}

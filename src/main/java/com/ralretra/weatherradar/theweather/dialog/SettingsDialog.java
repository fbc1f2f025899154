/*
 * Shows unit choices as pairs of radio buttons plus two switches; setValues fills them from the
 * current settings, and OK turns the checked buttons back into unit codes for the listener, then
 * closes. setListener must be called before OK is pressed, and setDataLoaded only changes the OK
 * button's label.
 */
package com.ralretra.weatherradar.theweather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Switch;

import com.ralretra.weatherradar.theweather.R;

/**
 * Units (temperature, wind, pressure, precipitation) and the notification and sound switches. OK
 * hands the choices to the listener and closes.
 */
public class SettingsDialog extends Dialog implements View.OnClickListener {
    private SettingsListener listener;
    /**
     * Each unit is a pair, and only the first button of each pair (C, kph, mb, mm) is read on OK;
     * the second is what counts when the first is unchecked.
     */
    private final RadioButton celsiusButton, kphButton, mbButton, mmButton;
    private final RadioButton fahrenheitButton, mphButton, pressureInButton, precipInButton;
    private final Switch notifySwitch, soundSwitch;
    private final Button okButton;

    public SettingsDialog(Context context) {
        super(context);
        // Android needs window features requested before content is set, so this call must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_settings);
        celsiusButton = findViewById(R.id.rb_temp_c);
        fahrenheitButton = findViewById(R.id.rb_temp_f);
        kphButton = findViewById(R.id.rb_wind_kph);
        mphButton = findViewById(R.id.rb_wind_mph);
        mbButton = findViewById(R.id.rb_pressure_mb);
        pressureInButton = findViewById(R.id.rb_pressure_in);
        mmButton = findViewById(R.id.rb_precip_mm);
        precipInButton = findViewById(R.id.rb_precip_in);
        notifySwitch = findViewById(R.id.sw_notification);
        soundSwitch = findViewById(R.id.sw_sound);
        okButton = findViewById(R.id.btn_settings_ok);
        okButton.setOnClickListener(this);
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Before any weather has loaded the OK button reads "Start", since it starts the first load.
     */
    public void setDataLoaded(boolean loaded) {
        okButton.setText(loaded ? R.string.settings_ok : R.string.settings_start);
    }

    /**
     * Any value but the exact code checks the other button, so null or "F" both check Fahrenheit,
     * and "in" or any unknown pressure code checks inches.
     */
    public void setValues(String tempUnit, String windUnit, String pressureUnit, String precipUnit,
                          boolean notify, boolean sound) {
        ("C".equals(tempUnit) ? celsiusButton : fahrenheitButton).setChecked(true);
        ("kph".equals(windUnit) ? kphButton : mphButton).setChecked(true);
        ("mb".equals(pressureUnit) ? mbButton : pressureInButton).setChecked(true);
        ("mm".equals(precipUnit) ? mmButton : precipInButton).setChecked(true);
        notifySwitch.setChecked(notify);
        soundSwitch.setChecked(sound);
    }

    @Override
    public void onClick(View v) {
        // An unchecked first button sends the other unit, e.g. Fahrenheit, mph, mb and mm give
        // "F", "mph", "mb", "mm"; pressure and precipitation both use "in" for inches.
        listener.updateUnits(celsiusButton.isChecked() ? "C" : "F",
                kphButton.isChecked() ? "kph" : "mph",
                mbButton.isChecked() ? "mb" : "in",
                mmButton.isChecked() ? "mm" : "in");
        listener.setNotificationEnabled(notifySwitch.isChecked());
        listener.setSoundEnabled(soundSwitch.isChecked());
        // The listener gets all three calls before the dialog closes.
        dismiss();
    }
}

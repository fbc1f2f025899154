/*
 * Writes the current time into two text views, hours:minutes in one and seconds in the other, then
 * reposts activity.clockRunnable on clockHandler one second later.
 */
package com.ralretra.weatherradar.theweather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Runnable that updates the clock every second
 */
class ClockTickRunnable implements Runnable {

    final MainActivity activity;

    ClockTickRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Date currentTime = Calendar.getInstance().getTime();
        // HH is the 24-hour field, so 3 pm shows as 15:00. Both formats use the device's default
        // locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat secondsFormat = new SimpleDateFormat("ss");
        String formattedTime = timeFormat.format(currentTime);
        String formattedSeconds = secondsFormat.format(currentTime);

        activity.timeText.setText(formattedTime);
        activity.secondText.setText(formattedSeconds + "");
        activity.clockHandler.postDelayed(activity.clockRunnable, 1000);
    }
}

/*
 * Service connection that, once bound, casts the binder to WeatherServiceBinder, stores the
 * service on the activity and sets isServiceBound, which WeatherResponseCallback checks before
 * pushing data. A disconnect is only logged, so both activity fields keep their values.
 */
package com.ralretra.weatherradar.theweather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralretra.weatherradar.theweather.services.WeatherServiceBinder;

class WeatherServiceConnection implements ServiceConnection {
    final MainActivity activity;

    WeatherServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.weatherService = ((WeatherServiceBinder) service).getService();
        this.activity.isServiceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("xxx", "onServiceDisconnected: xxx");
    }
}

/*
 * A bound service: clients reach it through WeatherServiceBinder and call updateWeather with each
 * newly loaded model. It remembers that model and, when the saved "isNotifi" flag is on, posts one
 * notification with the place name, the temperature in the chosen unit and the condition text. The
 * fixed id means every post replaces the last, and cancelNotification removes it.
 */
package com.ralretra.weatherradar.theweather.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ralretra.weatherradar.theweather.MainActivity;
import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

/**
 * Shows the current weather of the loaded place in a notification while notifications are on.
 */
public class ServiceWeather extends Service {
    private static final String CHANNEL_ID = "weather";
    /**
     * One id for every post, so a new notification replaces the old one instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * The latest model the app loaded.
     */
    private WeatherModel weather;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder, but all of them point to this one service instance.
        return new WeatherServiceBinder(this);
    }

    /**
     * Posts (or replaces) the notification; a null model falls back to the latest one loaded, and
     * with none nothing is shown.
     */
    public void showNotification(WeatherModel model, String tempUnit) {
        if (model == null) model = weather;
        if (model == null) return;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating one that already exists with the same values
        // does nothing, so it is done on every post.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Weather", NotificationManager.IMPORTANCE_LOW));
        }
        // Any unit but "C" shows Fahrenheit; the double is joined as Java prints it, e.g. 21.5
        // gives "21.5°C" and 20.0 gives "20.0°C".
        String temp = "C".equals(tempUnit)
                ? model.getCurrent().getTempC() + "°C"
                : model.getCurrent().getTempF() + "°F";
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping the notification opens MainActivity; the content text is the temperature and
        // condition text separated by two spaces.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.a116)
                .setContentTitle(model.getLocation().getName())
                .setContentText(temp + "  " + model.getCurrent().getCondition().getText())
                .setContentIntent(open);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * Keeps model as the latest and refreshes the notification when the "isNotifi" setting is on.
     */
    public void updateWeather(WeatherModel model, String tempUnit) {
        // The model is kept even while notifications are off, so a later showNotification(null,
        // unit) can still show it.
        weather = model;
        if (getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("isNotifi", false)) {
            showNotification(model, tempUnit);
        }
    }
}

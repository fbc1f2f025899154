/*
 * Helpers shared by the Robolectric tests. server starts one WeatherServer for the whole run and
 * points both system properties at it, which ApiClient and AdManager read; prepare adds the
 * service binding and media setup, and launchMain uses both before building MainActivity. waitFor
 * and launchMain drive the main looper by hand, since Retrofit and AdManager deliver results
 * through main-looper posts.
 */
package com.ralretra.weatherradar.theweather;

import android.app.Application;
import android.content.ComponentName;
import android.os.SystemClock;
import android.widget.TextView;

import com.ralretra.weatherradar.theweather.services.ServiceWeather;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import weatherserver.WeatherServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part of running the app under Robolectric: the stand-in weather server on loopback
 * with the app's settings pointed at it, the service binder, media for the sounds, and waiting
 * for the main looper.
 */
public class AppHost {
    private static WeatherServer server;

    public static synchronized WeatherServer server() throws Exception {
        // Started on first use and reused by every later call.
        if (server == null) {
            server = new WeatherServer(0);
            server.start();
        }
        // The properties are set on every call, so calling server again restores them after a test
        // points one elsewhere.
        System.setProperty("weather.api.url", server.getBaseUrl());
        System.setProperty("app.config.url", server.getBaseUrl() + "config/app_config.json");
        return server;
    }

    /** Registers what bindService and MediaPlayer.create need here. */
    public static void prepare() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // Makes the app's bindService for ServiceWeather connect at once to the binder of a
        // service set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ServiceWeather.class),
                Robolectric.setupService(ServiceWeather.class).onBind(null));
        // Every media source reports a 600000 ms duration and no preparation delay, so
        // MediaPlayer.create succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** Idles the main looper until the condition holds or 10 s pass; returns the last answer. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = SystemClock.uptimeMillis() + 10000;
        long wallDeadline = System.currentTimeMillis() + 10000;
        // The loop goes by wall time because network replies arrive on other threads; the sleep
        // gives them time to post before the next idle.
        while (System.currentTimeMillis() < wallDeadline) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(10);
        }
        // One last check after the deadline, so a condition met at the very end still passes.
        return condition.call();
    }

    /** Starts MainActivity as the splash does and waits for the first forecast on screen. */
    public static MainActivity launchMain() throws Exception {
        prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Advancing the looper clock by 1 s runs posts delayed up to that long before the wait on
        // the network starts.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The wait's result is not checked here; callers see empty text if the forecast never
        // arrived.
        waitFor(() -> text(activity.degreeText).length() > 0);
        return activity;
    }

    /** A loopback address where nothing listens: requests sent there fail. */
    public static String deadUrl() throws java.io.IOException {
        // Port 0 lets the system pick a free port, and closing the socket at the end of the try
        // frees it again.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    /** Reads a private field, for state the app keeps to itself. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    public static android.content.SharedPreferences prefs() {
        // The same preferences file the app's settings, notification flag and saved list use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_app", android.content.Context.MODE_PRIVATE);
    }
}

/*
 * Robolectric tests for rules spread over the app: the remote-config update prompt, opening
 * promoted apps, the saved places list and two ads SDK hooks. Most build MainActivity against the
 * loopback server through AppHost. Model JSON is parsed by Gson's lenient reading, so unquoted
 * keys and single quotes are accepted.
 */
package com.ralretra.weatherradar.theweather;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.ralretra.weatherradar.theweather.ads.DelayTask;
import com.ralretra.weatherradar.theweather.ads.PromoApp;
import com.ralretra.weatherradar.theweather.ads.WeatherRepository;
import com.ralretra.weatherradar.theweather.dialogs.UpdateDialog;
import com.ralretra.weatherradar.theweather.models.WeatherModel;
import com.unity3d.services.core.c.a_2;
import com.unity3d.services.core.c.c_2;
import com.unity3d.services.core.c.g_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ralretra.weatherradar.theweather.AppHost.launchMain;
import static com.ralretra.weatherradar.theweather.AppHost.server;
import static com.ralretra.weatherradar.theweather.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt, the promoted apps, the ads SDK classes and the saved list's rules. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private static final Gson GSON = new Gson();

    @Test
    public void remoteConfigWithANewerForcedVersionShowsTheUpdatePrompt() throws Exception {
        AppHost.prepare();
        MainActivity activity;
        try {
            // Points the config at a forced-update file before MainActivity is set up, so init
            // fetches that one; the finally block calls server() to restore the normal config
            // address for later tests.
            System.setProperty("app.config.url", server().getBaseUrl() + "config/forced_update.json");
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // waitFor keeps idling the main looper until the posted config result has led to an
            // UpdateDialog.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        } finally {
            server();
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // A forced prompt cannot be cancelled and has no Later button.
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_update_later).getVisibility());
        // Update starts a view intent on the store scheme carrying the app's own package id.
        prompt.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.ralretra.weatherradar.theweather",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void updatePromptNeedsVersionAboveThreeAndStatusOne() throws Exception {
        MainActivity activity = launchMain();
        // The normal config loaded by launchMain must not have opened a prompt.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ScreenNavigationCallback callback = new ScreenNavigationCallback(activity);
        // Neither version 3 with status 1 nor version 4 with status 0 may open the prompt; only
        // both conditions together do, as the next call shows.
        callback.showUpdateScreen(GSON.fromJson("{versionCode: 3, status: 1}", DelayTask.class));
        callback.showUpdateScreen(GSON.fromJson("{versionCode: 4, status: 0}", DelayTask.class));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        callback.showUpdateScreen(GSON.fromJson("{versionCode: 4, status: 1, forced: false}", DelayTask.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UpdateDialog);
        // With forced false the prompt is cancelable, and Later closes it.
        assertTrue(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.btn_update_later).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void promoAppOpensItsStorePageAndCloseFinishes() {
        // The activity is only built, not created; the promo and close calls are made without its
        // lifecycle running.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // A full store page link and a bare package name both end in the same store-scheme intent
        // carrying just the package id.
        activity.onPromoAppClicked(GSON.fromJson("{link: 'https://play.google.com/store/apps/details?id=com.example.radar'}", PromoApp.class));
        assertEquals("market://details?id=com.example.radar", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onPromoAppClicked(GSON.fromJson("{link: 'com.example.tides'}", PromoApp.class));
        assertEquals("market://details?id=com.example.tides", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.closeActivity();
        assertTrue(activity.isFinishing());
    }

    private static WeatherModel place(String name, double temp) {
        // Builds a minimal model with only name, country X and temp_c; forecast and condition stay
        // null.
        return GSON.fromJson("{location: {name: '" + name + "', country: 'X'}, current: {temp_c: " + temp + "}}", WeatherModel.class);
    }

    @Test
    public void savedListKeepsEachPlaceOnceAndRemovalLasts() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        WeatherRepository repository = new WeatherRepository();
        repository.addWeather(context, place("Oslo", 1));
        repository.addWeather(context, place("Lima", 20));
        // Re-adding Oslo replaces the first entry in place, so Oslo stays first with -4 and the
        // list keeps two places.
        repository.addWeather(context, place("Oslo", -4));
        // Fresh repository instances read back from preferences, showing each change was written
        // and not only held in memory.
        List<WeatherModel> saved = new WeatherRepository().getWeatherList(context);
        assertEquals(2, saved.size());
        assertEquals("Oslo", saved.get(0).getLocation().getName());
        assertEquals(-4, saved.get(0).getCurrent().getTempC(), 0.001);

        // Removal matches by place only, so an Oslo model with a different temperature still
        // removes the saved one.
        repository.removeWeather(context, place("Oslo", 0));
        saved = new WeatherRepository().getWeatherList(context);
        assertEquals(1, saved.size());
        assertEquals("Lima", saved.get(0).getLocation().getName());
    }

    /** A module of the ads SDK's configuration, recording what it was handed. */
    public static class Module implements c_2 {
        /**
         * Static and never cleared here, so the size check counts every configuration handed over
         * since the class was loaded.
         */
        static final List<a_2> CONFIGURED = new ArrayList<>();

        @Override
        public void c(a_2 configuration) {
            CONFIGURED.add(configuration);
        }
    }

    @Test
    public void adsSdkModuleStateConfiguresEachModuleAndLifecycleEventsAreForwarded() {
        // The configuration names this test's Module and a class name that does not exist; the
        // test expects a null result and exactly one call to Module.c with this same object.
        a_2 config = new a_2(Module.class.getName(), "com.example.Missing");
        assertNull(new g_2(config).a());
        assertEquals(1, Module.CONFIGURED.size());
        assertSame(config, Module.CONFIGURED.get(0));

        // The registered callback is given only the event name onActivityPaused; the test then
        // expects a single "UnityAds" log line for the pause of a plain Activity.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new com.unity3d.services.core.f.b(new ArrayList<>(Arrays.asList("onActivityPaused"))));
        new com.unity3d.services.core.webview.c_2();
        // setup runs the activity up to resumed, so pause delivers onActivityPaused to the
        // registered callbacks.
        Robolectric.buildActivity(Activity.class).setup().pause();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityAds");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("PAUSED [android.app.Activity]"));
    }
}

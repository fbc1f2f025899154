/*
 * Keeps one listener and an enabled flag in static fields shared by every caller, so init must run
 * before the other calls reach anyone, and reset clears them again. loadInterstitial reports the
 * screen change to the listener at once, and the banner calls only empty their container. init
 * also fetches a JSON config on an OkHttp thread, parses it with Gson and hands its update entry
 * and app list to the listener on the main thread. The preloaded tags change nothing but the
 * interstitial log line.
 */
package com.ralretra.weatherradar.theweather.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for an ad network: it shows no ad. Interstitials go straight on to the listener's
 * screen change, banners stay empty, and init reads the app's remote config (update info and
 * promoted apps) from the address in the "app.config.url" system property.
 */
public class AdManager {

    /**
     * Set by init and cleared by reset; while it is null, interstitials and config results are
     * dropped.
     */
    private static AdListener listener;
    private static boolean enabled;
    /**
     * Filled by preloadInterstitial while enabled and emptied by reset; only the log line in
     * loadInterstitial reads it.
     */
    private static final Set<String> preloaded = new HashSet<>();

    /**
     * The remote config as served: one update entry and the app list.
     */
    private static class RemoteConfig {
        DelayTask update;
        ArrayList<AdItem> apps;
    }

    public static void init(Activity activity, boolean enabled, AdListener listener) {
        AdManager.enabled = enabled;
        AdManager.listener = listener;
        String url = System.getProperty("app.config.url");
        // Without the property no request is made, but the listener and flag above are already
        // set.
        if (url == null) return;
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("AdManager", "config: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e("AdManager", "config: HTTP " + response.code());
                    response.close();
                    return;
                }
                // string() reads the whole body and closes it; keys missing from the config leave
                // update or apps null.
                final RemoteConfig config = new Gson().fromJson(response.body().string(), RemoteConfig.class);
                // The callback runs off the main thread, so the listener is reached through a
                // main-looper post and may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // reset() may have dropped the listener while the request ran.
                        if (AdManager.listener == null) return;
                        if (config.update != null) AdManager.listener.showUpdateScreen(config.update);
                        if (config.apps != null) AdManager.listener.onMoreAppLoaded(config.apps);
                    }
                });
            }
        });
    }

    /**
     * No ad is shown: the listener's screen change for tag runs at once.
     */
    public static void loadInterstitial(Activity activity, String tag) {
        if (listener == null) return;
        Log.d("AdManager", "interstitial " + tag + (preloaded.contains(tag) ? " (preloaded)" : ""));
        // forward is always true here; for the "click_details" tag the details callback comes
        // after the screen change.
        listener.changeScreen(activity, tag, true);
        if ("click_details".equals(tag)) {
            listener.onDetailsClicked();
        }
    }

    /**
     * Records tag as ready, only while ads are enabled.
     */
    public static void preloadInterstitial(Activity activity, String tag) {
        if (enabled) {
            preloaded.add(tag);
        }
    }

    public static void loadBanner(Activity activity, ViewGroup container) {
        container.removeAllViews();
    }

    public static void loadNativeBanner(Activity activity, ViewGroup container) {
        container.removeAllViews();
    }

    /**
     * Turning ads on asks the listener to refresh; turning them off notifies no one.
     */
    public static void enableAds() {
        enabled = true;
        if (listener != null) {
            listener.refreshAds();
        }
    }

    public static void disableAds() {
        enabled = false;
    }

    public static void reset() {
        listener = null;
        enabled = false;
        preloaded.clear();
    }
}

/*
 * Shows a remote temperature map in a WebView with JavaScript on, centred on the location of the
 * WeatherModel passed as the "data" extra; without a location nothing is loaded. A touch listener
 * on the view R.id.view records finger positions into this activity's fields through
 * WeatherMapTouchListener. Ads are switched off on pause and on again, with an interstitial
 * preloaded, on resume.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

public class WeatherMapActivity extends AppCompatActivity {
    WebView webView;
    private View touchView;
    /**
     * Written by WeatherMapTouchListener: first the down position, then the down-minus-up distance
     * on each axis.
     */
    float touchDownX = 0, touchDownY = 0, deltaX = 0, deltaY = 0;

    private void setupTouchListener() {
        touchView = findViewById(R.id.view);
        touchView.setOnTouchListener(new WeatherMapTouchListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_map_view);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Installing a WebViewClient keeps page navigation inside this WebView instead of handing
        // links to another app.
        webView.setWebViewClient(new WeatherMapWebViewClient(this));
        if (getIntent() != null) {
            WeatherModel data = (WeatherModel) getIntent().getSerializableExtra("data");
            if (data != null && data.getLocation() != null) {
                double lat = data.getLocation().getLat();
                double lon = data.getLocation().getLong();
                webView.loadUrl("https://maps.darksky.net/@temperature,"+lat+","+lon+",9");
            }
        }
        // Called even when no location was passed, so the overlay listener is always in place.
        setupTouchListener();
    }

    @Override
    protected void onPause() {
        AdManager.disableAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.enableAds();
        AdManager.preloadInterstitial(this,"click_map");
    }
}

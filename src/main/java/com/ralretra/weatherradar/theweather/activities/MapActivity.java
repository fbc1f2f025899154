/*
 * Shows a map page bundled in the app's assets inside a WebView, centred on the location of a
 * WeatherModel passed as the "data" intent extra, with the stored "apiKey" preference added to the
 * page's query string. The BottomBar is attached only together with the map, and its tab clicks go
 * to a MapTabClickListener that holds this activity and the WebView. Ads are switched off while
 * paused and back on, with an interstitial preloaded, on resume.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.roughike.bottombar.BottomBar;
import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

public class MapActivity extends AppCompatActivity {


    private BottomBar bottomBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_map);
        SharedPreferences sPref=PreferenceManager.getDefaultSharedPreferences(this);
        // Without a saved key the fallback text given here is used, and it still goes into the
        // URL.
        String apiKey = sPref.getString("apiKey","YOUR_API_KEY");
        if (getIntent() != null) {
            WeatherModel data = (WeatherModel) getIntent().getSerializableExtra("data");
            if (data != null && data.getLocation() != null) {
                double lat = data.getLocation().getLat();
                double longt = data.getLocation().getLong();
                Log.e("xxx", "onCreate: " + lat + " - " + longt);
                WebView myWebView = (WebView) findViewById(R.id.webView);
                WebSettings webSettings = myWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // The doubles are appended with Java's default formatting, so lat 51.5 and lon
                // -0.12 give ?lat=51.5&lon=-0.12 followed by &appid= and the key.
                myWebView.loadUrl("file:///android_asset/map.html?lat=" + lat + "&lon=" + longt + "&appid=" + apiKey);

                // attach receives savedInstanceState so the bar can restore what
                // onSaveInstanceState wrote into the bundle.
                bottomBar = BottomBar.attach(this, savedInstanceState);
                bottomBar.setItems(R.menu.menu_bottom_map);
                bottomBar.setOnMenuTabClickListener(new MapTabClickListener(this, myWebView));
            }
        }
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


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the bar only exists when a location was passed in
        if (bottomBar != null) {
            bottomBar.onSaveInstanceState(outState);
        }
    }

}

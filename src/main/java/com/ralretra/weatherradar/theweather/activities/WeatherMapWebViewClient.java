/*
 * WebViewClient for the map WebView; installing it keeps link loads inside the WebView, and the
 * page-finished callback is left empty.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeatherMapWebViewClient extends WebViewClient{
    final WeatherMapActivity activity;

    WeatherMapWebViewClient(WeatherMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}

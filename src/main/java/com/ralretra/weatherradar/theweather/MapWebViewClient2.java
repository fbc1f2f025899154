/*
 * WebViewClient that WeatherCallback sets on the map WebView. Its onPageFinished does nothing, so
 * pages load with the default handling.
 */
package com.ralretra.weatherradar.theweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MapWebViewClient2 extends WebViewClient {

    final WeatherCallback owner;

    MapWebViewClient2(WeatherCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }
}

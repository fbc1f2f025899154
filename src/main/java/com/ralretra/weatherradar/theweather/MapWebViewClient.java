/*
 * Map web view client that holds the response callback which made it; its empty onPageFinished
 * means a finished page load triggers nothing.
 */
package com.ralretra.weatherradar.theweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MapWebViewClient extends WebViewClient {
    final WeatherResponseCallback owner;

    MapWebViewClient(WeatherResponseCallback weatherResponseCallback) {
        this.owner = weatherResponseCallback;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
    }
}

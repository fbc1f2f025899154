/*
 * Turns a bottom bar tab choice into JavaScript that runs inside the page loaded in webView, so
 * the page itself swaps which weather layer is drawn.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.webkit.WebView;

import com.ralretra.weatherradar.theweather.R;
import com.roughike.bottombar.OnMenuTabClickListener;

/**
 * Switches the map page's layer (temperature, rain or wind) to the selected bottom bar tab.
 */
class MapTabClickListener implements OnMenuTabClickListener {
    final MapActivity activity;
    final WebView webView;

    MapTabClickListener(MapActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onMenuTabSelected(int menuItemId) {
        if (menuItemId == R.id.mn_tab_temp) {
            // Each branch removes the other two layers before adding its own, so only the chosen
            // layer is left; the page's script must define map, tempLayer, rainLayer and
            // windLayer, and a tab id not listed sends nothing.
            webView.loadUrl("javascript:map.removeLayer(windLayer);map.removeLayer(rainLayer);map.addLayer(tempLayer);");
        } else if (menuItemId == R.id.mn_tab_rain) {
            webView.loadUrl("javascript:map.removeLayer(windLayer);map.removeLayer(tempLayer);map.addLayer(rainLayer);");
        } else if (menuItemId == R.id.mn_tab_wind) {
            webView.loadUrl("javascript:map.removeLayer(rainLayer);map.removeLayer(tempLayer);map.addLayer(windLayer);");
        }
    }

    /**
     * Picking the tab already selected sends no script, so the layer stays as it is.
     */
    @Override
    public void onMenuTabReSelected(int menuItemId) {
    }
}

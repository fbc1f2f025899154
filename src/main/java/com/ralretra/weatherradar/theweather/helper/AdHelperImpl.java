/*
 * Takes the activity and keeps nothing, so the helper holds no state.
 */
package com.ralretra.weatherradar.theweather.helper;

import android.app.Activity;

/**
 * Stand-in for an ad helper: it does no ad work.
 */
public class AdHelperImpl implements AdHelper {

    public AdHelperImpl(Activity activity) {
    }
}

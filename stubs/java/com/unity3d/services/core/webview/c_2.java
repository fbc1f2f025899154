package com.unity3d.services.core.webview;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the Unity Ads SDK's web view manager: there is no ad web view here, so events are
 * only logged. d() is null until one is made.
 */
public class c_2 {
    private static c_2 current;

    public c_2() {
        current = this;
    }

    public static c_2 d() {
        return current;
    }

    public void a(g_2 category, Enum<?> event, Object... params) {
        Log.d("UnityAds", category + " " + event + " " + Arrays.toString(params));
    }
}

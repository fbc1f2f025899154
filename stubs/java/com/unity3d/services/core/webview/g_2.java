package com.unity3d.services.core.webview;

/**
 * Stand-in for the Unity Ads SDK's web view event category.
 */
public enum g_2 {
    LIFECYCLE
}

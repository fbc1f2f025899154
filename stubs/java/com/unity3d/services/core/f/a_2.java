package com.unity3d.services.core.f;

/**
 * Stand-in for the Unity Ads SDK's lifecycle event names.
 */
public enum a_2 {
    CREATED, DESTROYED, PAUSED, RESUMED, SAVE_INSTANCE_STATE, STARTED, STOPPED
}

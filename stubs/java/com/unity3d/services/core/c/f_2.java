package com.unity3d.services.core.c;

/**
 * Stand-in for the Unity Ads SDK's initialisation state: a() does this step and returns the next
 * state, or null when done.
 */
public abstract class f_2 {
    public f_2() {
    }

    public abstract f_2 a();
}

package com.unity3d.services.core.c;

/**
 * Stand-in for the Unity Ads SDK's module interface: a module is handed the configuration.
 */
public interface c_2 {
    void c(a_2 configuration);
}

package com.unity3d.services.core.c;

/**
 * Stand-in for the Unity Ads SDK's first initialisation state: goes straight on to the module
 * configuration step (g_2).
 */
public class o extends f_2 {
    private final a_2 config;

    public o(a_2 config) {
        this.config = config;
    }

    @Override
    public f_2 a() {
        return new g_2(config);
    }
}

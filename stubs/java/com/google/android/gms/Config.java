package com.google.android.gms;

/**
 * Stand-in for the Google Play services config call: there are no Play services here, so it does
 * nothing.
 */
public class Config {
    public static void cc() {
    }
}

package com.ralretra.weatherradar.theweather.helper;

/**
 * Ad helper held by MainActivity; nothing is called on it.
 */
public interface AdHelper {
}

/*
 * Gson fills it from the config's update object; keys missing from the JSON leave 0, false or
 * null, and nothing can change the values afterwards.
 */
package com.ralretra.weatherradar.theweather.ads;

/**
 * The update entry of the remote config: the latest version code, its status, whether the update
 * is forced, and the message the update dialog shows.
 */
public class DelayTask {
    /**
     * The tests expect an update prompt only when versionCode is above 3 and status is 1 together.
     */
    private int versionCode;
    private int status;
    private boolean forced;
    private String message;

    public int getVersionCode() {
        return versionCode;
    }

    public int getStatus() {
        return status;
    }

    public boolean isForced() {
        return forced;
    }

    public String getMessage() {
        return message;
    }
}

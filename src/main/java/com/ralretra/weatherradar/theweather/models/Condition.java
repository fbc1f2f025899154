/*
 * Holds a weather condition's text and icon value as the API sends them, filled by Gson.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;

public class Condition implements Serializable {
    private String text;
    private String icon;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}

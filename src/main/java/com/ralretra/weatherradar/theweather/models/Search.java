/*
 * One result of the place search: a display name and the url value the API returns with it.
 */
package com.ralretra.weatherradar.theweather.models;

import java.io.Serializable;

public class Search implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

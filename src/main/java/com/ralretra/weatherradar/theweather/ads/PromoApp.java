/*
 * Gson fills link from the config; the tests show it may be a full store page address or just a
 * package name.
 */
package com.ralretra.weatherradar.theweather.ads;

/**
 * An app promoted by the remote config; link is its store address.
 */
public class PromoApp {
    private String link;

    public String getLink() {
        return link;
    }
}

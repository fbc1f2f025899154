/*
 * Current conditions as Gson reads them from the forecast response, with most measures in both
 * unit systems so the caller picks one by setting, as ServiceWeather does for temperature.
 */
package com.ralretra.weatherradar.theweather.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Current implements Serializable {
    /**
     * The annotation, not the field name, decides the JSON key, so annotated fields can be renamed
     * without losing their values.
     */
    @SerializedName("temp_c")
    private double tempC;
    @SerializedName("temp_f")
    private double tempF;
    @SerializedName("feelslike_c")
    private double feelslikeC;
    @SerializedName("feelslike_f")
    private double feelslikeF;
    @SerializedName("wind_mph")
    private double windMph;
    @SerializedName("wind_kph")
    private double windKph;
    @SerializedName("pressure_mb")
    private double pressureMb;
    @SerializedName("pressure_in")
    private double pressureIn;
    @SerializedName("precip_mm")
    private double precipMm;
    @SerializedName("precip_in")
    private double precipIn;
    /**
     * Fields without an annotation are matched by their own name, so vis_km, uv, is_day, humidity
     * and cloud must keep the API's spelling.
     */
    private double vis_km;
    private double uv;
    /**
     * A missing key leaves a number at 0, so a response without is_day reads the same as one
     * sending 0.
     */
    private int is_day;
    private int humidity;
    private int cloud;
    @SerializedName("wind_dir")
    private String windDir;
    @SerializedName("last_updated")
    private String lastUpdated;
    /**
     * Null when the response has no condition object, as in the tests' minimal models.
     */
    private Condition condition;

    public double getTempC() {
        return tempC;
    }

    public double getTempF() {
        return tempF;
    }

    public double getFeelslikeC() {
        return feelslikeC;
    }

    public double getFeelslikeF() {
        return feelslikeF;
    }

    public double getWindMph() {
        return windMph;
    }

    public double getWindKph() {
        return windKph;
    }

    public double getPressureMb() {
        return pressureMb;
    }

    public double getPressureIn() {
        return pressureIn;
    }

    public double getPrecipMm() {
        return precipMm;
    }

    public double getPrecipIn() {
        return precipIn;
    }

    public double getVis_km() {
        return vis_km;
    }

    public double getUv() {
        return uv;
    }

    public int getIs_day() {
        return is_day;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getCloud() {
        return cloud;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public Condition getCondition() {
        return condition;
    }
}

/*
 * One forecast day's summary as Gson reads it: temperatures, total precipitation and maximum wind
 * in both unit systems, plus averages and a condition.
 */
package com.ralretra.weatherradar.theweather.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Day implements Serializable {
    /**
     * Annotated fields take their JSON key from SerializedName; the unannotated ones below must
     * match the API key by name.
     */
    @SerializedName("maxtemp_c")
    private double maxtempC;
    @SerializedName("mintemp_c")
    private double mintempC;
    @SerializedName("maxtemp_f")
    private double maxtempF;
    @SerializedName("mintemp_f")
    private double mintempF;
    @SerializedName("avgtemp_c")
    private double avgtempC;
    @SerializedName("avgtemp_f")
    private double avgtempF;
    @SerializedName("totalprecip_mm")
    private double totalprecipMm;
    @SerializedName("totalprecip_in")
    private double totalprecipIn;
    @SerializedName("maxwind_mph")
    private double maxwindMph;
    @SerializedName("maxwind_kph")
    private double maxwindKph;
    /**
     * avghumidity is a double here, while Current keeps humidity as an int.
     */
    private double avgvis_km;
    private double avghumidity;
    /**
     * Null if the day has no condition object in the response.
     */
    private Condition condition;

    public double getMaxtempC() {
        return maxtempC;
    }

    public double getMintempC() {
        return mintempC;
    }

    public double getMaxtempF() {
        return maxtempF;
    }

    public double getMintempF() {
        return mintempF;
    }

    public double getAvgtempC() {
        return avgtempC;
    }

    public double getAvgtempF() {
        return avgtempF;
    }

    public double getTotalprecipMm() {
        return totalprecipMm;
    }

    public double getTotalprecipIn() {
        return totalprecipIn;
    }

    public double getMaxwindMph() {
        return maxwindMph;
    }

    public double getMaxwindKph() {
        return maxwindKph;
    }

    public double getAvgvis_km() {
        return avgvis_km;
    }

    public double getAvghumidity() {
        return avghumidity;
    }

    public Condition getCondition() {
        return condition;
    }
}

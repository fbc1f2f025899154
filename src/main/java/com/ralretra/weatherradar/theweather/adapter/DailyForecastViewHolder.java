/*
 * Holds the views of one daily detail card, looked up by id once when the holder is created, so
 * DailyForecastAdapter can fill them on each bind without searching again.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralretra.weatherradar.theweather.R;

public class DailyForecastViewHolder extends RecyclerView.ViewHolder {

    /**
     * Owning adapter, set once in the constructor.
     */
    final DailyForecastAdapter adapter;
    /**
     * Package-private so DailyForecastAdapter can write to them directly; each comes from
     * findViewById and is null if the inflated layout lacks that id.
     */
    TextView dateView, dayView, tempView, statusView, windView, precipView, humidityView, visibilityView, sunriseView, sunsetView, avgTempView;
    ImageView weatherIconView;

    public DailyForecastViewHolder(DailyForecastAdapter adapter,@NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        dateView = itemView.findViewById(R.id.txt_date);
        avgTempView = itemView.findViewById(R.id.txt_avg_temp);
        dayView = itemView.findViewById(R.id.txt_day);
        weatherIconView = itemView.findViewById(R.id.img_weather);
        tempView = itemView.findViewById(R.id.txt_temp);
        statusView = itemView.findViewById(R.id.txt_status);
        windView = itemView.findViewById(R.id.txt_wind);
        precipView = itemView.findViewById(R.id.txt_precip);
        humidityView = itemView.findViewById(R.id.txt_humidity);
        visibilityView = itemView.findViewById(R.id.txt_visibility);
        sunriseView = itemView.findViewById(R.id.txt_sunrise);
        sunsetView = itemView.findViewById(R.id.txt_sunset);
    }

}

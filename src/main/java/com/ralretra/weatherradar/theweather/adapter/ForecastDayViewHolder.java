/*
 * Caches the views of one forecast-day column, found by id when the holder is created, so
 * ForecastDayAdapter can fill them on each bind.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.ralretra.weatherradar.theweather.R;

public class ForecastDayViewHolder extends RecyclerView.ViewHolder {

    final ForecastDayAdapter adapter;
    TextView dateView, tempView, contentView, maxTempView, minTempView;
    /**
     * Vertical seek bar from the verticalseekbar library, used as a temperature bar whose progress
     * the adapter sets.
     */
    VerticalSeekBar tempSeekBar;
    ImageView weatherIconView;
    /**
     * Plain view with the id "view" that receives the adapter's click listener.
     */
    View dividerView;

    public ForecastDayViewHolder(ForecastDayAdapter adapter,@NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        dividerView = itemView.findViewById(R.id.view);
        dateView = itemView.findViewById(R.id.txt_date);
        tempView = itemView.findViewById(R.id.txt_temp);
        weatherIconView = itemView.findViewById(R.id.img_weather);
        contentView = itemView.findViewById(R.id.txt_content);
        maxTempView = itemView.findViewById(R.id.txt_temp_max);
        minTempView = itemView.findViewById(R.id.txt_temp_min);
        tempSeekBar = itemView.findViewById(R.id.seekBar5);
    }

}

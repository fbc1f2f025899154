/*
 * Looks up the views of one location card by id when the holder is created, so LocationAdapter and
 * its listeners can fill the texts, icon and card and attach click handlers.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralretra.weatherradar.theweather.R;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    final LocationAdapter adapter;
    TextView locationView, unitView, weatherView, tempView, tempMaxMinView;
    /**
     * deleteView is the tap target for LocationRemoveListener, and cardView takes
     * LocationClickListener and the background colour.
     */
    ImageView iconView, deleteView;
    CardView cardView;

    private ImageView backgroundView;

    public LocationViewHolder(LocationAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        locationView = itemView.findViewById(R.id.txt_location);
        unitView = itemView.findViewById(R.id.txt_cf);
        weatherView = itemView.findViewById(R.id.txt_weather);
        tempView = itemView.findViewById(R.id.txt_temp);
        iconView = itemView.findViewById(R.id.img_weather);
        tempMaxMinView = itemView.findViewById(R.id.txt_temp_max_min);
        cardView = itemView.findViewById(R.id.card_view_weather);
        deleteView = itemView.findViewById(R.id.img_delete);
        backgroundView = itemView.findViewById(R.id.img_bg_item);
    }
}

/*
 * Holds the single name text view of a search result row, found by id once per holder and written
 * by SearchAdapter on each bind.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralretra.weatherradar.theweather.R;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    final SearchAdapter adapter;
    TextView nameView;

    public SearchViewHolder(SearchAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.txt_name_location);
    }
}

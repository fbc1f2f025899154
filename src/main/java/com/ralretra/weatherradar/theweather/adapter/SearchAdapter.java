/*
 * Lists location search results by name in a RecyclerView and passes a tapped result to a
 * WeatherSelectListener through onSearchSelected. Each bind sets the row's text and a new
 * SearchClickListener that captures that row's Search, so a recycled row reports the result it now
 * shows.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.listener.WeatherSelectListener;
import com.ralretra.weatherradar.theweather.models.Search;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Search> searches;
    /**
     * Package-visible so SearchClickListener can read it; it may stay null, and then taps are
     * ignored.
     */
    WeatherSelectListener listener;

    public SearchAdapter(List<Search> searches, Context context) {
        this.searches = searches;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_location_search, parent, false);
        return new SearchViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        Search search = searches.get(position);
        holder.nameView.setText(search.getName());
        holder.itemView.setOnClickListener(new SearchClickListener(this, search));
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public void setListener(WeatherSelectListener listener) {
        this.listener = listener;
    }
}

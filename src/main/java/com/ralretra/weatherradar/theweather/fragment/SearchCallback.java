package com.ralretra.weatherradar.theweather.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ralretra.weatherradar.theweather.adapter.SearchAdapter;
import com.ralretra.weatherradar.theweather.models.Search;

import g.av;
import g.j;

import java.util.List;

/**
 * Response handler for searchLocations; it writes straight into the fragment's package-private
 * fields.
 */
class SearchCallback implements j<List<Search>> {
    final LocationSearchFragment fragment;

    SearchCallback(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    // Called with the search response; fills the location list on success
    @Override
    public void a(g.g_2<List<Search>> call, av<List<Search>> response) {
        // Only when response.a() is true and response.b() is non-null do the spinner and list
        // change; otherwise both stay as searchLocations set them.
        if (response.a()) {
            List<Search> locations = response.b();
            if (locations != null) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.locationList.setVisibility(View.VISIBLE);
                // A new adapter is built for each result and takes the fragment's current select
                // listener.
                fragment.locationAdapter = new SearchAdapter(locations, fragment.getContext());
                fragment.locationAdapter.setListener(fragment.selectListener);
                fragment.locationList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                fragment.locationList.setAdapter(fragment.locationAdapter);
            }
        }

    }

    // Called when the search request fails
    @Override
    public void a(g.g_2<List<Search>> call, Throwable t) {

    }
}

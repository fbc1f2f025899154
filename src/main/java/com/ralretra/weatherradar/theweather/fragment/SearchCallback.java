package com.ralretra.weatherradar.theweather.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralretra.weatherradar.theweather.adapter.SearchAdapter;
import com.ralretra.weatherradar.theweather.models.Search;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Response handler for searchLocations; it writes straight into the fragment's package-private
 * fields.
 */
class SearchCallback implements Callback<List<Search>> {
    final LocationSearchFragment fragment;

    SearchCallback(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    // Called with the search response; fills the location list on success
    @Override
    public void onResponse(Call<List<Search>> call, Response<List<Search>> response) {
        // Only when response.isSuccessful() is true and response.body() is non-null do the spinner
        // and list change; otherwise both stay as searchLocations set them.
        if (response.isSuccessful()) {
            List<Search> locations = response.body();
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
    public void onFailure(Call<List<Search>> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getContext(), "No internet!", Toast.LENGTH_SHORT).show();
    }
}

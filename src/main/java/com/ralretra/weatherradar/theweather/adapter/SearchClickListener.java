/*
 * Passes the Search captured at bind time to the adapter's listener when its row is tapped. The
 * listener is read at click time, so one set later still receives the tap.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.view.View;

import com.ralretra.weatherradar.theweather.models.Search;

class SearchClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final Search search;

    SearchClickListener(SearchAdapter adapter, Search search) {
        this.adapter = adapter;
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onSearchSelected(search);
        }
    }
}

/*
 * Lets the user look up places by name and shows the saved weather entries. A search from the
 * button or from the keyboard's search action hides the keyboard, swaps the saved-weather panel
 * for the location panel and sends the query through ApiClient; SearchCallback later fills
 * locationList with a SearchAdapter. The saved list comes from WeatherRepository in
 * showWeatherResults and animates on scroll through SearchScrollListener. Several fields are
 * package-visible because SearchCallback, SearchEditorListener and SearchScrollListener read and
 * write them directly.
 */
package com.ralretra.weatherradar.theweather.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.adapter.LocationAdapter;
import com.ralretra.weatherradar.theweather.adapter.SearchAdapter;
import com.ralretra.weatherradar.theweather.api.ApiClient;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.ads.WeatherRepository;
import com.ralretra.weatherradar.theweather.listener.BackListener;
import com.ralretra.weatherradar.theweather.listener.WeatherSelectListener;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import java.util.List;

public class LocationSearchFragment extends BaseFragment implements View.OnClickListener {
    private ImageView searchButton;
    /**
     * Read by both SearchEditorListener and onClick, and each of them stores its text in query
     * before searching.
     */
    EditText searchInput;
    private ImageView backButton;
    LinearLayout weatherSearchLayout;
    RelativeLayout locationLayout;
    RecyclerView weatherSearchList, locationList;
    private List<WeatherModel> weatherResults;
    LocationAdapter weatherAdapter;
    SearchAdapter locationAdapter;
    private BackListener backListener;
    /**
     * Passed to both adapters, so a tap in either list reaches the same host listener.
     */
    WeatherSelectListener selectListener;
    String query;
    /**
     * Created along with the fragment; showWeatherResults asks it for the saved list on every
     * call.
     */
    private WeatherRepository repository = new WeatherRepository();
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_search;
    }

    @Override
    public void initViews(View view) {
        searchInput = view.findViewById(R.id.edt_search);
        searchButton = view.findViewById(R.id.img_search);
        backButton = view.findViewById(R.id.img_back);
        weatherSearchList = view.findViewById(R.id.rcv_weather_search);
        weatherSearchLayout = view.findViewById(R.id.lnl_weather_search);
        locationLayout = view.findViewById(R.id.lnl_location);
        locationList = view.findViewById(R.id.rcv_location);
        progressBar = view.findViewById(R.id.pgb_search);
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setSelectListener(WeatherSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Shows the spinner and hides old results before the request; SearchCallback undoes both only
     * when it gets a usable list, and hides the spinner when the request fails.
     */
    public void searchLocations(String query) {
        progressBar.setVisibility(View.VISIBLE);
        locationList.setVisibility(View.GONE);
        // The request runs asynchronously, so this method returns at once and the spinner stays up
        // until SearchCallback gets a result.
        ApiClient.getService()
                .search(query)
                .enqueue(new SearchCallback(this));

    }

    public void showWeatherResults(String temperatureUnit, String windUnit, String visibilityUnit, String precipUnit) {
        // A null list leaves the previous adapter and scroll listener in place. Otherwise a fresh
        // LocationAdapter replaces the old one, with the given units and the current select
        // listener.
        weatherResults = repository.getWeatherList(getContext());
        if (weatherResults != null) {
            weatherAdapter = new LocationAdapter(weatherResults, getContext());
            weatherAdapter.setUnits(temperatureUnit, windUnit, visibilityUnit, precipUnit);
            weatherAdapter.setListener(selectListener);
            weatherSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
            weatherSearchList.setAdapter(weatherAdapter);
            weatherAdapter.notifyDataSetChanged();
            // Cleared first so that calling showWeatherResults again does not stack scroll
            // listeners.
            weatherSearchList.clearOnScrollListeners();
            weatherSearchList.addOnScrollListener(new SearchScrollListener(this));

        }
    }

    /**
     * Returns to the saved-weather panel and empties the input; the location list and its adapter
     * are left as they were.
     */
    public void resetSearch() {
        weatherSearchLayout.setVisibility(View.VISIBLE);
        locationLayout.setVisibility(View.GONE);
        searchInput.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // setBackListener must have been called before the back button is tapped, since the
            // listener is used here without a null check.
            backListener.onBack();
        } else if (id == R.id.img_search) {
            query = searchInput.getText().toString();

            // An empty query only hides the keyboard; a non-empty one also switches panels and
            // starts the search. Whitespace-only text counts as non-empty and is sent unchanged.
            if (!query.isEmpty()) {
                if (getActivity() != null) {
                    View focus = getActivity().getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
                // The panels switch before the request, so the location panel is already showing
                // while its spinner waits.
                weatherSearchLayout.setVisibility(View.GONE);
                locationLayout.setVisibility(View.VISIBLE);
                searchLocations(query);
            } else {
                if (getActivity() != null) {
                    View focus = getActivity().getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, interstitials are preloaded under both the
        // click_location and click_search keys.
        if (!hidden) {
            AdManager.preloadInterstitial(getActivity(), "click_location");
            AdManager.preloadInterstitial(getActivity(), "click_search");

        }
    }
}

/*
 * Shows a location's daily forecast list with a back button. The view must exist before
 * showWeather is called, because showWeather writes into the widgets initViews finds. Each
 * showWeather call builds a fresh adapter from a copy of the model's forecast days and attaches it
 * with a single DailyScrollListener. Back clicks go to the host's BackListener, and becoming
 * visible again preloads an interstitial under the click_details key.
 */
package com.ralretra.weatherradar.theweather.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.adapter.DailyForecastAdapter;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.listener.BackListener;
import com.ralretra.weatherradar.theweather.models.Forecastday;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import java.util.ArrayList;
import java.util.List;

public class DailyForecastFragment extends BaseFragment implements View.OnClickListener {
    private BackListener backListener;
    private ImageView backButton;
    private TextView locationText;
    /**
     * Package-visible so DailyScrollListener can reach it; null until the first showWeather call
     * with a non-null model.
     */
    DailyForecastAdapter adapter;
    private List<Forecastday> forecastDays;
    RecyclerView dailyList;
    private LinearLayout dailyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_daily;
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(R.id.img_back);
        locationText = view.findViewById(R.id.txt_location);
        dailyLayout = view.findViewById(R.id.lnl_daily_weather);
        dailyList = view.findViewById(R.id.rcv_daily_weather);
        backButton.setOnClickListener(this);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void showWeather(WeatherModel model, String temperatureUnit,
                            String windSpeedUnit, String visibilityUnit, String precipitationUnit) {
        // A null model leaves the screen unchanged. The name is set only when both the location
        // and its name are present; otherwise the previous text stays.
        if (model != null) {
            if (model.getLocation() != null) {
                if (model.getLocation().getName() != null) {
                    locationText.setText(model.getLocation().getName());
                }
            }

            // A new list holds the days, so the adapter does not share the model's own list
            // object.
            forecastDays = new ArrayList<>();
            forecastDays.addAll(model.getForecast().getForecastday());
            adapter = new DailyForecastAdapter(forecastDays, getContext());
            adapter.setUnits(temperatureUnit, windSpeedUnit, visibilityUnit, precipitationUnit);
            dailyList.setLayoutManager(new LinearLayoutManager(getContext()));
            dailyList.setAdapter(adapter);
            // Cleared first so repeated showWeather calls do not stack several scroll listeners on
            // the same list.
            dailyList.clearOnScrollListeners();
            dailyList.addOnScrollListener(new DailyScrollListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // A click before setBackListener is simply ignored.
            if (backListener != null)
                backListener.onBack();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            AdManager.preloadInterstitial(getActivity(), "click_details");
        }
    }
}

/*
 * Retrofit callback that turns a weather response into screen state held on MainActivity. Retrofit
 * delivers both callbacks on Android's main thread by default, which the direct view updates here
 * depend on. A failure swaps the loading view for the no-internet and reload layouts. A usable
 * body is stored on the activity, pushed to the service if bound, handed to the repository, and
 * then used to fill the map web view, the text fields, the icons, the forecast list and the sun
 * arc. The text follows the activity's current unit fields, which are written back to preferences
 * afterwards.
 */
package com.ralretra.weatherradar.theweather;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class WeatherResponseCallback implements Callback<WeatherModel> {
    /**
     * Every value read or written lives on this activity; the callback keeps no state of its own.
     */
    final MainActivity activity;

    WeatherResponseCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Call<WeatherModel> call, Throwable throwable) {
        // A failure is logged and, as when offline, the loading view gives way to the
        // no-internet layout, whose reload tries again.
        Log.e("TAGGGGGGGGGGGGGGGGGG", "onFailure: " + throwable.getMessage());
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.noInternetLayout.setVisibility(View.VISIBLE);
        this.activity.reloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<WeatherModel> call, Response<WeatherModel> response) {
        // Both checks must pass before the body is used. Otherwise the layouts are still shown
        // along with a short "No data!" toast.
        if (response.isSuccessful() && response.body() != null) {
            Log.e("xxx", "onResponse: " + response);
            // The loading view is hidden and the layouts are shown before any field is read, so
            // they stay visible even if a later step throws.
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.mainContent.setVisibility(View.VISIBLE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            WeatherModel weatherModel = response.body();
            if (weatherModel != null) {
                this.activity.weatherData = weatherModel;
                // isServiceBound turns true only in WeatherServiceConnection.onServiceConnected,
                // so a response that arrives before binding is not sent to the service by this
                // class.
                if (this.activity.isServiceBound) {
                    this.activity.weatherService.updateWeather(weatherModel, this.activity.tempUnit);
                }
                // The is_day value and the condition text both go to setBackgroundForWeather and
                // stay on the activity as displayMode and conditionText.
                this.activity.displayMode = weatherModel.getCurrent().getIs_day();
                this.activity.conditionText = weatherModel.getCurrent().getCondition().getText();
                this.activity.setBackgroundForWeather(this.activity.conditionText, this.activity.displayMode);
                this.activity.repository.addWeather(this.activity, weatherModel);
                // Without a location name, the preferences and the map are left untouched, and the
                // toolbar keeps the previous location.
                if (!(weatherModel.getLocation() == null || weatherModel.getLocation().getName() == null)) {
                    // commit writes synchronously on this thread, and only the bare name is
                    // stored, not the "name, country" label set below.
                    this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("location", weatherModel.getLocation().getName()).commit();
                    this.activity.locationText.setText(weatherModel.getLocation().getName() + ", " + weatherModel.getLocation().getCountry());
                    this.activity.location = weatherModel.getLocation().getName();
                    // JavaScript must be on before the map page loads, since the page gets its
                    // position from the query string; lat 51.5 and lon -0.12 give
                    // lat=51.5&lon=-0.12.
                    this.activity.webView.getSettings().setJavaScriptEnabled(true);
                    this.activity.webView.setWebChromeClient(new WebChromeClient());
                    this.activity.webView.setWebViewClient(new MapWebViewClient(this));
                    double lat = weatherModel.getLocation().getLat();
                    double lon = weatherModel.getLocation().getLong();
                    this.activity.webView.loadUrl("file:///android_asset/map.html?lat=" + lat + "&lon=" + lon + "&appid=" + "YOUR_APP_ID");
                    // This script URL runs in the web view's current page and removes the wind and
                    // rain layers, then adds the temperature layer.
                    this.activity.webView.loadUrl("javascript:map.removeLayer(windLayer);map.removeLayer(rainLayer);map.addLayer(tempLayer);");
                }
                this.activity.toolbar.setTitle(this.activity.location);
                // The first forecast day must exist, because it supplies the sunrise and sunset
                // strings here and the daily max and min below.
                String sunrise = weatherModel.getForecast().getForecastday().get(0).getAstro().getSunrise();
                String sunset = weatherModel.getForecast().getForecastday().get(0).getAstro().getSunset();
                this.activity.sunRiseText.setText(sunrise + " / " + sunset);
                this.activity.sunriseText.setText(sunrise);
                this.activity.sunsetText.setText(sunset);
                this.activity.locationText.setSelected(true);
                this.activity.visibleText.setText(weatherModel.getCurrent().getVis_km() + " km");
                this.activity.uvText.setText("" + weatherModel.getCurrent().getUv());
                this.activity.statusText.setText(this.activity.conditionText);
                // tempUnit must not be null, and only an exact "C" picks Celsius; any other value,
                // "c" included, falls to Fahrenheit.
                if (this.activity.tempUnit.equals("C")) {
                    String maxTemp = weatherModel.getForecast().getForecastday().get(0).getDay().getMaxtempC() + "°";
                    String minTemp = weatherModel.getForecast().getForecastday().get(0).getDay().getMintempC() + "°";
                    this.activity.tempMaxText.setText(maxTemp);
                    this.activity.tempMinText.setText(minTemp);
                    this.activity.feelsLikeText.setText(weatherModel.getCurrent().getFeelslikeC() + "°C");
                    // The cast truncates toward zero, so 21.7 shows as "21°C" and -3.7 as "-3°C".
                    this.activity.degreeText.setText(((int) weatherModel.getCurrent().getTempC()) + "°C");
                } else {
                    this.activity.tempMaxText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMaxtempF() + "°");
                    this.activity.tempMinText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMintempF() + "°");
                    this.activity.feelsLikeText.setText(weatherModel.getCurrent().getFeelslikeF() + "°F");
                    this.activity.degreeText.setText(((int) weatherModel.getCurrent().getTempF()) + "°F");
                }
                // Only "kph" selects kilometres; any other value shows mph, with the wind
                // direction on a second line.
                if (this.activity.windUnit.equals("kph")) {
                    this.activity.windText.setText(weatherModel.getCurrent().getWindKph() + " kph\n" + weatherModel.getCurrent().getWindDir());
                } else {
                    this.activity.windText.setText(weatherModel.getCurrent().getWindMph() + " mph\n" + weatherModel.getCurrent().getWindDir());
                }
                // A unit that is neither "mb" nor "in" leaves the pressure text as it was.
                if (this.activity.pressureUnit.equals("mb")) {
                    this.activity.pressureText.setText(weatherModel.getCurrent().getPressureMb() + " mb");
                } else if (this.activity.pressureUnit.equals("in")) {
                    this.activity.pressureText.setText(weatherModel.getCurrent().getPressureIn() + " in");
                }
                if (this.activity.precipUnit.equals("mm")) {
                    this.activity.precipitationText.setText(weatherModel.getCurrent().getPrecipMm() + " mm");
                } else {
                    this.activity.precipitationText.setText(weatherModel.getCurrent().getPrecipIn() + " in");
                }
                // All four units are saved on each good response, whether they changed or not; the
                // pressure unit goes under the key "presureUnit".
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("tempUnit", this.activity.tempUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("windUnit", this.activity.windUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("presureUnit", this.activity.pressureUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("precipUnit", this.activity.precipUnit).commit();
                this.activity.humidityText.setText(weatherModel.getCurrent().getHumidity() + " %");
                this.activity.cloudText.setText("" + weatherModel.getCurrent().getCloud());
                this.activity.lastUpdatedText.setText("" + weatherModel.getCurrent().getLastUpdated());
                // The icon value gets an "http:" prefix to form the URL that Glide loads.
                String url = "http:" + weatherModel.getCurrent().getCondition().getIcon();
                // Both image views get the same URL, each with the a116 placeholder and a
                // tenth-size thumbnail first; the application context ties the loads to the app
                // rather than to this activity.
                Glide.with(this.activity.getApplication()).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(this.activity.weatherIcon);
                Glide.with(this.activity.getApplication()).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(this.activity.statusImage);
                this.activity.showForecastList(weatherModel.getForecast().getForecastday());
                // Sun arc: daylight length in minutes as maximum, minutes since sunrise as progress
                try {
                    // Both times are read as two-digit hours at positions 0–1 and minutes at 3–4,
                    // and 12 hours are added to the sunset hour: "07:30" gives (7+12)*60+30 =
                    // 1170, and sunrise "06:15" gives 375, so daylight is 795 minutes.
                    int sunsetMinutes = (Integer.parseInt(sunset.substring(0, 2)) + 12) * 60 + Integer.parseInt(sunset.substring(3, 5));
                    int sunriseMinutes = Integer.parseInt(sunrise.substring(0, 2)) * 60 + Integer.parseInt(sunrise.substring(3, 5));
                    // HH gives a 24-hour clock time in the default time zone, so 1:05 pm reads
                    // "13:05", which is 13*60+5 = 785 minutes.
                    String time = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                    int daylightMinutes = sunsetMinutes - sunriseMinutes;
                    int nowMinutes = (Integer.parseInt(time.substring(0, time.lastIndexOf(":"))) * 60) + Integer.parseInt(time.substring(time.lastIndexOf(":") + 1));
                    this.activity.arcSeekBar.setMaxProgress(daylightMinutes);
                    // With sunrise at 375 and now at 785, progress is 410 of 795; at or before
                    // sunrise the arc is set to full.
                    if (nowMinutes > sunriseMinutes) {
                        this.activity.arcSeekBar.setProgress(nowMinutes - sunriseMinutes);
                    } else {
                        this.activity.arcSeekBar.setProgress(daylightMinutes);
                    }
                } catch (NumberFormatException e) {
                    // After a parse failure the arc keeps its earlier values, while every field
                    // set above stays updated.
                    e.printStackTrace();
                }
            }
        } else {
            // contentLayout is not touched here, so it keeps whatever visibility it had before.
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.mainContent.setVisibility(View.VISIBLE);
            Toast.makeText(this.activity, "No data!", Toast.LENGTH_SHORT).show();
        }
    }
}

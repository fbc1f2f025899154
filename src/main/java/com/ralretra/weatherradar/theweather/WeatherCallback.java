/*
 * Retrofit callback that fills the main screen from the weather API response. A successful,
 * non-null body is stored on MainActivity, passed to the bound service and saved to the
 * repository. It then drives the background, map, toolbar, detail texts, icons, forecast list and
 * the daylight arc. The current unit choices are written back to the "my_app" preferences after
 * each such response. A failed call only shows a toast.
 */
package com.ralretra.weatherradar.theweather;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.ralretra.weatherradar.theweather.models.Forecastday;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class WeatherCallback implements Callback<WeatherModel> {

    final MainActivity activity;

    WeatherCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WeatherModel> call, Response<WeatherModel> response) {
        // Nothing on screen changes unless response.isSuccessful() returns true.
        if (response.isSuccessful()) {

            // Made visible before the body is checked, so it shows even when the body turns out to
            // be null.
            activity.contentLayout.setVisibility(View.VISIBLE);

            WeatherModel weatherModel = response.body();
            if (weatherModel != null) {
                // Stored first, because the details view and the map screen read
                // activity.weatherData later.
                activity.weatherData = weatherModel;
                // The service gets the data only while isServiceBound is true. Otherwise the step
                // is skipped and is not retried later.
                if (activity.isServiceBound) {
                    activity.weatherService.updateWeather(weatherModel, activity.tempUnit);
                }

                // is_day goes into displayMode and, together with the condition text, chooses the
                // background.
                activity.displayMode = weatherModel.getCurrent().getIs_day();
                activity.conditionText = weatherModel.getCurrent().getCondition().getText();
                activity.setBackgroundForWeather(activity.conditionText, activity.displayMode);

                activity.repository.addWeather(activity, weatherModel);
                // These steps need a location name. Without one, location keeps its earlier
                // value, and the toolbar title below shows that value.
                if (weatherModel.getLocation() != null && weatherModel.getLocation().getName() != null) {
                    // commit() writes the name synchronously before it returns, unlike apply().
                    activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("location", weatherModel.getLocation().getName()).commit();
                    activity.location = weatherModel.getLocation().getName();
                    activity.locationText.setText(weatherModel.getLocation().getName() + ", " + weatherModel.getLocation().getCountry());
                    // JavaScript is turned on before any load, because the second loadUrl below
                    // runs script in the page.
                    activity.webView.getSettings().setJavaScriptEnabled(true);
                    activity.webView.setWebChromeClient(new WebChromeClient());
                    activity.webView.setWebViewClient(new MapWebViewClient2(this));

                    double lat = weatherModel.getLocation().getLat();
                    double lon = weatherModel.getLocation().getLong();

                    // A Java double prints like 51.5, so lat 51.5 and lon -0.12 give
                    // ?lat=51.5&lon=-0.12 on the bundled map page.
                    activity.webView.loadUrl("file:///android_asset/map.html?lat=" + lat + "&lon=" + lon + "&appid=YOUR_OPENWEATHERMAP_API_KEY");
                    // Removes the wind and rain layers and adds the temperature layer, so the map
                    // opens on temperature.
                    activity.webView.loadUrl("javascript:map.removeLayer(windLayer);map.removeLayer(rainLayer);map.addLayer(tempLayer);");
                }

                activity.toolbar.setTitle(activity.location);
                // Forecast day 0 is taken as today. Its sunrise and sunset feed both the texts and
                // the daylight arc below.
                String sunrise = weatherModel.getForecast().getForecastday().get(0).getAstro().getSunrise();
                String sunset = weatherModel.getForecast().getForecastday().get(0).getAstro().getSunset();

                activity.sunRiseText.setText(sunrise + " / " + sunset);
                activity.sunriseText.setText(sunrise);
                activity.sunsetText.setText(sunset);
                activity.visibleText.setText(weatherModel.getCurrent().getVis_km() + " km");
                activity.uvText.setText(weatherModel.getCurrent().getUv() + "");

                // Any unit other than exactly "C" falls through to Fahrenheit, and the same holds
                // for kph, mb and mm below. The int cast truncates the current temperature, so
                // 21.8 shows as 21°C.
                if (activity.tempUnit.equals("C")) {
                    activity.tempMaxText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMaxtempC() + "°");
                    activity.tempMinText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMintempC() + "°");
                    activity.feelsLikeText.setText(weatherModel.getCurrent().getFeelslikeC() + "°C");
                    activity.degreeText.setText(((int) weatherModel.getCurrent().getTempC()) + "°C");

                } else {
                    activity.tempMaxText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMaxtempF() + "°");
                    activity.tempMinText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMintempF() + "°");
                    activity.feelsLikeText.setText(weatherModel.getCurrent().getFeelslikeF() + "°F");
                    activity.degreeText.setText(((int) weatherModel.getCurrent().getTempF()) + "°F");

                }

                if (activity.windUnit.equals("kph")) {
                    activity.windText.setText(weatherModel.getCurrent().getWindKph() + " kph\n" + weatherModel.getCurrent().getWindDir());
                } else {
                    activity.windText.setText(weatherModel.getCurrent().getWindMph() + " mph\n" + weatherModel.getCurrent().getWindDir());
                }

                if (activity.pressureUnit.equals("mb")) {
                    activity.pressureText.setText(weatherModel.getCurrent().getPressureMb() + " mb");
                } else {
                    activity.pressureText.setText(weatherModel.getCurrent().getPressureIn() + " in");
                }

                if (activity.precipUnit.equals("mm")) {
                    activity.precipitationText.setText(weatherModel.getCurrent().getPrecipMm() + " mm");
                } else {
                    activity.precipitationText.setText(weatherModel.getCurrent().getPrecipIn() + " in");
                }
                // Keys are tempUnit, windUnit, presureUnit and precipUnit. Code that reads them
                // back must use these exact strings.
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("tempUnit", activity.tempUnit).commit();
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("windUnit", activity.windUnit).commit();
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("presureUnit", activity.pressureUnit).commit();
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("precipUnit", activity.precipUnit).commit();

                // Selecting the view is what lets a marquee-ellipsized TextView scroll a long
                // location text.
                activity.locationText.setSelected(true);
                activity.statusText.setText(activity.conditionText);
                activity.humidityText.setText(weatherModel.getCurrent().getHumidity() + " %");
                activity.cloudText.setText(weatherModel.getCurrent().getCloud() + "");
                activity.lastUpdatedText.setText(weatherModel.getCurrent().getLastUpdated() + "");
                final String url = "http:" + weatherModel.getCurrent().getCondition().getIcon();
                // Loads through the application context, so the request is not tied to the
                // activity's lifecycle. The placeholder shows until the image arrives, and a
                // 10%-size thumbnail loads first.
                Glide.with(activity.getApplication()).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(activity.weatherIcon);
                Glide.with(activity.getApplication()).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(activity.statusImage);
                ArrayList<Forecastday> forecastday = weatherModel.getForecast().getForecastday();

                activity.showForecastList(forecastday);

                try {
                    // Sunset is read as an afternoon time, so 12 hours are added to it
                    int sunsetHour = Integer.parseInt(sunset.substring(0, 2));
                    sunsetHour += 12;
                    // Characters 3 and 4 hold the minutes, so "07:45 PM" gives 45.
                    int sunsetMinute = Integer.parseInt(sunset.substring(3, 5));
                    int sunriseHour = Integer.parseInt(sunrise.substring(0, 2));
                    int sunriseMinute = Integer.parseInt(sunrise.substring(3, 5));

                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    String str = timeFormat.format(currentTime);

                    // The current time is formatted and parsed back into hour and minute. HH gives
                    // 24-hour values that compare with the shifted sunset.
                    int currentHour = Integer.parseInt(str.substring(0, str.lastIndexOf(":")));
                    int currentMinute = Integer.parseInt(str.substring(str.lastIndexOf(":") + 1));

                    // With sunrise "06:30 AM" and sunset "07:45 PM", sunset becomes 19*60+45 =
                    // 1185 and sunrise 390, so the limit is 795 minutes.
                    int limit = (sunsetHour * 60 + sunsetMinute) - (sunriseHour * 60 + sunriseMinute);
                    activity.arcSeekBar.setMaxProgress(limit);
                    // At 14:00 (840) progress is 840-390 = 450. At or before sunrise the arc is
                    // set full to the limit.
                    if (currentHour * 60 + currentMinute > (sunriseHour * 60 + sunriseMinute)) {
                        activity.arcSeekBar.setProgress((currentHour * 60 + currentMinute) - (sunriseHour * 60 + sunriseMinute));
                    } else {
                        activity.arcSeekBar.setProgress(limit);
                    }
                } catch (NumberFormatException e) {
                    // A time string without digits at those positions skips only the arc update;
                    // the texts above are already set.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<WeatherModel> call, Throwable t) {
        // The last weather stays on screen; pulling again retries.
        Toast.makeText(activity, "No internet!", Toast.LENGTH_SHORT).show();
    }
}

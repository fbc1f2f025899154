package com.ralretra.weatherradar.theweather;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;

import com.ralretra.weatherradar.theweather.models.Forecastday;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import g.av;
import g.j;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fills the main screen from a WeatherModel result. Every field it reads or writes belongs to the
 * owning MainActivity.
 */
class WeatherCallback implements j<WeatherModel> {

    final MainActivity activity;

    WeatherCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g.g_2<WeatherModel> call, av<WeatherModel> response) {
        // Nothing on screen changes unless response.a() returns true.
        if (response.a()) {

            // The content is shown before the body is checked, so it becomes visible even when the
            // body is null.
            activity.contentLayout.setVisibility(View.VISIBLE);

            WeatherModel weatherModel = response.b();
            if (weatherModel != null) {
                // Stored first, because the details view and the map screen read
                // activity.weatherModel later.
                activity.weatherModel = weatherModel;
                if (activity.hasWeatherListener) {
                    activity.weatherListener.onWeatherLoaded(weatherModel, activity.tempUnit);
                }

                activity.isDay = weatherModel.getCurrent().getIs_day();
                activity.conditionText = weatherModel.getCurrent().getCondition().getText();
                activity.updateBackground(activity.conditionText, activity.isDay);

                activity.widgetUpdater.update(activity, weatherModel);
                // These steps need a location name. Without one, locationName keeps its earlier
                // value, and the toolbar title below shows that value.
                if (weatherModel.getLocation() != null && weatherModel.getLocation().getName() != null) {
                    activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("location", weatherModel.getLocation().getName()).commit();
                    activity.locationName = weatherModel.getLocation().getName();
                    activity.locationText.setText(weatherModel.getLocation().getName() + ", " + weatherModel.getLocation().getCountry());
                    // JavaScript must be on for the map page and for the javascript: URL on the
                    // next load to run.
                    activity.mapWebView.getSettings().setJavaScriptEnabled(true);
                    activity.mapWebView.setWebChromeClient(new WebChromeClient());
                    activity.mapWebView.setWebViewClient(new MapWebViewClient2(this));

                    double lat = weatherModel.getLocation().getLat();
                    double lon = weatherModel.getLocation().getLong();

                    // Coordinates go in as query parameters, printed as Java doubles such as
                    // "51.5" or "-0.12".
                    activity.mapWebView.loadUrl("file:///android_asset/map.html?lat=" + lat + "&lon=" + lon + "&appid=YOUR_OPENWEATHERMAP_API_KEY");
                    // This is sent straight after the page request as a second load. It switches
                    // the map to the temperature layer.
                    activity.mapWebView.loadUrl("javascript:map.removeLayer(windLayer);map.removeLayer(rainLayer);map.addLayer(tempLayer);");
                }

                activity.toolbar.setTitle(activity.locationName);
                // Sun times and min/max come from the first forecast day only. An empty forecast
                // list throws IndexOutOfBoundsException here, which the try below does not catch.
                String sunrise = weatherModel.getForecast().getForecastday().get(0).getAstro().getSunrise();
                String sunset = weatherModel.getForecast().getForecastday().get(0).getAstro().getSunset();

                activity.sunTimesText.setText(sunrise + " / " + sunset);
                activity.sunriseText.setText(sunrise);
                activity.sunsetText.setText(sunset);
                activity.visibilityText.setText(weatherModel.getCurrent().getVis_km() + " km");
                activity.uvText.setText(weatherModel.getCurrent().getUv() + "");

                // Any unit other than "C" shows Fahrenheit. The int cast truncates toward zero:
                // 21.9 shows "21°C" and -3.7 shows "-3°C".
                if (activity.tempUnit.equals("C")) {
                    activity.maxTempText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMaxtempC() + "°");
                    activity.minTempText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMintempC() + "°");
                    activity.feelsLikeText.setText(weatherModel.getCurrent().getFeelslikeC() + "°C");
                    activity.temperatureText.setText(((int) weatherModel.getCurrent().getTempC()) + "°C");

                } else {
                    activity.maxTempText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMaxtempF() + "°");
                    activity.minTempText.setText(weatherModel.getForecast().getForecastday().get(0).getDay().getMintempF() + "°");
                    activity.feelsLikeText.setText(weatherModel.getCurrent().getFeelslikeF() + "°F");
                    activity.temperatureText.setText(((int) weatherModel.getCurrent().getTempF()) + "°F");

                }

                // Any unit other than "kph" shows mph. Speed and direction go on two lines.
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
                    activity.precipText.setText(weatherModel.getCurrent().getPrecipMm() + " mm");
                } else {
                    activity.precipText.setText(weatherModel.getCurrent().getPrecipIn() + " in");
                }
                // Units are saved after each successful load. The pressure key is spelled
                // "presureUnit", and readers must use that exact key.
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("tempUnit", activity.tempUnit).commit();
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("windUnit", activity.windUnit).commit();
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("presureUnit", activity.pressureUnit).commit();
                activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("precipUnit", activity.precipUnit).commit();

                // Selected state is what starts marquee scrolling, if the view is set to marquee.
                activity.locationText.setSelected(true);
                activity.conditionLabel.setText(activity.conditionText);
                activity.humidityText.setText(weatherModel.getCurrent().getHumidity() + " %");
                activity.cloudText.setText(weatherModel.getCurrent().getCloud() + "");
                activity.lastUpdatedText.setText(weatherModel.getCurrent().getLastUpdated() + "");
                // Only "http:" is prefixed, so the icon value must start with "//".
                final String url = "http:" + weatherModel.getCurrent().getCondition().getIcon();
                com.a.a.f_2.b(activity.getApplication()).a(url).a(R.drawable.a116).a((float) 0.1).a(activity.weatherIcon);
                com.a.a.f_2.b(activity.getApplication()).a(url).a(R.drawable.a116).a((float) 0.1).a(activity.smallWeatherIcon);
                ArrayList<Forecastday> forecastday = weatherModel.getForecast().getForecastday();

                activity.showForecast(forecastday);

                // Only parse failures are caught. Hours and minutes are read by fixed position, so
                // times must have a two-digit hour, as in "06:45".
                try {
                    // Sunset is read as an afternoon time, so 12 hours are added to it
                    int sunsetHour = Integer.parseInt(sunset.substring(0, 2));
                    sunsetHour += 12;
                    int sunsetMinute = Integer.parseInt(sunset.substring(3, 5));
                    int sunriseHour = Integer.parseInt(sunrise.substring(0, 2));
                    int sunriseMinute = Integer.parseInt(sunrise.substring(3, 5));

                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    String str = timeFormat.format(currentTime);

                    // Default-locale 24-hour time, split at the last colon.
                    int currentHour = Integer.parseInt(str.substring(0, str.lastIndexOf(":")));
                    int currentMinute = Integer.parseInt(str.substring(str.lastIndexOf(":") + 1));

                    // For sunrise "06:30" and sunset "07:45": (19*60+45) - (6*60+30) = 1185 - 390
                    // = 795 minutes.
                    int limit = (sunsetHour * 60 + sunsetMinute) - (sunriseHour * 60 + sunriseMinute);
                    activity.sunArcSeekBar.setMaxProgress(limit);
                    // At or before sunrise the bar is set to its maximum, not 0.
                    if (currentHour * 60 + currentMinute > (sunriseHour * 60 + sunriseMinute)) {
                        activity.sunArcSeekBar.setProgress((currentHour * 60 + currentMinute) - (sunriseHour * 60 + sunriseMinute));
                    } else {
                        activity.sunArcSeekBar.setProgress(limit);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(g.g_2<WeatherModel> call, Throwable t) {
    }
}

/*
 * Binds a list of daily forecasts to detail cards in a RecyclerView. setUnits must be called
 * before the first bind, because onBindViewHolder compares the stored unit strings to choose
 * Celsius or Fahrenheit, mph or kph, and mm or inches. Each bind formats the day's epoch date,
 * fills every text field of the holder, loads the condition icon with Glide and records that
 * holder as the current one. createScaleAnimators builds a grow-in animation for any view the
 * caller passes.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.models.Forecastday;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Forecastday> forecastDays;
    /**
     * Holder passed to the most recent onBindViewHolder call; this is not necessarily a visible or
     * selected row, and it is null until the first bind.
     */
    private DailyForecastViewHolder currentHolder;

    /**
     * Unit codes stored by setUnits: temperature "C" selects Celsius, wind "mph" selects miles per
     * hour and precipitation "mm" selects millimetres, and any other value falls to the
     * Fahrenheit, kph or inch branch.
     */
    private String temperatureUnit;
    private String windUnit;
    private String visibilityUnit;
    private String precipUnit;

    public DailyForecastAdapter(List<Forecastday> forecastDays, Context context) {
        this.forecastDays = forecastDays;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public DailyForecastViewHolder getCurrentHolder() {
        return currentHolder;
    }

    @NonNull
    @Override
    public DailyForecastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_weather_details_daily, parent, false);
        return new DailyForecastViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyForecastViewHolder holder, int position) {
        currentHolder = holder;
        Forecastday forecastDay = forecastDays.get(position);
        long time = forecastDay.getDate_epoch();
        // The forecast date arrives in epoch seconds while Date expects milliseconds, hence the
        // factor of 1000.
        Date date = new Date(time * 1000);
        // Both formatters are built on each bind with an English locale, so weekday names stay
        // English whatever the device language; "EEEE" gives the full weekday name and the second
        // pattern gives day/month/year.
        DateFormat format1 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Log.e("xxx", "onBindViewHolder: " + format1.format(date));
        holder.dateView.setText(format.format(date));
        holder.dayView.setText(format1.format(date));
        // Throws NullPointerException if setUnits has not run yet. The range shows min then max,
        // e.g. min 12.3 and max 19.8 give "12.3° ~ 19.8°", and only the average spells out the
        // unit.
        if (temperatureUnit.equals("C")) {
            holder.tempView.setText(forecastDay.getDay().getMintempC() + "° ~ " + forecastDay.getDay().getMaxtempC() + "°");
            holder.avgTempView.setText(forecastDay.getDay().getAvgtempC() + "°C");
        } else {
            holder.tempView.setText(forecastDay.getDay().getMintempF() + "° ~ " + forecastDay.getDay().getMaxtempF() + "°");
            holder.avgTempView.setText(forecastDay.getDay().getAvgtempF() + "°F");
        }

        if (windUnit.equals("mph")) {
            holder.windView.setText(context.getResources().getString(R.string.txt_wind) + ": " + forecastDay.getDay().getMaxwindMph() + " mph");
        } else {
            holder.windView.setText(context.getResources().getString(R.string.txt_wind) + ": " + forecastDay.getDay().getMaxwindKph() + " kph");
        }

        if (precipUnit.equals("mm")) {
            holder.precipView.setText(context.getResources().getString(R.string.txt_precipitation) + ": " + forecastDay.getDay().getTotalprecipMm() + " mm");
        } else {
            holder.precipView.setText(context.getResources().getString(R.string.txt_precipitation) + ": " + forecastDay.getDay().getTotalprecipIn() + " in");
        }

        holder.statusView.setText(forecastDay.getDay().getCondition().getText());
        holder.humidityView.setText(context.getResources().getString(R.string.txt_humidity) + ": " + forecastDay.getDay().getAvghumidity() + " %");
        // Visibility is always shown in kilometres.
        holder.visibilityView.setText(context.getResources().getString(R.string.txt_visibility) + ": " + forecastDay.getDay().getAvgvis_km() + " km");
        holder.sunriseView.setText(context.getResources().getString(R.string.txt_sunrise) + ": " + forecastDay.getAstro().getSunrise());
        holder.sunsetView.setText(context.getResources().getString(R.string.txt_sunset) + ": " + forecastDay.getAstro().getSunset());
        // The condition icon path gets the "http:" scheme prepended before it is loaded.
        String url = "http:" + forecastDay.getDay().getCondition().getIcon();
        // Glide shows the a116 drawable until the image arrives and first loads a tenth-size
        // thumbnail; loading into the holder's ImageView replaces whatever image a recycled row
        // held.
        Glide.with(context).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(holder.weatherIconView);
    }

    public void setUnits(String temperatureUnit, String windUnit, String visibilityUnit, String precipUnit) {
        this.temperatureUnit = temperatureUnit;
        this.windUnit = windUnit;
        this.visibilityUnit = visibilityUnit;
        this.precipUnit = precipUnit;
    }

    /**
     * Returns two unstarted animators that scale the given view from 70% to full size on X and Y;
     * the caller must start them, for example together in an AnimatorSet.
     */
    public Animator[] createScaleAnimators(View scaling) {
        final float size = 0.7f;
        final float fullSize = 1.0f;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(scaling, "scaleX", size, fullSize);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(scaling, "scaleY", size, fullSize);
        return new ObjectAnimator[]{scaleX, scaleY};
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return forecastDays != null ? forecastDays.size() : 0;
    }
}

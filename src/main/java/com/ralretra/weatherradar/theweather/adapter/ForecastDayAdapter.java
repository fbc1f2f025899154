/*
 * Binds forecast days to compact columns in a RecyclerView. Each column shows a short weekday with
 * day/month, the average, max and min temperatures, the condition text and icon, and a vertical
 * seek bar used as a temperature bar. setUnits must run before the first bind, because the
 * temperature unit string is compared on every bind. Every bind also attaches a new
 * ForecastDayClickListener to the row's divider view.
 */
package com.ralretra.weatherradar.theweather.adapter;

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

public class ForecastDayAdapter extends RecyclerView.Adapter<ForecastDayViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Forecastday> forecastDays;
    /**
     * tempUnit "C" selects Celsius text; any other value selects Fahrenheit.
     */
    private String tempUnit;
    private String windUnit;
    private String precipUnit;
    private String visibilityUnit;

    public ForecastDayAdapter(Context context, List<Forecastday> forecastDays) {
        this.context = context;
        this.forecastDays = forecastDays;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ForecastDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_weather_forecast_day, parent, false);
        return new ForecastDayViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ForecastDayViewHolder holder, int position) {
        Forecastday forecastDay = forecastDays.get(position);
        long time = forecastDay.getDate_epoch();
        // Epoch seconds are converted to the milliseconds that Date expects.
        Date date = new Date(time * 1000);
        DateFormat format1 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        DateFormat format = new SimpleDateFormat("dd/MM", Locale.ENGLISH);
        Log.e("xxx", "onBindViewHolder: " + format1.format(date));
        // The bar always uses the Celsius values whatever tempUnit is, and the int casts below
        // truncate toward zero.
        double maxTemp = forecastDay.getDay().getMaxtempC();
        double minTemp = forecastDay.getDay().getMintempC();
        // Below-zero maxima are shown as the spread between max and min
        if (maxTemp <= 0) {
            // Example: max -2.6 and min -7.9 give -2 - (-7) = 5.
            holder.tempSeekBar.setProgress((int) maxTemp - (int) minTemp);
        } else {
            // Example: a max of 18.4 gives progress 18.
            holder.tempSeekBar.setProgress((int) maxTemp);
        }

        // Takes the first three letters of the English weekday and upper-cases them, then puts
        // day/month on the next line, so "Monday" becomes "MON" above the day and month.
        holder.dateView.setText(format1.format(date).substring(0, 3).toUpperCase(Locale.ENGLISH) + "\n" + format.format(date));
        if (tempUnit.equals("C")) {
            holder.tempView.setText(forecastDay.getDay().getAvgtempC() + "°C");
            holder.maxTempView.setText(forecastDay.getDay().getMaxtempC() + "°C");
            holder.minTempView.setText(forecastDay.getDay().getMintempC() + "°C");
        } else {
            holder.tempView.setText(forecastDay.getDay().getAvgtempF() + "°F");
            holder.maxTempView.setText(forecastDay.getDay().getMaxtempF() + "°F");
            holder.minTempView.setText(forecastDay.getDay().getMintempF() + "°F");
        }
        holder.contentView.setText(forecastDay.getDay().getCondition().getText());
        // Makes the thumb fully transparent so only the bar's fill is visible.
        holder.tempSeekBar.getThumb().setAlpha(0);

        String url = "http:" + forecastDay.getDay().getCondition().getIcon();
        Glide.with(context).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(holder.weatherIconView);
        holder.dividerView.setOnClickListener(new ForecastDayClickListener(this));
    }

    public void setUnits(String temperatureUnit, String windUnit, String precipUnit, String visibilityUnit) {
        this.tempUnit = temperatureUnit;
        this.windUnit = windUnit;
        this.precipUnit = precipUnit;
        this.visibilityUnit = visibilityUnit;
    }

    @Override
    public int getItemCount() {
        return forecastDays.size();
    }
}

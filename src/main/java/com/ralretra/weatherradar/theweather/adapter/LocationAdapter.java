/*
 * Shows one card per saved location's current weather in a RecyclerView and turns taps into
 * callbacks on a WeatherSelectListener. The model list is package-visible so
 * LocationRemoveListener can remove entries from it directly, and the list object passed to the
 * constructor is the one that gets edited. setUnits must be called before binding. Each model
 * needs current conditions and at least one forecast day. Each bind creates a select listener and
 * a remove listener tied to that row's model.
 */
package com.ralretra.weatherradar.theweather.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.listener.WeatherSelectListener;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Shared with the click listeners in this package, which remove entries from it.
     */
    List<WeatherModel> models;

    private String temperatureUnit;
    private String windUnit;
    private String precipUnit;
    private String visibilityUnit;
    /**
     * Optional; both click listeners skip their callback while this is null.
     */
    WeatherSelectListener listener;
    /**
     * Holder passed to the latest onBindViewHolder call, not a choice made by the user.
     */
    private LocationViewHolder selectedHolder;

    public LocationAdapter(List<WeatherModel> models, Context context) {
        this.models = models;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public LocationViewHolder getSelectedHolder() {
        return selectedHolder;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_weather_location, parent, false);
        return new LocationViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        selectedHolder = holder;
        WeatherModel model = models.get(position);
        String weatherName = model.getCurrent().getCondition().getText();
        holder.weatherView.setText(weatherName);
        // A TextView must be in the selected state to run a marquee, if its layout asks for one.
        holder.weatherView.setSelected(true);
        if (temperatureUnit.equals("C")) {
            // The current temperature is cast to int, which truncates toward zero: 21.7 shows "21"
            // and -3.6 shows "-3".
            holder.tempView.setText("" + (int) model.getCurrent().getTempC());
            holder.unitView.setText("°C");

            // Today's max and min come from the first forecast day, so an empty forecast list
            // throws here.
            holder.tempMaxMinView.setText(model.getForecast().getForecastday().get(0).getDay().getMaxtempC()
                    + "° / " + model.getForecast().getForecastday().get(0).getDay().getMintempC() + "°");
        } else {
            holder.tempMaxMinView.setText(model.getForecast().getForecastday().get(0).getDay().getMaxtempF()
                    + "° / " + model.getForecast().getForecastday().get(0).getDay().getMintempF() + "°");

            holder.tempView.setText("" + (int) model.getCurrent().getTempF());
            holder.unitView.setText("°F");
        }
        // The location text is set only when both the location and its name are present, else
        // cleared, so a recycled card shows no earlier name.
        if (model.getLocation() != null && model.getLocation().getName() != null) {
            // Joins the location name and country with a comma and a space.
            holder.locationView.setText(model.getLocation().getName() + ", " + model.getLocation().getCountry());
        } else {
            holder.locationView.setText("");
        }
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.trans_black));

        String url = "http:" + model.getCurrent().getCondition().getIcon();
        Glide.with(context).load(url).placeholder(R.drawable.a116).thumbnail(0.1f).into(holder.iconView);
        // New listeners are created on every bind and capture this row's model, so a recycled card
        // acts on the model it now shows.
        holder.cardView.setOnClickListener(new LocationClickListener(this, model));
        holder.deleteView.setOnClickListener(new LocationRemoveListener(this, model));
    }

    public void setListener(WeatherSelectListener listener) {
        this.listener = listener;
    }

    public void setUnits(String temperatureUnit, String windUnit, String precipUnit, String visibilityUnit) {
        this.temperatureUnit = temperatureUnit;
        this.windUnit = windUnit;
        this.precipUnit = precipUnit;
        this.visibilityUnit = visibilityUnit;
    }

    /**
     * Same 0.7-to-1.0 scale pair as in DailyForecastAdapter; the animators are returned unstarted.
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
        return models.size();
    }
}

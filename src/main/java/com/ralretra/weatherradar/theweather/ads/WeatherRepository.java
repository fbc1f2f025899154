/*
 * Every operation reads the whole list from preferences, changes it in memory and writes it all
 * back, so instances share no state and a new one sees what another saved. Places match by a
 * name-and-country key, which makes add an upsert and remove a delete by place rather than by the
 * exact model.
 */
package com.ralretra.weatherradar.theweather.ads;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved places: a JSON array of WeatherModel under one key of the "my_app" preferences, each
 * place once (by name and country).
 */
public class WeatherRepository {
    private static final String KEY = "saved_weather";
    private final Gson gson = new Gson();

    public List<WeatherModel> getWeatherList(Context context) {
        String json = context.getSharedPreferences("my_app", Context.MODE_PRIVATE).getString(KEY, null);
        // No saved key yet gives a new, empty, modifiable list, so callers can add to it.
        if (json == null) return new ArrayList<>();
        // The TypeToken carries the generic element type, so elements come back as WeatherModel
        // rather than Gson's own maps.
        return gson.fromJson(json, new TypeToken<ArrayList<WeatherModel>>() {
        }.getType());
    }

    /**
     * A place already saved is replaced where it stands; a new one goes to the end.
     */
    public void addWeather(Context context, WeatherModel model) {
        List<WeatherModel> list = getWeatherList(context);
        int index = indexOf(list, model);
        if (index >= 0) {
            list.set(index, model);
        } else {
            list.add(model);
        }
        save(context, list);
    }

    public void removeWeather(Context context, WeatherModel model) {
        List<WeatherModel> list = getWeatherList(context);
        int index = indexOf(list, model);
        if (index >= 0) {
            list.remove(index);
            save(context, list);
        }
    }

    private static int indexOf(List<WeatherModel> list, WeatherModel model) {
        for (int i = 0; i < list.size(); i++) {
            // Two models match when their keys are equal, e.g. "Oslo, X" for both an Oslo at 1
            // degree and one at -4, so the weather values never matter.
            if (placeOf(list.get(i)).equals(placeOf(model))) return i;
        }
        return -1;
    }

    private static String placeOf(WeatherModel model) {
        // Every model without a location keys to an empty string, so all of them count as the same
        // place.
        return model.getLocation() == null ? "" : model.getLocation().getName() + ", " + model.getLocation().getCountry();
    }

    private void save(Context context, List<WeatherModel> list) {
        // commit writes synchronously, so a read right after save sees the new list.
        context.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(list)).commit();
    }
}

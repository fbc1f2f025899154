/*
 * Touch handler for the map screen's overlay view. On finger down it stores the position in the
 * activity's fields, and on finger up it stores how far the finger moved on each axis. Every
 * branch returns false, so the event is never consumed and the view's own touch handling still
 * runs.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class WeatherMapTouchListener implements View.OnTouchListener {
    final WeatherMapActivity activity;

    WeatherMapTouchListener(WeatherMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as moves, fall through to the final return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchDownX = event.getX();
                activity.touchDownY = event.getY();
                Log.e("xxx", "onTouchEvent: ACTION_DOWN" + activity.touchDownX);
                return false;
            case MotionEvent.ACTION_UP:
                // Down minus up: moving the finger left from x 200 to x 150 gives deltaX 50, and
                // moving right gives a negative value.
                activity.deltaX = activity.touchDownX - event.getX();
                activity.deltaY = activity.touchDownY - event.getY();

                Log.e("xxx", "onTouchEvent1: ACTION_UP" + event.getX());

                // moved on both axes?
                if ((activity.deltaX > 0 || activity.deltaX < 0) && (activity.deltaY > 0 || activity.deltaY < 0)) {
                    Log.e("xxx", "onTouchEvent2: ACTION_UP" + event.getX());
                }
                return false;
        }
        return false;
    }
}

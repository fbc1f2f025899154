/*
 * Plays a scale animation on the daily adapter's current holder each time the list scrolls. It
 * reads the fragment's package-visible dailyList and adapter fields and is attached by showWeather
 * right after the adapter is set. Each animator the adapter creates runs for 300 ms with a mild
 * overshoot, and AnimationHelper animates the same item view once per animator.
 */
package com.ralretra.weatherradar.theweather.fragment;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import com.ralretra.weatherradar.theweather.ads.AnimationHelper;

class DailyScrollListener extends RecyclerView.OnScrollListener {
    final DailyForecastFragment fragment;

    DailyScrollListener(DailyForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.dailyList != null) {
            for (Animator animator : fragment.adapter.createScaleAnimators(fragment.adapter
                    .getCurrentHolder().itemView)) {
                animator.setDuration(300).start();
                animator.setInterpolator(new OvershootInterpolator(.5f));
                AnimationHelper.animateItem(fragment.adapter.getCurrentHolder().itemView);
            }
        }
    }
}

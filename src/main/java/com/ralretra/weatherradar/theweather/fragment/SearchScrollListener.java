/*
 * Plays a scale animation on the saved-weather adapter's selected holder whenever the list in
 * LocationSearchFragment scrolls; showWeatherResults attaches it only after weatherAdapter is set.
 * Each animator from createScaleAnimators runs for 300 ms with a mild overshoot, and
 * AnimationHelper animates the same item view once per animator.
 */
package com.ralretra.weatherradar.theweather.fragment;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import com.ralretra.weatherradar.theweather.ads.AnimationHelper;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final LocationSearchFragment fragment;

    SearchScrollListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.weatherSearchList != null) {
            for (Animator animator : fragment.weatherAdapter.createScaleAnimators(fragment.weatherAdapter
                    .getSelectedHolder().itemView)) {
                animator.setDuration(300).start();
                animator.setInterpolator(new OvershootInterpolator(.5f));
                AnimationHelper.animateItem(fragment.weatherAdapter.getSelectedHolder().itemView);
            }
        }
    }
}

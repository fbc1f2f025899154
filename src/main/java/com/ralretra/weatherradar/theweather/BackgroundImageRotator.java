/*
 * Cross-fades between two background image views, each run picking a random drawable from
 * activity.backgroundImages and avoiding an immediate repeat when more than one exists. All its
 * state lives on MainActivity: random, lastImageIndex, activeImage and the two views. Each run
 * swaps which view fades in.
 */
package com.ralretra.weatherradar.theweather;

import android.util.Log;

/**
 * Runnable that rotates background images every 10 seconds
 */
class BackgroundImageRotator implements Runnable {

    final MainActivity activity;

    BackgroundImageRotator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Log.e("xxxxxxxabc", "run: " + activity.backgroundImages.size());
        int randomInt = activity.random.nextInt(activity.backgroundImages.size());
        if (activity.backgroundImages.size() > 1) {
            // With three images and lastImageIndex 1, draws repeat until they give 0 or 2. With a
            // single image this loop is skipped, because it could never end.
            while (randomInt == activity.lastImageIndex) {
                randomInt = activity.random.nextInt(activity.backgroundImages.size());
            }
            activity.lastImageIndex = randomInt;
        }

        // Cancels any fade still running, so the new pair of animations starts from a settled
        // state.
        activity.backgroundImage.clearAnimation();
        activity.backgroundImage2.clearAnimation();
        // activeImage names the view that gets the next image. After the swap it points at the
        // view that was just faded out.
        if (activity.activeImage == 1) {
            activity.backgroundImage.setImageResource(activity.backgroundImages.get(randomInt));

            activity.backgroundImage.startAnimation(activity.fadeInAnimation);
            activity.backgroundImage2.startAnimation(activity.fadeOutAnimation);
            activity.activeImage = 2;
        } else {

            activity.backgroundImage2.setImageResource(activity.backgroundImages.get(randomInt));

            activity.backgroundImage2.startAnimation(activity.fadeInAnimation);
            activity.backgroundImage.startAnimation(activity.fadeOutAnimation);
            activity.activeImage = 1;
        }
        // Reposts itself every 10 s until pendingBgRunnable is removed from uiHandler.
        activity.uiHandler.postDelayed(activity.pendingBgRunnable, 10000L);
    }
}

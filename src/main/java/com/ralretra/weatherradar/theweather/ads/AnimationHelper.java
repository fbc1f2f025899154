/*
 * Small animation helpers: one loads an animation resource by id, the other plays a short fade-in
 * on a view.
 */
package com.ralretra.weatherradar.theweather.ads;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    /**
     * AnimationUtils throws Resources.NotFoundException when id names no animation resource.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }

    /**
     * Fades the item view in from half transparency over 300 ms.
     */
    public static void animateItem(View view) {
        AlphaAnimation fade = new AlphaAnimation(0.5f, 1f);
        fade.setDuration(300);
        view.startAnimation(fade);
    }
}

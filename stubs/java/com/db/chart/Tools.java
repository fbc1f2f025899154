package com.db.chart;

import android.content.res.Resources;

/**
 * Stand-in for the WilliamChart library's Tools: dp to pixel conversion.
 */
public class Tools {
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

package com.db.chart.view;

/**
 * Stand-in for the WilliamChart library's grid type: which grid lines a chart draws.
 */
public enum f_2 {
    HORIZONTAL
}

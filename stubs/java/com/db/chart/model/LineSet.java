package com.db.chart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WilliamChart library's LineSet: labelled values and how their line is drawn.
 */
public class LineSet {
    public final List<String> labels = new ArrayList<>();
    public final List<Float> values = new ArrayList<>();
    public int fillColor = Color.TRANSPARENT;
    public int dotsColor = Color.WHITE;
    public int lineColor = Color.BLACK;
    public boolean smooth;
    public float thickness = 4f;

    public void addPoint(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    /** Fill colour under the line. */
    public void e(int color) {
        fillColor = color;
    }

    /** Smooth line. */
    public void b(boolean smooth) {
        this.smooth = smooth;
    }

    /** Dots colour. */
    public void f(int color) {
        dotsColor = color;
    }

    /** Line colour. */
    public void d(int color) {
        lineColor = color;
    }

    /** Line thickness in px. */
    public void b(float thickness) {
        this.thickness = thickness;
    }
}

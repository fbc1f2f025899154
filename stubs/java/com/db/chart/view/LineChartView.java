package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WilliamChart library's LineChartView: draws line sets over a Y range with
 * step labels, a dashed horizontal grid and day labels under the points.
 */
public class LineChartView extends View {
    private final List<LineSet> sets = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint;
    private float axisSpacing;
    private int min = 0, max = 10, step = 1;
    private boolean xAxis = true, yAxis = true;
    private int labelColor = Color.BLACK;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(LineSet set) {
        sets.add(set);
    }

    /** Grid lines drawn with the given paint. */
    public void a(f_2 type, Paint paint) {
        gridPaint = paint;
    }

    /** Space between the axis labels and the chart. */
    public void a(float spacing) {
        axisSpacing = spacing;
    }

    /** Y range. */
    public void a(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** Y label step. */
    public void b(int step) {
        this.step = step;
    }

    /** X axis line on/off. */
    public void a(boolean on) {
        xAxis = on;
    }

    /** Y axis line on/off. */
    public void b(boolean on) {
        yAxis = on;
    }

    /** Label colour. */
    public void a(int color) {
        labelColor = color;
    }

    /** Shows the data. */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(Tools.fromDpToPx(12));
        paint.setColor(labelColor);
        paint.setStyle(Paint.Style.FILL);
        float text = paint.getTextSize();
        float left = paint.measureText(String.valueOf(Math.max(Math.abs(min), Math.abs(max))) + "-") + axisSpacing;
        float right = getWidth() - text;
        float top = text;
        float bottom = getHeight() - text - axisSpacing;
        float scale = (bottom - top) / Math.max(1, max - min);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int v = min; v <= max; v += Math.max(1, step)) {
            float y = bottom - (v - min) * scale;
            canvas.drawText(String.valueOf(v), left - axisSpacing, y + text / 3, paint);
            if (gridPaint != null) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
        }
        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineSet set : sets) {
            int n = set.values.size();
            if (n == 0) {
                continue;
            }
            float slot = (right - left) / n;
            float[] xs = new float[n], ys = new float[n];
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                xs[i] = left + slot * (i + 0.5f);
                ys[i] = bottom - (set.values.get(i) - min) * scale;
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else if (set.smooth) {
                    float mid = (xs[i - 1] + xs[i]) / 2;
                    line.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
                paint.setColor(labelColor);
                canvas.drawText(set.labels.get(i), xs[i], getHeight() - text / 3, paint);
            }
            if (Color.alpha(set.fillColor) != 0) {
                Path fill = new Path(line);
                fill.lineTo(xs[n - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                paint.setColor(set.fillColor);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.thickness);
            paint.setColor(set.lineColor);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            if (Color.alpha(set.dotsColor) != 0) {
                paint.setColor(set.dotsColor);
                for (int i = 0; i < n; i++) {
                    canvas.drawCircle(xs[i], ys[i], set.thickness, paint);
                }
            }
        }
    }
}

package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ArcSeekBar library: a half-circle track with the part up to
 * progress/maxProgress filled in (the sun's path) and a dot at the progress point.
 */
public class ArcSeekBar extends View {
    private int maxProgress = 100;
    private int progress;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float px = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(2 * px);
        track.setColor(0x66FFFFFF);
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(3 * px);
        fill.setColor(Color.YELLOW);
        dot.setColor(Color.YELLOW);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * Progress changes only through this setter in this stub, which handles no touch input, unlike
     * the ArcSeekBar library, where dragging the thumb changes the progress.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 8 * getResources().getDisplayMetrics().density;
        float r = Math.min(getWidth() / 2f, getHeight()) - pad;
        if (r <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = pad + r;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float part = maxProgress > 0 ? Math.max(0f, Math.min(1f, (float) progress / maxProgress)) : 0f;
        canvas.drawArc(oval, 180, 180, false, track);
        canvas.drawArc(oval, 180, 180 * part, false, fill);
        double angle = Math.toRadians(180 + 180 * part);
        canvas.drawCircle(cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle), pad / 1.5f, dot);
    }
}

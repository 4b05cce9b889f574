/*
 * Draws a full grey track ring with an arc over it whose sweep is proportional to the progress,
 * both with a stroke 4 dp wide.
 */
package com.jaldatix.storyboardKIWI.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress of a download, from 0 to 100.
 */
public class CircleProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels; on a screen of density 2 this gives 8 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.LTGRAY);
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        bar.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setProgress(float progress) {
        // Clamps the value to 0..100, so 150 draws a full ring and -5 draws none; invalidate
        // schedules a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view; an 8 px stroke gives a 4 px
        // inset on every side.
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // An angle of -90 starts the arc at the top, and Android sweeps clockwise; for example,
        // progress 25 gives a sweep of 90 degrees, a quarter ring.
        canvas.drawArc(bounds, -90, 360 * progress / 100, false, bar);
    }
}

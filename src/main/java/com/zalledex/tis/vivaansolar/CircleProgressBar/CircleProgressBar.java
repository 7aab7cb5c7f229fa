/*
 * Draws a round progress indicator with three layers: a full light-grey ring, a green arc over it
 * whose sweep follows the progress, and one line of text in the middle. Each setter stores its
 * value or changes a paint, then calls invalidate. That makes onDraw run again, and onDraw works
 * out the geometry from the view's current size every time. The ring stays square and centred in
 * any rectangle the view is given.
 */
package com.zalledex.tis.vivaansolar.CircleProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, a percentage from 0 to 100, starting at the given
 * angle (0 degrees is 3 o'clock, 90 is 6 o'clock), with a text in its centre.
 */
public class CircleProgressBar extends View {
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();
    private float progress;
    private int startPositionInDegrees;
    private String text = "";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp in pixels, so 16 px at density 2. Both paints share it so the arc
        // lies exactly on the track.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, which keeps onDraw's sweep within
        // 0..360 degrees.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setStartPositionInDegrees(int degrees) {
        this.startPositionInDegrees = degrees;
        invalidate();
    }

    public void setRoundEdgeProgress(boolean roundEdge) {
        progressPaint.setStrokeCap(roundEdge ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps the whole stroke
        // inside the view.
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        arcBounds.set(inset, inset, size - inset, size - inset);
        // Centres the square along the longer side. A 300x200 view gives size 200 and a shift of
        // 50 to the right.
        arcBounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(arcBounds, trackPaint);
        // The sweep is 3.6 degrees per percent, so 25 gives 90 degrees, drawn clockwise from
        // startPositionInDegrees. Passing false for useCenter draws only the arc, with no wedge to
        // the centre.
        canvas.drawArc(arcBounds, startPositionInDegrees, 360 * progress / 100, false, progressPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs' vertical middle sits on the ring's centre.
        float textY = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, arcBounds.centerX(), textY, textPaint);
    }
}

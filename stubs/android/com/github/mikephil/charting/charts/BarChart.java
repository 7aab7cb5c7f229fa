// Stand-in for MPAndroidChart 2.x's BarChart (library not served here; a chart is a renderer): keeps its data,
// axes, legend and settings, draws plain bars scaled to the data, and reports a tapped bar to the listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

/**
 * Draws a bar chart on a plain View from the kept BarData. Each draw recomputes the value range
 * and plot rectangle, then paints the grid, axis labels, bars, values and legend in that order,
 * and a tap is mapped through the same layout to the entry in its x slot. Unlike the library's
 * chart, it has no viewport, zoom or drag handling.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private BarData data;
    private OnChartValueSelectedListener selectedListener;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = true;
    private String description = "";
    private int maxVisibleValueCount = 100;
    private float phaseY = 1f;
    private float yMin;
    private float yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * The description is stored but never drawn here, whereas the library's chart writes it in a
     * corner of the chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Values are written on the bars only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Grows the bars from the base line to their values. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // Both durations collapse into one animator that only scales bar heights, whereas the
        // library animates the x and y phases separately, each with its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private int slotCount() {
        return Math.max(1, data.getXVals().size());
    }

    /** Works out the value range and the rectangle the bars take, leaving room for the labels and legend. */
    private void computeLayout() {
        yMin = Float.isNaN(axisLeft.getAxisMinValue()) ? Math.min(0f, data.getYMin()) : axisLeft.getAxisMinValue();
        yMax = Math.max(data.getYMax(), yMin);
        yMax += (yMax - yMin) * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        paint.setTextSize(dp(10));
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? paint.measureText(axisLeft.getFormattedLabel(yMax)) + dp(4) : 0);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? dp(14) : 0)
                - (legend.isEnabled() ? dp(Math.max(legend.getFormSize(), legend.getTextSize()) + 6) : 0);
        content.set(left, getPaddingTop() + dp(6), getWidth() - getPaddingRight() - dp(4), bottom);
    }

    private float yPosition(float value) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        computeLayout();
        float slot = content.width() / slotCount();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(1f);
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < axisLeft.getLabelCount(); i++) {
                float value = yMin + (yMax - yMin) * i / (axisLeft.getLabelCount() - 1);
                float y = yPosition(value);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left - dp(2), y + dp(3), paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < data.getXVals().size(); i += xAxis.getSpaceBetweenLabels() + 1) {
                float x = content.left + slot * (i + 0.5f);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                canvas.drawText(data.getXVals().get(i), x, content.bottom + dp(11), paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        float base = yPosition(Math.max(yMin, 0f));
        for (IBarDataSet set : data.getDataSets()) {
            float halfBar = slot * (1f - set.getBarSpace()) / 2f;
            boolean drawValues = set.isDrawValuesEnabled() && set.getYVals().size() < maxVisibleValueCount;
            for (BarEntry entry : set.getYVals()) {
                float x = content.left + slot * (entry.getXIndex() + 0.5f);
                float top = yPosition(entry.getVal() * phaseY);
                if (drawBarShadow) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawRect(x - halfBar, content.top, x + halfBar, content.bottom, paint);
                }
                paint.setColor(set.getColor(entry.getXIndex()));
                canvas.drawRect(x - halfBar, Math.min(top, base), x + halfBar, Math.max(top, base), paint);
                if (drawValues) {
                    paint.setColor(Color.DKGRAY);
                    float y = drawValueAboveBar ? top - dp(2) : top + paint.getTextSize();
                    canvas.drawText(new DecimalFormat("0.#").format(entry.getVal()), x, y, paint);
                }
            }
        }
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(dp(legend.getTextSize()));
            float x = getPaddingLeft();
            float formSize = dp(legend.getFormSize());
            float y = getHeight() - getPaddingBottom() - dp(3);
            for (IBarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y - formSize, x + formSize, y, paint);
                x += formSize + dp(3);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel()) + dp(legend.getXEntrySpace());
            }
        }
    }

    /** A tap picks the bar whose x slot it falls in and hands that entry to the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || selectedListener == null) {
            return super.onTouchEvent(event);
        }
        // Only a finished tap is read here, with no drag, pinch-zoom or fling, which the library's
        // bar chart handles through its touch listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            computeLayout();
            int xIndex = (int) Math.floor((event.getX() - content.left) / (content.width() / slotCount()));
            for (int i = 0; i < data.getDataSetCount(); i++) {
                for (BarEntry entry : data.getDataSetByIndex(i).getYVals()) {
                    if (entry.getXIndex() == xIndex) {
                        selectedListener.onValueSelected(entry, i, new Highlight(xIndex, i));
                        return true;
                    }
                }
            }
            selectedListener.onNothingSelected();
        }
        return true;
    }
}

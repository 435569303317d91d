// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting, not served by any registry here):
// a View that holds its PieData and draws one slice per entry (share = value / sum, the data set's
// colours by position), the donut hole, the formatted values and a colour legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private Typeface entryLabelTypeface;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public PieData getData() { return data; }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }
    public boolean isDrawHoleEnabled() { return drawHoleEnabled; }
    public void setDrawHoleEnabled(boolean enabled) { drawHoleEnabled = enabled; }
    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getTransparentCircleRadius() { return transparentCircleRadius; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public void setDrawSlicesUnderHole(boolean enabled) { /* the hole is always drawn over the slices */ }
    public void setEntryLabelTypeface(Typeface typeface) { entryLabelTypeface = typeface; }

    public void notifyDataSetChanged() {
        requestLayout();
    }

    /** Grows the slices from nothing to their full sweep over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet dataSet = data == null ? null : data.getDataSet();
        if (dataSet == null || dataSet.getEntryCount() == 0) return;
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) return;

        float legendHeight = legend.isEnabled() ? legend.getTextSize() * 2f * dataSet.getEntryCount() : 0f;
        float size = Math.min(getWidth(), getHeight() - legendHeight);
        if (size <= 0f) return;
        float left = (getWidth() - size) / 2f;
        oval.set(left, 0f, left + size, size);

        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = dataSet.getEntryForIndex(i).getValue() / sum * 360f * phaseY;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, Math.max(0f, sweep - dataSet.getSliceSpace()), true, paint);
            angle += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(Color.BLACK);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2f * holeRadius / 100f, paint);
        }
        if (dataSet.isDrawValuesEnabled()) {
            paint.setColor(dataSet.getValueTextColor());
            paint.setTextSize(dataSet.getValueTextSize());
            paint.setTypeface(dataSet.getValueTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            angle = 270f;
            float radius = size / 2f * (drawHoleEnabled ? (1f + holeRadius / 100f) / 2f : 0.6f);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                PieEntry entry = dataSet.getEntryForIndex(i);
                float sweep = entry.getValue() / sum * 360f * phaseY;
                double middle = Math.toRadians(angle + sweep / 2f);
                float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
                float x = oval.centerX() + (float) (radius * Math.cos(middle));
                float y = oval.centerY() + (float) (radius * Math.sin(middle));
                canvas.drawText(dataSet.getValueFormatter().getFormattedValue(value), x, y, paint);
                if (drawEntryLabels && entry.getLabel() != null) {
                    Typeface valueTypeface = paint.getTypeface();
                    paint.setTypeface(entryLabelTypeface);
                    canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
                    paint.setTypeface(valueTypeface);
                }
                angle += sweep;
            }
        }
        if (legend.isEnabled()) {
            paint.setTextSize(legend.getTextSize());
            paint.setTypeface(legend.getTypeface());
            paint.setTextAlign(Paint.Align.LEFT);
            float y = size + legend.getTextSize() * 1.5f;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                paint.setColor(dataSet.getColor(i));
                canvas.drawCircle(left + legend.getFormSize() / 2f, y - legend.getFormSize() / 2f, legend.getFormSize() / 2f, paint);
                paint.setColor(legend.getTextColor());
                String label = dataSet.getEntryForIndex(i).getLabel();
                canvas.drawText(label == null ? "" : label, left + legend.getFormSize() + legend.getXEntrySpace(), y, paint);
                y += legend.getTextSize() + legend.getYEntrySpace();
            }
        }
    }
}

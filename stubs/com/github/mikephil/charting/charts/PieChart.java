// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting, not served by any registry here):
// a View that holds its PieData and draws one slice per entry (share = value / sum, the data set's
// colours by position), the donut hole, the formatted values (in their slices, or outside on a line where the data
// set asks) and a colour legend.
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

        // The legend's text and form sizes and its spaces are given in dp, as MPAndroidChart's.
        float dp = getResources().getDisplayMetrics().density;
        float legendTextSize = legend.getTextSize() * dp, formSize = legend.getFormSize() * dp;
        float legendHeight = legend.isEnabled() ? legendTextSize * 2f * dataSet.getEntryCount() : 0f;
        float full = Math.min(getWidth(), getHeight() - legendHeight);
        // Values outside the slices: the pie leaves room around it for their lines and text.
        boolean outside = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float size = outside ? full * 0.6f : full;
        if (size <= 0f) return;
        float left = (getWidth() - size) / 2f;
        float top = (full - size) / 2f;
        oval.set(left, top, left + size, top + size);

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
            paint.setTextSize(dataSet.getValueTextSize() * getResources().getDisplayMetrics().density); // given in dp
            paint.setTypeface(dataSet.getValueTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            angle = 270f;
            float radius = size / 2f * (drawHoleEnabled ? (1f + holeRadius / 100f) / 2f : 0.6f);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                PieEntry entry = dataSet.getEntryForIndex(i);
                float sweep = entry.getValue() / sum * 360f * phaseY;
                double middle = Math.toRadians(angle + sweep / 2f);
                float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
                float cos = (float) Math.cos(middle), sin = (float) Math.sin(middle);
                float x = oval.centerX() + radius * cos;
                float y = oval.centerY() + radius * sin;
                if (outside) {
                    // A line from inside the slice out past the pie, then sideways; the value beyond its end.
                    float r = size / 2f, hole = drawHoleEnabled ? holeRadius / 100f : 0f;
                    float r0 = r * hole + r * (1f - hole) * dataSet.getValueLinePart1OffsetPercentage() / 100f;
                    float r1 = r * (1f + dataSet.getValueLinePart1Length());
                    float x1 = oval.centerX() + r1 * cos, y1 = oval.centerY() + r1 * sin;
                    float x2 = x1 + Math.copySign(r * dataSet.getValueLinePart2Length(), cos);
                    int textColor = paint.getColor();
                    paint.setColor(dataSet.isUsingSliceColorAsValueLineColor() ? dataSet.getColor(i) : dataSet.getValueLineColor());
                    paint.setStrokeWidth(dataSet.getValueLineWidth());
                    canvas.drawLine(oval.centerX() + r0 * cos, oval.centerY() + r0 * sin, x1, y1, paint);
                    canvas.drawLine(x1, y1, x2, y1, paint);
                    paint.setColor(textColor);
                    paint.setTextAlign(cos < 0f ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    x = x2 + Math.copySign(paint.getTextSize() / 2f, cos);
                    y = y1 + paint.getTextSize() / 3f;
                }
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
            paint.setTextSize(legendTextSize);
            paint.setTypeface(legend.getTypeface());
            paint.setTextAlign(Paint.Align.LEFT);
            float y = full + legendTextSize * 1.5f;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                paint.setColor(dataSet.getColor(i));
                canvas.drawCircle(left + formSize / 2f, y - formSize / 2f, formSize / 2f, paint);
                paint.setColor(legend.getTextColor());
                String label = dataSet.getEntryForIndex(i).getLabel();
                canvas.drawText(label == null ? "" : label, left + formSize + legend.getXEntrySpace() * dp, y, paint);
                y += legendTextSize + legend.getYEntrySpace() * dp;
            }
        }
    }
}

/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry
 * here serves: a view that draws its entries as a plain pie, each slice sized by its share of the
 * total, with the value and label on the slice, an optional hole, and a legend of colours and
 * labels. It takes no touch input (no rotation, dragging or highlighting).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private PieData data;
    private boolean usePercentValues;
    /** Extra room around the chart, in dp. */
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    /** Radii of the hole and the see-through ring around it, in percent of the pie's radius. */
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    /** In dp. */
    private float entryLabelTextSize = 13f;
    /** How much of each slice is drawn; animateY runs it from 0 to 1. */
    private float phase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Writes each slice's share of the total (in percent) instead of its value.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    /** No touch input here: accepted and ignored. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** No touch input here: accepted and ignored. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** No touch input here: accepted and ignored. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Nothing is ever highlighted here, so this only redraws.
     */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    /**
     * Grows the slices from nothing to their full size over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float total = 0;
        for (PieEntry entry : entries) total += entry.getValue();
        if (total <= 0) return;

        RectF area = new RectF(getPaddingLeft() + offsetLeft * density, getPaddingTop() + offsetTop * density,
                getWidth() - getPaddingRight() - offsetRight * density, getHeight() - getPaddingBottom() - offsetBottom * density);
        drawLegend(canvas, area, entries, colors);

        float radius = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX(), cy = area.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(circle, angle, sweep, true, paint);
            angle += sweep;
        }
        // The gaps between slices are lines in the hole's colour along each slice's start.
        if (set.getSliceSpace() > 0 && entries.size() > 1) {
            paint.setColor(holeColor);
            paint.setStrokeWidth(set.getSliceSpace() * density);
            angle = rotationAngle;
            for (PieEntry entry : entries) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), paint);
                angle += entry.getValue() / total * 360f * phase;
            }
        }

        float holeR = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        if (drawHole) {
            holeR = radius * holeRadius / 100f;
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(12 * density);
                canvas.drawText(centerText.toString(), cx, cy, paint);
            }
        }

        // Value and label sit in the middle of each slice's ring.
        float textRadius = (radius + holeR) / 2;
        angle = rotationAngle;
        for (PieEntry entry : entries) {
            float sweep = entry.getValue() / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) (textRadius * Math.cos(mid));
            float y = cy + (float) (textRadius * Math.sin(mid));
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            canvas.drawText(data.getFormattedValue(value), x, y, paint);
            if (entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
            Drawable icon = entry.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int ix = Math.round(x + set.getIconsOffset().x * density);
                int iy = Math.round(y + set.getIconsOffset().y * density);
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds(ix - w, iy - h, ix + w, iy + h);
                icon.draw(canvas);
            }
            angle += sweep;
        }
    }

    /**
     * Draws a colour square and the label of each entry where the legend is aligned. Unless the
     * legend is drawn inside, the area left for the pie shrinks by the legend's room.
     */
    private void drawLegend(Canvas canvas, RectF area, List<PieEntry> entries, List<Integer> colors) {
        float textSize = 11 * density, form = 8 * density, gap = 4 * density;
        float lineHeight = textSize + legend.getYEntrySpace() * density;
        float xSpace = legend.getXEntrySpace() * density;
        float yOffset = legend.getYOffset() * density;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean right = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);

        float[] widths = new float[entries.size()];
        float blockWidth = 0;
        for (int i = 0; i < entries.size(); i++) {
            widths[i] = form + gap + paint.measureText(label(entries.get(i)));
            blockWidth = vertical ? Math.max(blockWidth, widths[i]) : blockWidth + widths[i] + (i > 0 ? xSpace : 0);
        }
        float blockHeight = vertical ? lineHeight * entries.size() : lineHeight;
        float x = right ? area.right - blockWidth : area.left;
        float y = top ? area.top + yOffset : area.bottom - blockHeight - yOffset;
        float baseline = lineHeight / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawRect(x, y + (lineHeight - form) / 2, x + form, y + (lineHeight + form) / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label(entries.get(i)), x + form + gap, y + baseline, paint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += widths[i] + xSpace;
            }
        }

        if (!legend.isDrawInsideEnabled()) {
            if (vertical && right) {
                area.right -= blockWidth + gap;
            } else if (vertical) {
                area.left += blockWidth + gap;
            } else if (top) {
                area.top += blockHeight + yOffset;
            } else {
                area.bottom -= blockHeight + yOffset;
            }
        }
    }

    private static String label(PieEntry entry) {
        return entry.getLabel() == null ? "" : entry.getLabel();
    }
}

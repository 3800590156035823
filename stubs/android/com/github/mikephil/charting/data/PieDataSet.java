/*
 * Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no registry
 * here serves: the slices with their colours and spacing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    /** Gap between slices, in dp. */
    private float sliceSpace;
    /** Where icons sit relative to the value text, in dp. */
    private MPPointF iconsOffset = new MPPointF(0, 0);

    /**
     * The set's label names the set in a legend of several sets; a pie has one, so it is not shown.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(Color.GRAY);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /**
     * Slices take these colours in turn, starting again when there are more slices.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    /**
     * The stand-in chart draws no highlighted slices, so the shift is accepted and ignored.
     */
    public void setSelectionShift(float shift) {
    }
}

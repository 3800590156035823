/*
 * Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils), which no registry
 * here serves: a point, in dp where it is used as an offset.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

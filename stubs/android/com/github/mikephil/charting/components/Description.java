/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which no
 * registry here serves. The app sets no description text, so the stand-in chart draws none and
 * the switch has nothing to turn on or off.
 */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}

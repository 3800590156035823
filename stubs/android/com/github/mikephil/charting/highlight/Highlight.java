/*
 * Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), which no
 * registry here serves. The stand-in chart draws no highlighted slices, so it carries nothing.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}

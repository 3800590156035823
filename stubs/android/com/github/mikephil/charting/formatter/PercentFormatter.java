/*
 * Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter), which
 * no registry here serves: writes a percentage with one decimal, e.g. "12.5 %".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}

/*
 * Stand-in for MPAndroidChart's IValueFormatter (com.github.mikephil.charting.formatter), which
 * no registry here serves: turns a slice's value into the text drawn on it.
 */
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}

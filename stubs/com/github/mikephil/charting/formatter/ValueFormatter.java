// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting, not served by any registry here):
// turns a slice's value into the text drawn for it.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting, not served by any registry here):
// one slice's value, its label and the caller's own data.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;
    private final Object data;

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        this.label = label;
        this.data = data;
    }

    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Object getData() {
        return data;
    }
}

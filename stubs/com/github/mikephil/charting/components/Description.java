// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served by any registry here):
// the chart's caption, drawn only while enabled.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;
    private String text = "";

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}

// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting, not served by any registry here):
// holds the one data set a PieChart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() { return dataSet; }
    public void setDataSet(PieDataSet dataSet) { this.dataSet = dataSet; }

    public void setValueFormatter(ValueFormatter formatter) {
        if (dataSet != null) dataSet.setValueFormatter(formatter);
    }

    public float getYValueSum() {
        return dataSet == null ? 0f : dataSet.getYValueSum();
    }
}

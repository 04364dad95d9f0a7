// Stands in for PieEntry of MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// one slice value with its label and a caller's data object.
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

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}

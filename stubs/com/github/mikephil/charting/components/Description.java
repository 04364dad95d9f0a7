// Stands in for Description of MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// whether the chart shows its description label.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

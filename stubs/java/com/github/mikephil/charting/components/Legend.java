package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 2's Legend: position and entry spacing (dp) for PieChart's legend. */
public class Legend {
    /** Only the position the app uses; PieChart draws the legend there. */
    public enum LegendPosition { RIGHT_OF_CHART_CENTER }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART_CENTER;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}

package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 2's Entry: a value (the x index is its place in the data set). */
public class Entry {
    private final float val;

    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}

package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector: only the constructor. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}

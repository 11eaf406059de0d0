package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's C: only the constant the app reads. */
public final class C {
    /** A duration or time that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}

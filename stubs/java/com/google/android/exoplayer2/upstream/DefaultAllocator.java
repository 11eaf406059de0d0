package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultAllocator: only the constructor. */
public class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}

package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Stand-in for ExoPlayer 2's DefaultLoadControl: only the constructor, which rejects durations out
 * of order as the library does; the stand-in player does not buffer.
 */
public class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
            int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
        if (bufferForPlaybackMs < 0 || bufferForPlaybackAfterRebufferMs < 0 || minBufferMs < bufferForPlaybackMs
                || minBufferMs < bufferForPlaybackAfterRebufferMs || maxBufferMs < minBufferMs) {
            throw new IllegalArgumentException("buffer durations out of order");
        }
    }
}

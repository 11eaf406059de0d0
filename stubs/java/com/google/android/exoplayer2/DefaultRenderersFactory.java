package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer 2's DefaultRenderersFactory: only the constructor. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}

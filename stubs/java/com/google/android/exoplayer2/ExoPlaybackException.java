package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's ExoPlaybackException: named by Player.EventListener.onPlayerError. */
public class ExoPlaybackException extends Exception {
}

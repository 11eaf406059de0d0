/*
 * Tracks play state and position by the clock alone and decodes nothing; unlike the library, it
 * never reaches STATE_ENDED, and its position simply stops at the duration.
 */
package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps playWhenReady and the playback state, tells its
 * listeners of state changes (on the main looper), advances its position with SystemClock while
 * playing up to the duration, which is the media's own, read with MediaMetadataRetriever at
 * prepare (C.TIME_UNSET when unknown). Nothing is decoded or shown.
 */
public class SimpleExoPlayer {
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;
    private long duration = C.TIME_UNSET;
    private long position;
    private long since;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Reads the metadata on the caller's thread, so a network Uri blocks here, whereas the library
     * prepares asynchronously.
     */
    public void prepare(ExtractorMediaSource source) {
        setState(Player.STATE_BUFFERING);
        duration = readDuration(source.getUri());
        setState(Player.STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        sync();
        this.playWhenReady = playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        long pos = position;
        if (playWhenReady && state == Player.STATE_READY) {
            pos += SystemClock.elapsedRealtime() - since;
        }
        return duration == C.TIME_UNSET ? pos : Math.min(pos, duration);
    }

    public void release() {
        sync();
        playWhenReady = false;
        state = Player.STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void sync() {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
    }

    private void setState(final int newState) {
        sync();
        state = newState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, newState);
                }
            }
        });
    }

    private static long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            } else {
                retriever.setDataSource(uri.getPath());
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? C.TIME_UNSET : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

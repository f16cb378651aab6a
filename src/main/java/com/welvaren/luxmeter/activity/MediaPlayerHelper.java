/*
 * Keeps one MediaPlayer in a static field shared by the app; releasing it frees the player and
 * nulls the field, so a second call, or a call with nothing held, does nothing.
 */
package com.welvaren.luxmeter.activity;

import android.media.MediaPlayer;

/**
 * Holds the app's shared MediaPlayer and releases it.
 */
public final class MediaPlayerHelper {

    /** The shared player, null while none is held. */
    public static MediaPlayer mediaPlayer;

    private MediaPlayerHelper() {
    }

    /**
     * Releases the shared player, if one is held, and clears it.
     */
    public static void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

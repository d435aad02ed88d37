// Stand-in for ExoPlayer (no sound device here): the playback speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    /** 1 is normal speed. */
    public final float speed;

    /**
     * Accepts any speed; ExoPlayer rejects speeds not above zero.
     */
    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}

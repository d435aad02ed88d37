// Stand-in for ExoPlayer (no sound device here): the player calls the app makes, and its listener.
package com.google.android.exoplayer2;

/**
 * Declares only part of ExoPlayer's Player and its listener callbacks, so other calls and events
 * such as errors do not exist in this stub.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /** Told of each change on the main looper; every method does nothing unless overridden. */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }
    }

    void addListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    boolean hasPrevious();

    boolean hasNext();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    void stop();

    void release();

    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    /** Next window for next(): only REPEAT_MODE_ALL wraps; REPEAT_MODE_ONE steps like REPEAT_MODE_OFF. */
    int getNextWindowIndex();

    int getPreviousWindowIndex();

    long getDuration();

    long getCurrentPosition();
}

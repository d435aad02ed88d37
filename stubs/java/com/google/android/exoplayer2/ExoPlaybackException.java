// Stand-in for ExoPlayer (no sound device here): the error type of Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}

// Stand-in for ExoPlayer (no sound device here): the track groups of Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}

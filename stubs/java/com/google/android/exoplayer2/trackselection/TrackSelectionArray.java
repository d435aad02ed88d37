// Stand-in for ExoPlayer (no sound device here): the track selections of Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}

// Stand-in for ExoPlayer (no sound device here): a source the player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}

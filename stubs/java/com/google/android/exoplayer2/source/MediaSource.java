// Stand-in for ExoPlayer (no sound device here): a source the player can be prepared with. In place
// of ExoPlayer's loaders, the player asks it on a loading thread how long each of its windows is.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** The length of each of its windows in ms, read from the media; blocks while it loads. */
    long[] loadWindowDurationsMs() throws IOException;
}

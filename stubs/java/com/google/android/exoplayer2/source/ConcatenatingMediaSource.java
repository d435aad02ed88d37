// Stand-in for ExoPlayer (no sound device here): the playlist, one window per source in order.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
    }

    public int getSize() {
        return mediaSources.size();
    }

    public void clear() {
        mediaSources.clear();
    }
}

// Stand-in for ExoPlayer (no sound device here): the playlist, one window per source in order.
package com.google.android.exoplayer2.source;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConcatenatingMediaSource implements MediaSource {
    // Read by the player's loading thread while the app may clear it.
    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new CopyOnWriteArrayList<>(Arrays.asList(mediaSources));
    }

    public int getSize() {
        return mediaSources.size();
    }

    public void clear() {
        mediaSources.clear();
    }

    @Override
    public long[] loadWindowDurationsMs() throws IOException {
        long[] durations = new long[0];
        for (MediaSource source : mediaSources) {
            long[] more = source.loadWindowDurationsMs();
            durations = Arrays.copyOf(durations, durations.length + more.length);
            System.arraycopy(more, 0, durations, durations.length - more.length, more.length);
        }
        return durations;
    }
}

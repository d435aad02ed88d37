// Stand-in for ExoPlayer (no sound device here): the windows of the prepared source.
package com.google.android.exoplayer2;

public class Timeline {
    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }
}

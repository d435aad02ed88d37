// Stand-in for ExoPlayer (no sound device here): only the constants the stand-in player uses.
package com.google.android.exoplayer2;

public final class C {
    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** An index that is not set, e.g. no next window. */
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}

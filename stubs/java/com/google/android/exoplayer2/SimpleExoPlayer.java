// Stand-in for ExoPlayer (no sound device here): a player with no sound device. Preparing reads each
// window's length from its media on a loading thread. It keeps the prepared playlist, the window, the
// position (a clock scaled by the speed while ready and playing), the state, the repeat mode and the
// speed, and tells its listeners of each change on the main looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable becomeReady = this::onBuffered;
    private final Runnable windowEnd = this::onWindowEnd;

    private MediaSource mediaSource;
    private Timeline timeline = new Timeline(0);
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    // Each window's length once the source has loaded, else null.
    private long[] windowDurationsMs;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private int windowIndex;
    // The position at clockStartMs; it advances from there only while ready and playing.
    private long positionMs;
    private long clockStartMs;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        timeline = new Timeline(mediaSource instanceof ConcatenatingMediaSource
                ? ((ConcatenatingMediaSource) mediaSource).getSize() : 1);
        windowIndex = 0;
        setPosition(0);
        windowDurationsMs = null;
        startBuffering();
        load(mediaSource);
    }

    /** Reads the source off the main thread, as a player's loader does, and hands over on the main looper. */
    private void load(final MediaSource source) {
        Thread loader = new Thread(() -> {
            long[] durations;
            try {
                durations = source.loadWindowDurationsMs();
            } catch (IOException | RuntimeException e) {
                durations = null;
            }
            final long[] loaded = durations;
            mainHandler.post(() -> onLoaded(source, loaded));
        }, "SimpleExoPlayer loader");
        loader.setDaemon(true);
        loader.start();
    }

    /** An unreadable source is an error, which leaves the player idle. */
    private void onLoaded(MediaSource source, long[] durations) {
        if (source != mediaSource) {
            return; // stopped, released or prepared again meanwhile
        }
        if (durations == null) {
            stop();
            return;
        }
        windowDurationsMs = durations;
        if (state == STATE_BUFFERING) {
            onBuffered();
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
        scheduleWindowEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        notifyListeners(l -> l.onRepeatModeChanged(repeatMode));
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        boolean otherWindow = windowIndex != this.windowIndex;
        this.windowIndex = windowIndex;
        setPosition(positionMs);
        // Another window, or a seek after the end, loads again; a seek in the window keeps its state.
        if (state != STATE_IDLE && (otherWindow || state == STATE_ENDED)) {
            startBuffering();
        } else {
            scheduleWindowEnd();
        }
    }

    @Override
    public boolean hasPrevious() {
        return getPreviousWindowIndex() != C.INDEX_UNSET;
    }

    @Override
    public boolean hasNext() {
        return getNextWindowIndex() != C.INDEX_UNSET;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        setPosition(getCurrentPosition());
        this.playbackParameters = playbackParameters;
        scheduleWindowEnd();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    /** Back to idle; the timeline and position stay, and prepare must be called again to play. */
    @Override
    public void stop() {
        setPosition(getCurrentPosition());
        mainHandler.removeCallbacks(becomeReady);
        mainHandler.removeCallbacks(windowEnd);
        mediaSource = null;
        changeState(STATE_IDLE);
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        state = STATE_IDLE;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public int getNextWindowIndex() {
        return stepWindow(1);
    }

    @Override
    public int getPreviousWindowIndex() {
        return stepWindow(-1);
    }

    /** Unknown until the prepared source has loaded. */
    @Override
    public long getDuration() {
        return windowDurationsMs != null && windowIndex < windowDurationsMs.length ? windowDurationsMs[windowIndex] : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += (long) ((SystemClock.elapsedRealtime() - clockStartMs) * playbackParameters.speed);
        }
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    private int stepWindow(int step) {
        int count = timeline.getWindowCount();
        int target = windowIndex + step;
        if (target >= 0 && target < count) {
            return target;
        }
        return repeatMode == REPEAT_MODE_ALL && count > 0 ? Math.floorMod(target, count) : C.INDEX_UNSET;
    }

    private void setPosition(long positionMs) {
        this.positionMs = positionMs;
        clockStartMs = SystemClock.elapsedRealtime();
    }

    private void startBuffering() {
        mainHandler.removeCallbacks(windowEnd);
        mainHandler.removeCallbacks(becomeReady);
        changeState(STATE_BUFFERING);
        if (windowDurationsMs != null) {
            mainHandler.post(becomeReady);
        }
    }

    private void onBuffered() {
        setPosition(positionMs);
        changeState(timeline.getWindowCount() == 0 ? STATE_ENDED : STATE_READY);
        scheduleWindowEnd();
    }

    /** The window has played to its end: repeat it, go on to the next one, or end. */
    private void onWindowEnd() {
        long position = getCurrentPosition();
        setPosition(position);
        if (position < getDuration()) {
            scheduleWindowEnd();
            return;
        }
        int next = repeatMode == REPEAT_MODE_ONE ? windowIndex : stepWindow(1);
        if (next == C.INDEX_UNSET) {
            changeState(STATE_ENDED);
            return;
        }
        windowIndex = next;
        setPosition(0);
        scheduleWindowEnd();
    }

    private void scheduleWindowEnd() {
        mainHandler.removeCallbacks(windowEnd);
        if (state == STATE_READY && playWhenReady && getDuration() != C.TIME_UNSET) {
            long left = getDuration() - getCurrentPosition();
            mainHandler.postDelayed(windowEnd, Math.max(1L, (long) Math.ceil(left / playbackParameters.speed)));
        }
    }

    private void changeState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.state;
        notifyListeners(l -> l.onPlayerStateChanged(playWhenReady, state));
    }

    private interface ListenerCall {
        void call(EventListener listener);
    }

    private void notifyListeners(final ListenerCall call) {
        mainHandler.post(() -> {
            for (EventListener listener : listeners) {
                call.call(listener);
            }
        });
    }
}

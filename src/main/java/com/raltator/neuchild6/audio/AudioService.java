package com.raltator.neuchild6.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.ag;
import android.util.Log;

import com.google.android.exoplayer2.aa;
import com.google.android.exoplayer2.ab;
import com.google.android.exoplayer2.aj;
import com.google.android.exoplayer2.ak;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j.t;
import com.google.android.exoplayer2.k.al;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.c.k;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.y;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound service that owns one player and the current playlist. Clients reach it through
 * LocalBinder. A playlist is identified by playlistId together with list equality.
 */
public class AudioService extends Service {
    public static String TAG = "AudioService";

    public static final float SPEED_SLOW = 0.5f;
    public static final float SPEED_NORMAL = 1.f;
    public static final float SPEED_FAST = 1.5f;

    private aj player;

    private k.a_2 dataSourceFactory;

    private List<AudioTrack> playlist;
    private com.google.android.exoplayer2.source.k concatenatedSource;
    private int playlistId;
    @RepeatModes.RepeatModeDef
    private int repeatMode = 2;
    private PlaybackHandler handler = new PlaybackHandler(this);
    private AudioNotification notification;
    private ControlReceiver controlReceiver;
    /**
     * Listeners are keyed by owner, so adding again under the same key replaces the entry rather
     * than adding a second one.
     */
    private HashMap<Object, PlaybackListener> listeners = new HashMap<>();

    public interface PlaybackListener {
        // Notify when play time updates
        void onPlaybackProgress(AudioTrack track, int playbackStatus, long position, long duration);
    }

    public class LocalBinder extends Binder {
        AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = k_2.a(this);

        // A stored preference of 0 maps to mode 2. Any other value maps to mode 1.
        if (RepeatModePrefs.getRepeatMode(this) == 0) {
            repeatMode = 2;
        } else {
            repeatMode = 1;
        }

        player.a(new aa.d_2() {
            @Override
            public void a(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // idle, buffering, ready
                    case 1:
                    case 2:
                    case 3: {
                        // Both bounds are checked before indexing, so an index outside the
                        // playlist skips the update.
                        if (player.D() >= playlist.size() || player.D() < 0) {
                            return;
                        }

                        AudioTrack track = playlist.get(player.D());
                        for (Map.Entry<Object, PlaybackListener> entry : listeners.entrySet()) {
                            if (entry.getValue() != null) {
                                entry.getValue().onPlaybackProgress(track, player.u(), player.F(), player.E());
                            }
                        }
                        // The once-per-second progress loop in PlaybackHandler starts only when
                        // playback is requested.
                        if (playWhenReady) {
                            handler.sendEmptyMessage(0);
                        }

                        // The notification is refreshed on every idle, buffering or ready change,
                        // with the current playing flag.
                        notification.show(track, player.w());
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void b(int repeatMode) {
                // A repeat mode change redraws the notification for the track at the current
                // index.
                if (playlist != null) {
                    AudioTrack track = playlist.get(player.D());
                    notification.show(track, player.w());
                }
            }

            @Override
            public void a() {
                // The remaining callbacks forward unchanged to ab.
                ab.a(this);
            }

            @Override
            public void a(ak timeline, Object manifest, int reason) {
                ab.a(this, timeline, manifest, reason);
            }

            @Override
            public void a(i_2 error) {
                ab.a(this, error);
            }

            @Override
            public void a(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.h trackSelections) {
                ab.a(this, trackGroups, trackSelections);
            }

            @Override
            public void a(y playbackParameters) {
                ab.a(this, playbackParameters);
            }

            @Override
            public void a(boolean isLoading) {
                ab.a(this, isLoading);
            }

            @Override
            public void b(boolean loading) {
                ab.b(this, loading);
            }

            @Override
            public void b_(int reason) {
                ab.a(this, reason);
            }
        });

        controlReceiver = new ControlReceiver();
        // The receiver lives as long as the service and is unregistered in onDestroy.
        registerReceiver(controlReceiver, ControlReceiver.getIntentFilter());

        notification = new AudioNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress loop is stopped before the player is released, so no queued message reads a
        // released player.
        handler.removeMessages(0);
        releasePlayer();
        notification.cancel();
        unregisterReceiver(controlReceiver);
    }

    private void ensurePlaylist() {
        if (playlist == null) {
            playlist = new ArrayList<>();
        }
    }

    public int getCurrentIndex() {
        return player.D();
    }

    /**
     * Return the current playback index if the given playlist is the loaded one, otherwise 0
     */
    public int resolveIndex(int sourceId, List<AudioTrack> tracks) {
        // Lists are compared with AudioTrack.equals, that is by url, or by id when both urls are
        // null.
        if (playlistId == sourceId && playlist != null && playlist.equals(tracks)) {
            return player.D();
        }
        return 0;
    }

    @ag
    public AudioTrack getCurrentTrack() {
        if (playlist != null && playlist.size() > player.D()) {
            return playlist.get(player.D());
        }
        return null;
    }

    public boolean isCurrentPlaylist(int sourceId) {
        return playlistId == sourceId;
    }

    public boolean hasPlayableSources() {
        // True only when the concatenated source has at least one child and the player state is
        // not 1.
        return concatenatedSource != null &&
                concatenatedSource.d() > 0 &&
                player.u() != 1;
    }

    public boolean isPlaying() {
        return player.w();
    }

    public boolean isActive() {
        return player.u() != 1;
    }

    private void resetPlaylist() {
        // This stops playback, then empties the list and clears the existing concatenated source
        // in place.
        stopPlayback();
        if (playlist != null) {
            playlist.clear();
        }
        if (concatenatedSource != null) {
            concatenatedSource.c();
        }
    }

    private void prepareSources() {
        // The data source factory is built lazily and reused for every later playlist.
        if (dataSourceFactory == null) {
            t f = new t(getBaseContext(), al.a(getBaseContext(), "com.raltator.neuchild6"));
            dataSourceFactory = new k.a_2(f);
        }

        // A new concatenated source is built and handed to the player only in state 1. In any
        // other state the old source stays.
        if (player.u() == 1) {
            ArrayList<x> mediaSources = new ArrayList<>();
            for (AudioTrack track : playlist) {
                mediaSources.add(dataSourceFactory.a(track.getUri()));
            }
            concatenatedSource = new com.google.android.exoplayer2.source.k(
                    mediaSources.toArray(new k[mediaSources.size()]));
            player.a(concatenatedSource);
        }
    }

    private boolean setPlaylist(List<AudioTrack> newPlaylist, int sourceId) {
        // Returns false only when there is neither a new nor a current list. A null list with an
        // existing one keeps that list, returns true and leaves playlistId unchanged.
        if (newPlaylist == null && playlist == null) {
            return false;
        } else if (newPlaylist == null) {
            return true;
        }

        // playlistId is updated even when the tracks are unchanged.
        playlistId = sourceId;

        // Equal tracks keep the loaded sources and the current position. Only a different list is
        // rebuilt.
        if (!newPlaylist.equals(playlist)) {
            resetPlaylist();

            ensurePlaylist();
            playlist.addAll(newPlaylist);
            prepareSources();
        }

        return true;
    }

    public void playAt(int sourceId, List<AudioTrack> newTracks, int targetIndex, boolean fromStart) {
        if (setPlaylist(newTracks, sourceId)) {
            // Seeks to 0 ms of targetIndex when the index differs or fromStart is set. Playback
            // starts in both cases.
            if (targetIndex != player.D() || fromStart) {
                player.a(targetIndex, 0L);
            }
            player.a(true);
        }
    }

    /**
     * Play audio track from the given index in the given playlist, or toggle play/pause
     * when the index is -1 or already the current one
     *
     * @param targetIndex Array index of the first playable source
     */
    public void playFrom(int sourceId, List<AudioTrack> newPlaylist, int targetIndex) {
        if (!setPlaylist(newPlaylist, sourceId)) {
            return;
        }

        // -1 or the current index toggles play and pause. Any other index starts that track from 0
        // ms.
        if (targetIndex == -1 || targetIndex == player.D()) {
            player.a(!player.w());
        } else {
            player.a(targetIndex, 0L);
            player.a(true);
        }
    }

    /**
     * Resume playback or pause; does nothing while idle and not playing
     */
    public void togglePlayPause() {
        if (!player.w() && player.u() == 1) {
            return;
        }

        player.a(!player.w());
    }

    public void seekToIndex(int targetIndex) {
        // Indexes outside 0 to player.Q().b() - 1 are ignored, and so is any call while the state
        // is 1.
        if (targetIndex < 0 || targetIndex >= player.Q().b()) {
            return;
        }

        if (player.u() == 1) {
            return;
        }

        // The same index only resumes and keeps the position. Another index seeks to its start
        // without changing play or pause.
        if (player.D() == targetIndex) {
            if (!player.w()) {
                player.a(true);
            }
        } else {
            player.a(targetIndex, 0L);
        }
    }

    public void stopPlayback() {
        // The order is: stop the progress loop, pause, rewind to item 0 at 0 ms, then call m_().
        handler.removeMessages(0);
        player.a(false);
        player.a(0, 0L);
        player.m_();
    }

    public void releasePlayer() {
        handler.removeMessages(0);
        player.B();
    }

    public void skipToPrevious() {
        if (!hasPlayableSources()) {
            return;
        }

        // Moves to player.g() at 0 ms and plays, but only when k_() allows it.
        if (player.k_()) {
            player.a(player.g(), 0L);
            player.a(true);
        }
    }

    public void skipToNext() {
        if (!hasPlayableSources()) {
            return;
        }

        if (player.i_()) {
            player.a(player.h(), 0L);
            player.a(true);
        }
    }

    public void seekTo(long positionMs) {
        player.a(positionMs);
    }

    public long getBufferedPosition() {
        return player.E();
    }

    public long getCurrentPosition() {
        return player.F();
    }

    public int getRepeatMode() {
        return player.x();
    }

    public void setRepeatMode(@RepeatModes.RepeatModeDef int repeatMode) {
        this.repeatMode = repeatMode;
        player.b(repeatMode);
    }

    public float getSpeed() {
        return player.A().b;
    }

    public void setSpeed(float speed) {
        // The call is skipped when the speed is unchanged, for example 1.0f to 1.0f.
        if (player.A().b != speed) {
            player.a(new y(speed));
        }
    }

    public void addListener(Object key, PlaybackListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(Object key) {
        listeners.remove(key);
    }


    /**
     * Holds the service weakly, so pending messages do not keep a destroyed service alive.
     */
    private static class PlaybackHandler extends Handler {
        private WeakReference<AudioService> service;

        PlaybackHandler(AudioService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioService service = this.service.get();
            if (service == null) {
                return;
            }

            aa player = service.player;
            switch (msg.what) {
                case 0: {
                    Log.v(TAG, player.F() + ":" + player.E());
                    // An index outside the playlist returns without sending again, which ends the
                    // loop.
                    if (player.D() >= service.playlist.size() || player.D() < 0) {
                        return;
                    }
                    AudioTrack track = service.playlist.get(player.D());
                    for (Map.Entry<Object, PlaybackListener> entry : service.listeners.entrySet()) {
                        if (entry.getValue() != null) {
                            entry.getValue().onPlaybackProgress(track, player.u(), player.F(), player.E());
                        }
                    }

                    // Keep reporting progress every second while ready and playing
                    if (player.u() == 3 && player.w()) {
                        // The loop stops by itself on pause or any other state. The next state
                        // change with playWhenReady starts it again.
                        sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                }
            }
        }
    }
}

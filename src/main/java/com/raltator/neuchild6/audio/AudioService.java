/*
 * A bound service that owns one ExoPlayer and plays a list of AudioTracks as a single concatenated
 * source. Callers hand over a playlist and a source id through playAt or playFrom. setPlaylist
 * rebuilds the track list only when it differs from the loaded one, and prepareSources loads the
 * sources while the player is idle. Each idle, buffering or ready state change notifies every
 * registered PlaybackListener and refreshes the notification. While playback should run, it starts
 * PlaybackHandler, which keeps reporting the position once a second. The repeat mode comes from
 * the stored preference, and the receiver and notification are created in onCreate and torn down
 * in onDestroy.
 */
package com.raltator.neuchild6.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.PlaybackParameters;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioService extends Service {
    public static String TAG = "AudioService";

    /**
     * Playback rate multipliers. SPEED_NORMAL is also what AudioController reports when no service
     * is bound.
     */
    public static final float SPEED_SLOW = 0.5f;
    public static final float SPEED_NORMAL = 1.f;
    public static final float SPEED_FAST = 1.5f;

    private SimpleExoPlayer player;

    /**
     * Created on the first prepareSources call and reused for every later playlist.
     */
    private ExtractorMediaSource.Factory dataSourceFactory;

    /**
     * Window indexes from the player are used directly as indexes into this list, so its order
     * must match the children of concatenatedSource.
     */
    private List<AudioTrack> playlist;
    private ConcatenatingMediaSource concatenatedSource;
    /**
     * Id of the caller's source that the loaded list came from; resolveIndex and isCurrentPlaylist
     * compare against it.
     */
    private int playlistId;
    @RepeatModes.RepeatModeDef
    private int repeatMode = Player.REPEAT_MODE_ALL;
    /**
     * Message 0 drives the repeating progress report.
     */
    private PlaybackHandler handler = new PlaybackHandler(this);
    private AudioNotification notification;
    private ControlReceiver controlReceiver;
    /**
     * Keyed by caller object, so each caller has at most one listener; AudioController uses the
     * Activity as the key.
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
        // Every bind gets a new binder, and each of them returns this same service.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = ExoPlayerFactory.newSimpleInstance(this);

        // The stored sequence mode plays the whole list over again; any other value repeats one
        // track.
        if (RepeatModePrefs.getRepeatMode(this) == RepeatModePrefs.MODE_SEQUENCE) {
            repeatMode = Player.REPEAT_MODE_ALL;
        } else {
            repeatMode = Player.REPEAT_MODE_ONE;
        }
        player.setRepeatMode(repeatMode);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The ended state falls to default, so no progress report and no notification
                // update happen when the list finishes.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                    case Player.STATE_BUFFERING:
                    case Player.STATE_READY: {
                        // A window index outside the playlist is skipped; for example, index 3
                        // with a 3-track list.
                        if (player.getCurrentWindowIndex() >= playlist.size() || player.getCurrentWindowIndex() < 0) {
                            return;
                        }

                        AudioTrack track = playlist.get(player.getCurrentWindowIndex());
                        for (Map.Entry<Object, PlaybackListener> entry : listeners.entrySet()) {
                            if (entry.getValue() != null) {
                                entry.getValue().onPlaybackProgress(track, player.getPlaybackState(), player.getCurrentPosition(), player.getDuration());
                            }
                        }
                        // The handler reschedules itself from here on. A state change without
                        // playWhenReady does not start the loop.
                        if (playWhenReady) {
                            handler.sendEmptyMessage(0);
                        }

                        notification.show(track, player.getPlayWhenReady());
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                // A repeat mode change redraws the notification for the track at the current
                // index, when the playlist has one.
                if (playlist != null && player.getCurrentWindowIndex() < playlist.size()) {
                    AudioTrack track = playlist.get(player.getCurrentWindowIndex());
                    notification.show(track, player.getPlayWhenReady());
                }
            }
        });

        controlReceiver = new ControlReceiver();
        // Listens for the play, pause, next and launch actions until onDestroy unregisters it.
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
        // Pending progress messages are removed first, so no report runs against the released
        // player.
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
        return player.getCurrentWindowIndex();
    }

    /**
     * Return the current playback index if the given playlist is the loaded one, otherwise 0
     */
    public int resolveIndex(int sourceId, List<AudioTrack> tracks) {
        // Both the id and the tracks must match, and track equality compares URLs (or ids when
        // both URLs are null). With the same id 7 but one track swapped, the result is 0.
        if (playlistId == sourceId && playlist != null && playlist.equals(tracks)) {
            return player.getCurrentWindowIndex();
        }
        return 0;
    }

    @Nullable
    public AudioTrack getCurrentTrack() {
        // Returns null when no list is loaded, or when the window index is past the end of the
        // list.
        if (playlist != null && playlist.size() > player.getCurrentWindowIndex()) {
            return playlist.get(player.getCurrentWindowIndex());
        }
        return null;
    }

    public boolean isCurrentPlaylist(int sourceId) {
        return playlistId == sourceId;
    }

    public boolean hasPlayableSources() {
        // True only when the concatenated source has at least one child and the player is not
        // idle.
        return concatenatedSource != null &&
                concatenatedSource.getSize() > 0 &&
                player.getPlaybackState() != Player.STATE_IDLE;
    }

    public boolean isPlaying() {
        // Reports the play-when-ready flag, so a player that is buffering and about to play counts
        // as playing.
        return player.getPlayWhenReady();
    }

    public boolean isActive() {
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    private void resetPlaylist() {
        // stopPlayback leaves the player idle, which lets the next prepareSources build fresh
        // sources.
        stopPlayback();
        if (playlist != null) {
            playlist.clear();
        }
        if (concatenatedSource != null) {
            concatenatedSource.clear();
        }
    }

    private void prepareSources() {
        if (dataSourceFactory == null) {
            dataSourceFactory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(getBaseContext(),
                    Util.getUserAgent(getBaseContext(), "com.raltator.neuchild6")));
        }

        // A new concatenated source is built and handed to the player only while it is idle. In
        // any other state the old source stays.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            // One extractor source per track, in playlist order, so child i plays track i.
            ArrayList<MediaSource> mediaSources = new ArrayList<>();
            for (AudioTrack track : playlist) {
                mediaSources.add(dataSourceFactory.createMediaSource(track.getUri()));
            }
            concatenatedSource = new ConcatenatingMediaSource(
                    mediaSources.toArray(new ExtractorMediaSource[mediaSources.size()]));
            player.prepare(concatenatedSource);
        }
    }

    private boolean setPlaylist(List<AudioTrack> newPlaylist, int sourceId) {
        if (newPlaylist == null && playlist == null) {
            // A null list with nothing loaded means there is nothing to play. A null list while a
            // playlist is loaded keeps the current list and id, so the caller acts on what is
            // already loaded.
            return false;
        } else if (newPlaylist == null) {
            return true;
        }

        // The id is taken even when the tracks turn out to be unchanged.
        playlistId = sourceId;

        // Equal tracks keep the loaded sources and the current position. Only a different list is
        // rebuilt. A stopped player is prepared again either way.
        if (!newPlaylist.equals(playlist)) {
            resetPlaylist();

            // ensurePlaylist covers the first call, when no list exists yet.
            ensurePlaylist();
            playlist.addAll(newPlaylist);
        }
        prepareSources();

        return true;
    }

    public void playAt(int sourceId, List<AudioTrack> newTracks, int targetIndex, boolean fromStart) {
        if (setPlaylist(newTracks, sourceId)) {
            // The player seeks only when the index changes or the caller asks to start over. For
            // example, target 2 while window 2 plays, with fromStart false, keeps the position and
            // just plays.
            if (targetIndex != player.getCurrentWindowIndex() || fromStart) {
                player.seekTo(targetIndex, 0L);
            }
            player.setPlayWhenReady(true);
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

        // For example, while index 1 plays, a target of 1 pauses it, and a later call with 1
        // resumes it. A target of 4 seeks to the start of track 4 and plays.
        if (targetIndex == -1 || targetIndex == player.getCurrentWindowIndex()) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        } else {
            player.seekTo(targetIndex, 0L);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Resume playback or pause; does nothing while idle and not playing
     */
    public void togglePlayPause() {
        if (!player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_IDLE) {
            return;
        }

        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    public void seekToIndex(int targetIndex) {
        // Indexes outside 0 to the timeline's window count - 1 are ignored, and so is any call while
        // the player is idle.
        if (targetIndex < 0 || targetIndex >= player.getCurrentTimeline().getWindowCount()) {
            return;
        }

        if (player.getPlaybackState() == Player.STATE_IDLE) {
            return;
        }

        // Choosing the current window only resumes it. Choosing another window seeks to its start
        // without changing play or pause.
        if (player.getCurrentWindowIndex() == targetIndex) {
            if (!player.getPlayWhenReady()) {
                player.setPlayWhenReady(true);
            }
        } else {
            player.seekTo(targetIndex, 0L);
        }
    }

    public void stopPlayback() {
        // The order is: stop the progress loop, pause, rewind to item 0 at 0 ms, then call stop().
        handler.removeMessages(0);
        player.setPlayWhenReady(false);
        player.seekTo(0, 0L);
        player.stop();
    }

    public void releasePlayer() {
        handler.removeMessages(0);
        // A released ExoPlayer cannot be used again. In this code, releasePlayer is called from
        // onDestroy and from AudioController when its service connection is lost.
        player.release();
    }

    public void skipToPrevious() {
        if (!hasPlayableSources()) {
            return;
        }

        // Moves to the previous window at 0 ms and plays, but only when hasPrevious() allows it.
        if (player.hasPrevious()) {
            player.seekTo(player.getPreviousWindowIndex(), 0L);
            player.setPlayWhenReady(true);
        }
    }

    public void skipToNext() {
        if (!hasPlayableSources()) {
            return;
        }

        // hasNext and getNextWindowIndex follow the player's repeat and shuffle settings, so
        // whether the last track moves on depends on the repeat mode.
        if (player.hasNext()) {
            player.seekTo(player.getNextWindowIndex(), 0L);
            player.setPlayWhenReady(true);
        }
    }

    public void seekTo(long positionMs) {
        // Seeks within the current track; the position is in milliseconds.
        player.seekTo(positionMs);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    public void setRepeatMode(@RepeatModes.RepeatModeDef int repeatMode) {
        this.repeatMode = repeatMode;
        player.setRepeatMode(repeatMode);
    }

    public float getSpeed() {
        return player.getPlaybackParameters().speed;
    }

    public void setSpeed(float speed) {
        // The exact float comparison skips the call when the requested speed is already set.
        if (player.getPlaybackParameters().speed != speed) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    public void addListener(Object key, PlaybackListener listener) {
        // Adding again with the same key replaces the earlier listener.
        listeners.put(key, listener);
    }

    public void removeListener(Object key) {
        listeners.remove(key);
    }


    private static class PlaybackHandler extends Handler {
        /**
         * The weak reference means a queued message does not keep the service alive; once the
         * service is gone, handleMessage returns without doing anything.
         */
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

            Player player = service.player;
            switch (msg.what) {
                case 0: {
                    Log.v(TAG, player.getCurrentPosition() + ":" + player.getDuration());
                    // Same bounds check as in the state listener, for when the window index lies
                    // outside the loaded list.
                    if (player.getCurrentWindowIndex() >= service.playlist.size() || player.getCurrentWindowIndex() < 0) {
                        return;
                    }
                    AudioTrack track = service.playlist.get(player.getCurrentWindowIndex());
                    for (Map.Entry<Object, PlaybackListener> entry : service.listeners.entrySet()) {
                        if (entry.getValue() != null) {
                            entry.getValue().onPlaybackProgress(track, player.getPlaybackState(), player.getCurrentPosition(), player.getDuration());
                        }
                    }

                    // Keep reporting progress every second while ready and playing
                    if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
                        // A pause, or any state other than ready, ends the loop; the next state
                        // change with playWhenReady starts it again.
                        sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                }
            }
        }
    }
}

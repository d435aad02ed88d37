/*
 * Static front that screens use for the playback service. bindActivity binds an Activity to
 * AudioService; once the connection reports in, it stores the service in a shared static field and
 * registers the Activity's progress listener, keyed by that Activity. Every other method forwards
 * to the stored service. Until a connection has delivered it, each one returns a fixed fallback
 * (-1, 0, null, false, true or normal speed) or does nothing. unbindActivity is needed for each
 * bound Activity, and the shared reference is dropped once the map is empty.
 */
package com.raltator.neuchild6.audio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.WeakHashMap;

public class AudioController {
    /**
     * Maps each bound Activity to the connection made for it. unbindActivity needs that connection
     * to unbind, and onServiceDisconnected checks whether the map is empty.
     */
    private static WeakHashMap<Object, ControllerConnection> connections = new WeakHashMap<>();
    /**
     * Shared by every bound Activity. It is set by each connection when it connects and cleared
     * when the last Activity unbinds.
     */
    private static AudioService service;

    public static void bindActivity(Activity activity, AudioService.PlaybackListener listener) {
        Intent intent = new Intent(activity, AudioService.class);
        ControllerConnection connection = new ControllerConnection(activity, listener);
        connections.put(activity, connection);
        // BIND_AUTO_CREATE creates the service if it is not running. The binding completes later,
        // so calls made right after this return the fallbacks until onServiceConnected has run.
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindActivity(Activity activity) {
        ControllerConnection connection = connections.get(activity);
        // The listener is removed before unbinding, so the service stops calling into this
        // Activity. Before any connection has delivered the service there is none to remove.
        if (service != null) {
            service.removeListener(activity);
        }
        if (connection != null) {
            activity.unbindService(connection);
        }
        connections.remove(activity);
        // With two Activities bound, unbinding one keeps the reference. Unbinding the second
        // empties the map and the fallbacks apply again.
        if (connections.isEmpty()) {
            service = null;
        }
    }

    public static int getCurrentIndex() {
        if (service != null) {
            return service.getCurrentIndex();
        }
        // -1 marks that no service is bound.
        return -1;
    }

    /**
     * Return null if there's no service or no track at the current index. Otherwise
     * return the currently playing track.
     *
     * @return Currently playing track or null
     */
    @Nullable
    public static AudioTrack getCurrentTrack() {
        if (service == null) {
            return null;
        }
        return service.getCurrentTrack();
    }

    public static int resolveIndex(int source, List<AudioTrack> tracks) {
        if (service != null) {
            return service.resolveIndex(source, tracks);
        }
        // Matches the service's own answer for a playlist other than the loaded one, so callers
        // start at the first track either way.
        return 0;
    }

    public static boolean isCurrentPlaylist(int sourceId) {
        if (service != null) {
            return service.isCurrentPlaylist(sourceId);
        }
        return false;
    }

    public static boolean hasPlayableSources() {
        return service != null && service.hasPlayableSources();
    }

    /**
     * Return true if no service is bound or the player is not idle
     */
    public static boolean isActive() {
        return service == null || service.isActive();
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static void playAt(int source, List<AudioTrack> tracks, int index, boolean isExtra) {
        if (service != null) {
            service.playAt(source, tracks, index, isExtra);
        }
    }

    /**
     * Play audio track from the given index in the given playlist
     */
    public static void playFrom(int source, List<AudioTrack> playlist, int index) {
        if (service != null) {
            service.playFrom(source, playlist, index);
        }
    }

    public static void togglePlayPause() {
        if (service != null) {
            service.togglePlayPause();
        }
    }

    public static void skipToIndex(int index) {
        if (service != null) {
            // The service ignores indexes outside the timeline and any call while the player is
            // idle.
            service.seekToIndex(index);
        }
    }

    public static void stop() {
        if (service != null) {
            service.stopPlayback();
        }
    }

    public static void skipToPrevious() {
        if (service != null) {
            service.skipToPrevious();
        }
    }

    public static void skipToNext() {
        if (service != null) {
            service.skipToNext();
        }
    }

    public static void seekTo(long position) {
        if (service != null) {
            service.seekTo(position);
        }
    }

    public static long getDuration() {
        if (service == null) {
            return 0;
        }
        return service.getDuration();
    }

    public static long getCurrentPosition() {
        if (service == null) {
            return 0;
        }
        return service.getCurrentPosition();
    }

    @RepeatModes.RepeatModeDef
    public static int getRepeatMode() {
        if (service == null) {
            return 0;
        }
        return service.getRepeatMode();
    }

    public static void setRepeatMode(@RepeatModes.RepeatModeDef int repeatMode) {
        if (service != null) {
            service.setRepeatMode(repeatMode);
        }
    }

    public static float getSpeed() {
        if (service == null) {
            // Normal speed, 1.0, is reported when no service is bound.
            return AudioService.SPEED_NORMAL;
        }
        return service.getSpeed();
    }

    public static void setSpeed(float speed) {
        if (service != null) {
            service.setSpeed(speed);
        }
    }

    private static class ControllerConnection implements ServiceConnection {
        private Activity activity;
        private AudioService.PlaybackListener listener;

        ControllerConnection(Activity activity, AudioService.PlaybackListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to LocalBinder works only because the service runs in this process and
            // returns that binder from onBind.
            AudioController.service = ((AudioService.LocalBinder) service).getService();
            // A null listener still stores the service but registers no progress callbacks.
            if (listener != null) {
                AudioController.service.addListener(activity, listener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process dies unexpectedly, not on unbind. The
            // player is stopped and released only when no Activity is still in the map.
            if (connections.isEmpty()) {
                AudioController.service.stopPlayback();
                AudioController.service.releasePlayer();
            }
        }
    }
}

/*
 * Exercises AudioController, whose playlist, current index and playback state are reached only
 * through static methods, by three routes: the home audio row with AudioActivity, the buttons in
 * the posted notification, and direct calls with tracks built in code. Because that state is
 * shared, each step depends on the ones before it; for example, after stop() the later skips and
 * toggles have nothing to act on. Track lengths are read from the server's data file so that the
 * timing checks follow the served audio. notice() rebuilds the notification's view so its buttons
 * can be clicked the way the system would show them.
 */
package com.raltator.neuchild6;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltator.neuchild6.activity.AudioActivity;
import com.raltator.neuchild6.activity.MainActivity;
import com.raltator.neuchild6.adapter.home.AudioBooksAdapter;
import com.raltator.neuchild6.audio.AudioController;
import com.raltator.neuchild6.audio.AudioTrack;
import com.raltator.neuchild6.audio.RepeatModePrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets all three rows of the track list lay out at once, so rows 0 to 2 are real
 * children.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: screens that other test classes leave open would keep AudioController's
// service bound, as no fresh start of the app does.
@Config(qualifiers = "w400dp-h2400dp", instrumentedPackages = "com.raltator.neuchild6.AudioTest")
public class AudioTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Searches the view tree depth-first for the nested list bound to AudioBooksAdapter; it
     * returns null until that row is laid out, and the caller polls on that.
     */
    private static RecyclerView audioRow(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof AudioBooksAdapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = audioRow(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The posted notification as the system would show it. */
    private static View notice() {
        Context app = RuntimeEnvironment.getApplication();
        // getNotification(1000) returns the notification posted under id 1000; applying its
        // RemoteViews into a throwaway FrameLayout gives ordinary views whose titles can be read
        // and whose buttons can be clicked.
        return shadowOf(notifications()).getNotification(1000).contentView.apply(app, new FrameLayout(app));
    }

    private static String title(View v) {
        return ((TextView) v.findViewById(R.id.titleView)).getText().toString();
    }

    /** A track's length in the store server's data file. */
    private static long lengthMs(String name) throws IOException {
        // The path is relative to the directory the tests run in; each series under audio lists
        // tracks that each have a name and a length in seconds, and the length is returned in
        // milliseconds.
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/store-data.json"))) {
            for (JsonElement s : new JsonParser().parse(r).getAsJsonObject().getAsJsonArray("audio"))
                for (JsonElement t : s.getAsJsonObject().getAsJsonArray("tracks"))
                    if (t.getAsJsonObject().get("name").getAsString().equals(name)) return t.getAsJsonObject().get("seconds").getAsLong() * 1000;
        }
        throw new AssertionError(name);
    }

    @Test
    public void playsAnAudioSeriesFromTheHomeRow() throws IOException {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The controller starts out in repeat-all; the wrap from the last track back to index 0
        // further down depends on this.
        assertEquals(Player.REPEAT_MODE_ALL, AudioController.getRepeatMode());
        RecyclerView home = main.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 5);
        // The audio row is looked for at the end of the home list, so the list is scrolled there
        // to get that row bound.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        TestHost.waitFor(() -> audioRow(home) != null);
        audioRow(home).getChildAt(0).findViewById(R.id.coverView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AudioActivity> audioController = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        AudioActivity audio = audioController.get();
        RecyclerView list = audio.findViewById(R.id.recyclerView);
        // The series has three tracks; the texts checked include the track titles and one length
        // formatted as mm:ss.
        TestHost.waitFor(() -> list.getChildCount() == 3);
        assertTrue(TestHost.visibleTexts(audio).containsAll(Arrays.asList("睡前故事", "小熊睡觉了", "月亮船", "00:47", "数星星")));

        TestHost.click(list.getChildAt(1).findViewById(R.id.titleView));
        assertEquals("月亮船", AudioController.getCurrentTrack().getTitle());
        long length = lengthMs("月亮船");
        TestHost.waitFor(() -> AudioController.getDuration() > 0);
        // The player's reported length must equal the data file's seconds times 1000.
        assertEquals(length, AudioController.getDuration());
        assertTrue(AudioController.isPlaying() && audio.findViewById(R.id.playOrPauseBtn).isSelected());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iconView).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iconView).getVisibility());

        SeekBar seekBar = audio.findViewById(R.id.seekBar);
        // Robolectric runs the disc's first turn (10 s) at once when it starts, moving the clock on.
        idle(length / 2 - AudioController.getCurrentPosition());
        // Progress is reported once a second, so the bar may lag by up to a second's share.
        assertEquals(50, seekBar.getProgress(), 100 * 1000 / length + 1);
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Progress is a percentage, so the seek target is progress times length over 100; at 55 on
        // a 60000 ms track that is 33000 ms, and the controller must be at exactly that position.
        long position = seekBar.getProgress() * length / 100;
        assertEquals(position, AudioController.getCurrentPosition());
        // One second short of the end the same track is still current; two seconds later, playback
        // has moved on to the last track by itself.
        idle(length - position - 1000);
        assertEquals(1, AudioController.getCurrentIndex());
        idle(2000);
        assertEquals("数星星", AudioController.getCurrentTrack().getTitle());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iconView).getVisibility());

        TestHost.click(audio.findViewById(R.id.previousBtn));
        assertEquals("月亮船", title(notice()));
        TestHost.click(audio.findViewById(R.id.nextBtn));
        assertEquals("数星星", title(notice()));
        TestHost.click(notice().findViewById(R.id.nextBtn));
        // Next from the last track wraps to index 0 under repeat-all.
        assertEquals(0, AudioController.getCurrentIndex());
        TestHost.click(notice().findViewById(R.id.playBtn));
        // Pausing from the notification also clears the selected state of the screen's play
        // button.
        assertFalse(AudioController.isPlaying() || audio.findViewById(R.id.playOrPauseBtn).isSelected());
        TestHost.click(audio.findViewById(R.id.playOrPauseBtn));
        assertTrue(AudioController.isPlaying() && AudioController.hasPlayableSources());

        audioController.destroy();
        mainController.destroy();
        idle(60000); // the service is destroyed on the main looper; nothing may post again
        assertEquals(0, notifications().getActiveNotifications().length);
        assertFalse(AudioController.hasPlayableSources());
    }

    /**
     * Each track carries only a URL on the server; id, title and length stay unset.
     */
    private static List<AudioTrack> tracks(int... ids) {
        List<AudioTrack> list = new ArrayList<>();
        for (int id : ids) {
            AudioTrack track = new AudioTrack();
            track.setUrl(TestHost.server().baseUrl() + "audio/" + id + ".wav");
            list.add(track);
        }
        return list;
    }

    @Test
    public void playbackRules() {
        // Stored before MainActivity is created; once the screen is up, the controller reports
        // repeat-one.
        RepeatModePrefs.setRepeatMode(RuntimeEnvironment.getApplication(), RepeatModePrefs.MODE_SINGLE);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Player.REPEAT_MODE_ONE, AudioController.getRepeatMode());
        AudioController.playFrom(7, null, 0);
        AudioController.togglePlayPause();
        AudioController.skipToNext();
        // With no playlist loaded, play, toggle and skip do nothing, and no track is current.
        assertFalse(AudioController.isPlaying() || AudioController.hasPlayableSources());
        assertNull(AudioController.getCurrentTrack());

        // Loads playlist 7 with three tracks, starting at index 1; the waits let it load and then
        // play five seconds in.
        AudioController.playAt(7, tracks(2011, 2012, 2013), 1, false);
        TestHost.waitFor(() -> AudioController.getDuration() > 0);
        idle(5000);
        assertTrue(AudioController.isCurrentPlaylist(7) && !AudioController.isCurrentPlaylist(8));
        // resolveIndex gives the current index only for the same playlist id with an equal track
        // list; another id or a shorter list gives 0.
        assertEquals(1, AudioController.resolveIndex(7, tracks(2011, 2012, 2013)));
        assertEquals(0, AudioController.resolveIndex(8, tracks(2011, 2012, 2013)));
        assertEquals(0, AudioController.resolveIndex(7, tracks(2011, 2012)));
        // Replaying the same playlist and index with false keeps the playing position; with true,
        // playback restarts at 0.
        AudioController.playAt(7, tracks(2011, 2012, 2013), 1, false);
        assertTrue(AudioController.getCurrentPosition() > 0);
        AudioController.playAt(7, tracks(2011, 2012, 2013), 1, true);
        assertEquals(0, AudioController.getCurrentPosition());

        // playFrom on the index already playing pauses, -1 resumes the current track, and another
        // index jumps there and plays.
        AudioController.playFrom(7, null, 1);
        assertFalse(AudioController.isPlaying());
        AudioController.playFrom(7, null, -1);
        assertTrue(AudioController.isPlaying());
        AudioController.playFrom(7, null, 2);
        assertTrue(AudioController.isPlaying() && AudioController.getCurrentIndex() == 2);
        AudioController.skipToNext();
        AudioController.skipToIndex(3);
        AudioController.togglePlayPause();
        // The index stays 2: skipping next from the last track under repeat-one, and skipping to
        // index 3 past the end, leave it there, while the toggle pauses.
        assertEquals(2, AudioController.getCurrentIndex());
        AudioController.skipToIndex(0);
        // Skipping to another index keeps the paused state; skipping to the current index again
        // starts playback.
        assertTrue(AudioController.getCurrentIndex() == 0 && !AudioController.isPlaying());
        AudioController.skipToIndex(0);
        assertTrue(AudioController.isPlaying());

        AudioController.playAt(9, tracks(2021, 2022), 0, false);
        assertTrue(AudioController.isCurrentPlaylist(9));
        // Loading playlist 9 replaces playlist 7, so playlist 7's tracks now resolve to 0.
        assertEquals(0, AudioController.resolveIndex(7, tracks(2011, 2012, 2013)));
        AudioController.stop();
        AudioController.skipToNext();
        AudioController.togglePlayPause();
        assertFalse(AudioController.isPlaying() || AudioController.hasPlayableSources());
        // After stop(), skip and toggle find nothing to play and the index reads 0, until playAt
        // loads sources again.
        assertEquals(0, AudioController.getCurrentIndex());
        AudioController.playAt(9, tracks(2021, 2022), 1, false);
        assertTrue(AudioController.hasPlayableSources() && AudioController.getCurrentIndex() == 1);

        // An empty playlist is accepted; the idle runs whatever it and the repeat change posted
        // before home is destroyed.
        AudioController.playAt(10, new ArrayList<AudioTrack>(), 0, false);
        AudioController.setRepeatMode(Player.REPEAT_MODE_ALL);
        idle(0);
        home.destroy();
        // A screen closed before the service reaches it, after the last one let it go.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
    }

    @Test
    public void tracksAreEqualByUrlThenId() {
        AudioTrack a = new AudioTrack(), b = new AudioTrack(), c = new AudioTrack(), d = new AudioTrack(), e = new AudioTrack(), f = new AudioTrack();
        a.setUrl("u");
        b.setUrl("u");
        c.setUrl("v");
        a.setId("1");
        b.setId("2");
        c.setId("1");
        d.setId("1");
        e.setId("1");
        f.setId("2");
        // Tracks that have URLs compare by URL alone and ignore their ids; tracks without URLs
        // compare by id.
        assertTrue(a.equals(b) && d.equals(e));
        // A track with a URL never equals one without, two empty tracks are unequal, and an object
        // that is not a track is never equal.
        assertFalse(a.equals(c) || a.equals(d) || d.equals(a) || d.equals(f) || new AudioTrack().equals(new AudioTrack()) || a.equals("u"));
    }
}

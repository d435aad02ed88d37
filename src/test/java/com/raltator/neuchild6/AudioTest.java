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
import com.raltator.neuchild6.activity.AudioActivity;
import com.raltator.neuchild6.activity.MainActivity;
import com.raltator.neuchild6.adapter.home.AudioBooksAdapter;
import com.raltator.neuchild6.audio.AudioController;
import com.raltator.neuchild6.audio.AudioService;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AudioTest {
    private static final long WINDOW = 180000;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView audioRow(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof AudioBooksAdapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = audioRow(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The posted notification as the system would show it. */
    private static View notice() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1000).contentView.apply(app, new FrameLayout(app));
    }

    private static String title(View v) {
        return ((TextView) v.findViewById(R.id.titleView)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        idle(100);
    }

    @Test
    public void playsAnAudioSeriesFromTheHomeRow() {
        TestHost.bindAudioService();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        RecyclerView home = main.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 5);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        TestHost.waitFor(() -> audioRow(home) != null);
        audioRow(home).getChildAt(0).findViewById(R.id.coverView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AudioActivity> audioController = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        AudioActivity audio = audioController.get();
        RecyclerView list = audio.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> list.getChildCount() == 3);
        assertTrue(TestHost.visibleTexts(audio).containsAll(Arrays.asList("睡前故事", "小熊睡觉了", "月亮船", "数星星")));

        click(list.getChildAt(1).findViewById(R.id.titleView));
        assertEquals(1, AudioController.getCurrentIndex());
        assertEquals("月亮船", AudioController.getCurrentTrack().getTitle());
        assertTrue(AudioController.isPlaying() && audio.findViewById(R.id.playOrPauseBtn).isSelected());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iconView).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iconView).getVisibility());

        SeekBar seekBar = audio.findViewById(R.id.seekBar);
        idle(36000);
        assertTrue(seekBar.getProgress() >= 19);
        assertEquals(AudioController.getCurrentPosition() * 100.0 / WINDOW, seekBar.getProgress(), 1.5);
        int progress = seekBar.getProgress();
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(seekBar.getProgress() > progress);
        assertEquals(seekBar.getProgress() * WINDOW / 100, AudioController.getCurrentPosition());

        click(audio.findViewById(R.id.playOrPauseBtn));
        assertFalse(AudioController.isPlaying() || audio.findViewById(R.id.playOrPauseBtn).isSelected());
        click(audio.findViewById(R.id.playOrPauseBtn));
        assertTrue(AudioController.isPlaying());
        click(audio.findViewById(R.id.nextBtn));
        assertEquals("数星星", AudioController.getCurrentTrack().getTitle());
        click(audio.findViewById(R.id.previousBtn));
        assertEquals(1, AudioController.getCurrentIndex());

        assertEquals("月亮船", title(notice()));
        click(notice().findViewById(R.id.nextBtn));
        assertEquals(2, AudioController.getCurrentIndex());
        assertEquals("数星星", title(notice()));
        click(notice().findViewById(R.id.playBtn));
        assertFalse(AudioController.isPlaying());
        click(notice().findViewById(R.id.playBtn));
        assertTrue(AudioController.isPlaying());
        audioController.destroy();
        mainController.destroy();
    }

    private static List<AudioTrack> tracks(String... urls) {
        List<AudioTrack> list = new ArrayList<>();
        for (String url : urls) {
            AudioTrack track = new AudioTrack();
            track.setUrl(url);
            list.add(track);
        }
        return list;
    }

    @Test
    public void playlistAndIndexRules() {
        AudioService s = TestHost.bindAudioService();
        s.playFrom(7, null, 0);
        s.togglePlayPause();
        s.skipToNext();
        idle(100);
        assertFalse(s.isPlaying() || s.hasPlayableSources());
        assertNull(s.getCurrentTrack());

        s.playAt(7, tracks("a", "b", "c"), 1, false);
        idle(5000);
        assertEquals("b", s.getCurrentTrack().getUrl());
        assertTrue(s.isCurrentPlaylist(7) && !s.isCurrentPlaylist(8));
        assertEquals(1, s.resolveIndex(7, tracks("a", "b", "c")));
        assertEquals(0, s.resolveIndex(8, tracks("a", "b", "c")));
        assertEquals(0, s.resolveIndex(7, tracks("a", "b")));
        s.playAt(7, tracks("a", "b", "c"), 1, false);
        assertEquals(5000, s.getCurrentPosition());
        s.playAt(7, tracks("a", "b", "c"), 1, true);
        assertEquals(0, s.getCurrentPosition());

        s.setSpeed(AudioService.SPEED_FAST);
        idle(2000);
        assertEquals(3000, s.getCurrentPosition());
        s.playFrom(7, null, 1);
        assertFalse(s.isPlaying());
        s.playFrom(7, null, -1);
        assertTrue(s.isPlaying());
        s.playFrom(7, null, 2);
        assertTrue(s.isPlaying() && s.getCurrentIndex() == 2);
        s.seekToIndex(3);
        s.togglePlayPause();
        assertEquals(2, s.getCurrentIndex());
        s.seekToIndex(0);
        assertTrue(s.getCurrentIndex() == 0 && !s.isPlaying());
        s.seekToIndex(0);
        assertTrue(s.isPlaying());

        s.playAt(7, tracks("a", "b", "c"), 5, false);
        idle(2000);
        assertNull(s.getCurrentTrack());
        s.playAt(9, tracks("d", "e"), 0, false);
        idle(100);
        assertEquals("d", s.getCurrentTrack().getUrl());
        assertTrue(s.isCurrentPlaylist(9));
        assertEquals(0, s.resolveIndex(7, tracks("a", "b", "c")));

        s.stopPlayback();
        s.skipToNext();
        s.togglePlayPause();
        idle(100);
        assertFalse(s.isPlaying() || s.isActive() || s.hasPlayableSources());
        assertEquals(0, s.getCurrentIndex());
    }

    /** Plays index of a three-track list near its end and lets it run out. */
    private static void endOf(AudioService s, int index) {
        s.seekToIndex(index);
        idle(100);
        s.seekTo(WINDOW - 1000);
        idle(2000);
    }

    @Test
    public void repeatRules() {
        Context app = RuntimeEnvironment.getApplication();
        RepeatModePrefs.setRepeatMode(app, RepeatModePrefs.MODE_SINGLE);
        assertEquals(Player.REPEAT_MODE_ONE, TestHost.bindAudioService().getRepeatMode());
        RepeatModePrefs.setRepeatMode(app, RepeatModePrefs.MODE_SEQUENCE);
        AudioService s = TestHost.bindAudioService();
        assertEquals(Player.REPEAT_MODE_ALL, s.getRepeatMode());

        s.playAt(1, tracks("a", "b", "c"), 2, false);
        idle(100);
        s.skipToNext();
        assertEquals(0, s.getCurrentIndex());
        s.skipToPrevious();
        assertEquals(2, s.getCurrentIndex());
        endOf(s, 2);
        assertEquals(0, s.getCurrentIndex());
        assertTrue(s.isPlaying());

        s.setRepeatMode(Player.REPEAT_MODE_ONE);
        s.skipToPrevious();
        assertEquals(0, s.getCurrentIndex());
        endOf(s, 2);
        s.skipToNext();
        assertEquals(2, s.getCurrentIndex());
        assertTrue(s.getCurrentPosition() < 2000 && s.isPlaying());

        s.setRepeatMode(Player.REPEAT_MODE_OFF);
        endOf(s, 1);
        assertEquals(2, s.getCurrentIndex());
        s.skipToNext();
        assertEquals(2, s.getCurrentIndex());
        endOf(s, 2);
        idle(5000);
        assertEquals(2, s.getCurrentIndex());
        assertEquals(WINDOW, s.getCurrentPosition());
    }

    @Test
    public void tracksAreEqualByUrlThenId() {
        AudioTrack a = tracks("u").get(0), b = tracks("u").get(0), c = tracks("v").get(0), d = tracks((String) null).get(0);
        AudioTrack e = tracks((String) null).get(0), f = tracks((String) null).get(0), g = tracks((String) null).get(0);
        a.setId("1");
        b.setId("2");
        c.setId("1");
        d.setId("1");
        e.setId("1");
        f.setId("2");
        assertTrue(a.equals(b) && d.equals(e) && g.equals(g));
        assertFalse(a.equals(c) || a.equals(d) || d.equals(a) || d.equals(f) || g.equals(tracks((String) null).get(0)) || a.equals("u"));
    }
}

/*
 * Checks model and helper rules that need no server: the date range in which a cached splash ad is
 * shown, Book's derived audio URL, duration, price and target fields, the trimming of share text,
 * and the conversion from Book to AudioTrack. Books are built from JSON that uses the server's
 * field names.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.raltator.neuchild6.audio.AudioTrack;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.service.SplashService;
import com.raltator.neuchild6.utils.BookUtils;
import com.raltator.neuchild6.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private static Book book(String json) {
        return JsonUtils.fromJson(json, Book.class);
    }

    /**
     * Stores a cached ad with the given range and reads it back; the assert requires that a cache
     * which is not shown is also removed. to is an Object so that a non-date can be passed.
     */
    private static boolean splashShown(LocalDate from, Object to) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString(SplashService.PREFS_KEY, "{\"time_from\":\"" + from + "\",\"time_to\":\"" + to + "\"}").commit();
        boolean shown = SplashService.getCachedSplash(RuntimeEnvironment.getApplication()) != null;
        assertEquals(shown, prefs.contains(SplashService.PREFS_KEY));
        return shown;
    }

    @Test
    public void cachedSplashShowsOnlyWhileTodayIsInItsRange() {
        LocalDate today = LocalDate.now();
        // Both ends of the range are included; a range starting tomorrow, one that ended
        // yesterday, or an unreadable end date hides the ad.
        assertTrue(splashShown(today.minusDays(3), today.plusDays(3)));
        assertTrue(splashShown(today, today));
        assertFalse(splashShown(today.plusDays(1), today.plusDays(3)));
        assertFalse(splashShown(today.minusDays(3), today.minusDays(1)));
        assertFalse(splashShown(today, "never"));
    }

    @Test
    public void bookDerivedFields() {
        // The text after the audio URL's last dot is replaced by file_ext_audio; a URL with no dot
        // gives an empty string.
        assertEquals("http://h/a/7.mp3", book("{\"file_url_audio\":\"http://h/a/7.wav\",\"file_ext_audio\":\"mp3\"}").getAudioUrl());
        assertEquals("", book("{\"file_url_audio\":\"ab\",\"file_ext_audio\":\"mp3\"}").getAudioUrl());
        // file_size_audio is in seconds: 3725 is 1 h 2 min 5 s and is shown with hours, while 125
        // is under an hour and is shown as minutes and seconds.
        assertEquals("01:02:05", book("{\"file_size_audio\":3725}").getFormatDuration());
        assertEquals("02:05", book("{\"file_size_audio\":125}").getFormatDuration());

        // Only the exact price text 0.00 counts as free, and a price under features overrides the
        // top-level price either way.
        assertTrue(book("{\"goods_price\":\"0.00\"}").isFree());
        assertFalse(book("{\"goods_price\":\"0\"}").isFree());
        assertFalse(book("{\"goods_price\":\"0.00\",\"features\":{\"goods_price\":\"6.00\"}}").isFree());
        assertTrue(book("{\"goods_price\":\"6.00\",\"features\":{\"goods_price\":\"0.00\"}}").isFree());

        // For a tags entry, goods_id is the target and goods_name fills the description; a series
        // entry gives a target of 0.
        assertEquals(24, book("{\"type\":\"tags\",\"goods_id\":24,\"goods_name\":\"睡前故事\"}").getTargetId());
        assertEquals("睡前故事", book("{\"type\":\"tags\",\"goods_id\":24,\"goods_name\":\"睡前故事\"}").getDesc());
        assertEquals(0, book("{\"type\":\"series\",\"goods_id\":11}").getTargetId());
    }

    private static String shared(String name, String desc) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookUtils.shareBook(host, book("{\"goods_id\":7,\"goods_name\":\"" + name + "\",\"desc\":\"" + desc + "\"}"));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareTextIsCutAt140CharsWithUrlCountedHalf() {
        String url = BookUtils.SHARE_URL + 7;
        // The URL counts half toward the 140-character limit: with a 40-character URL, room is
        // 120, and the four-character title prefix plus room - 4 description characters fill it
        // exactly, with the inserted spaces dropped.
        int room = 140 - url.length() / 2;
        String fits = String.join("", Collections.nCopies(room - 4, "书"));
        assertEquals("《书》:" + fits + url, shared("书", fits.substring(0, 5) + " 　 " + fits.substring(5)));
        String over = fits + "长";
        // One character over the limit, the text is cut to room - 1 characters and ... is added
        // before the URL.
        assertEquals(("《书》:" + over).substring(0, room - 1) + "..." + url, shared("书", over));
    }

    @Test
    public void audioTracksComeFromBooks() {
        List<AudioTrack> tracks = BookUtils.toAudioTracks(Collections.singletonList(book("{\"goods_id\":2011,\"goods_name\":\"小熊睡觉了\","
                + "\"goods_thumb\":\"http://h/a201.png\",\"file_url_audio\":\"http://h/2011.tmp\",\"file_ext_audio\":\"mp3\",\"file_size_audio\":125}")));
        AudioTrack t = tracks.get(0);
        assertEquals("小熊睡觉了", t.getTitle());
        assertEquals("2011", t.getId());
        assertEquals("http://h/a201.png", t.getCoverUrl());
        assertEquals("http://h/2011.mp3", t.getUrl());
        // The track's id is the goods id as text, its URL takes the mp3 extension, and 125 seconds
        // become 125000 ms.
        assertEquals(125000, t.getDuration());
        // An empty or null list gives null, not an empty list.
        assertNull(BookUtils.toAudioTracks(Collections.emptyList()));
        assertNull(BookUtils.toAudioTracks(null));
    }
}

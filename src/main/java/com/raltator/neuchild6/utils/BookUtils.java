/*
 * Helpers for book screens: building and sharing a length-limited message for a book, turning
 * books into audio tracks, toggling fake-bold text, and detecting the tablet build by its
 * application id suffix.
 */
package com.raltator.neuchild6.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.raltator.neuchild6.BuildConfig;
import com.raltator.neuchild6.audio.AudioTrack;
import com.raltator.neuchild6.model.Book;

import java.util.ArrayList;
import java.util.List;

public class BookUtils {

    public static final String SHARE_URL = "http://www.shop.example/store/web/active/books/sharepage.php#";

    public static void shareBook(Activity activity, Book book) {
        // Build url
        String url = SHARE_URL + book.getGoodsId();
        // Build goods name & desc
        String goodsNameDesc = "《" + book.getGoodsName() + "》:" + book.getDesc();
        // Removes full-width and ASCII spaces so they do not use up the character budget.
        goodsNameDesc = goodsNameDesc.replace("　", "").replace(" ", "");

        String text;
        // Char count limit: 140, a url counts as half its length.
        int charCountLimit = 140;
        // The url counts as half its length. With a 60-char url (30 units) and a 150-char
        // description, 150 + 30 exceeds 140, so the description is cut to 140 - 30 - 1 = 109 chars
        // before "..." and the full url are added.
        if (charCountLimit < goodsNameDesc.length() + url.length() / 2) {
            text = goodsNameDesc.substring(0, charCountLimit - url.length() / 2 - 1) + "..." + url;
        } else {
            text = goodsNameDesc + url;
        }

        ShareHelper.create(activity)
                .withText(text)
                .withWeb(url, book.getGoodsName(), book.getGoodsThumb(), text)
                .share(null);
    }

    @Nullable
    public static List<AudioTrack> toAudioTracks(List<Book> list) {
        // Returns null, not an empty list, for null or empty input, so callers must check for
        // null.
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<AudioTrack> tracks = new ArrayList<>();
        for (Book b : list) {
            AudioTrack track = new AudioTrack();
            track.setTitle(b.getGoodsName());
            track.setId(String.valueOf(b.getGoodsId()));
            track.setCoverUrl(b.getGoodsThumb());
            track.setUrl(b.getAudioUrl());
            // Book durations are in seconds; tracks take milliseconds.
            track.setDuration(b.getDurationSec() * 1000);
            tracks.add(track);
        }
        return tracks;
    }

    public static void setTextBold(TextView tv, boolean bold) {
        if (tv == null) {
            return;
        }
        Paint tp = tv.getPaint();
        if (tp == null) {
            return;
        }
        tp.setFakeBoldText(bold);
    }

    public static boolean isTablet() {
        return BuildConfig.APPLICATION_ID.endsWith("tablet");
    }

}

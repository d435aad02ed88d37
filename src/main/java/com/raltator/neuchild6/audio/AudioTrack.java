/*
 * Data holder for one playable track: stream URL, id, title, cover URL and duration in the units
 * that AudioUtils formats. Its equality rule decides whether two playlists count as the same.
 */
package com.raltator.neuchild6.audio;

import android.net.Uri;

public class AudioTrack {
    private String url;
    private String id;
    private String title;
    private String coverUrl;
    private int duration;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AudioTrack) {
            AudioTrack track = (AudioTrack) obj;
            String trackUrl = track.getUrl();
            // The URL decides whenever either side has one; two tracks with the same URL but
            // different ids are equal. When both URLs are null, ids decide, and when both ids are
            // null too, only the same object is equal.
            if (url == null && trackUrl == null) {
                String trackId = track.getId();
                if (id == null && trackId == null) {
                    return super.equals(obj);
                } else {
                    return id != null && id.equals(trackId);
                }
            }
            return url != null && url.equals(trackUrl);
        }
        return super.equals(obj);
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return Uri.parse(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormattedDuration() {
        return AudioUtils.formatDuration(duration);
    }
}

// Stand-in for ExoPlayer (no sound device here): one media file, known by its Uri. It reads no
// sound, only the header of a WAV file, whose byte rate and data size give the file's length.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** RIFF/WAVE: the "fmt " chunk holds the byte rate, the "data" chunk's size the sound's bytes. */
    @Override
    public long[] loadWindowDurationsMs() throws IOException {
        try (DataInputStream in = new DataInputStream(dataSourceFactory.open(uri))) {
            byte[] riff = new byte[12];
            in.readFully(riff);
            if (!new String(riff, 0, 4, "US-ASCII").equals("RIFF") || !new String(riff, 8, 4, "US-ASCII").equals("WAVE")) {
                throw new IOException("not a WAV file: " + uri);
            }
            long byteRate = 0;
            while (true) {
                byte[] header = new byte[8];
                in.readFully(header);
                String id = new String(header, 0, 4, "US-ASCII");
                long size = ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("data") && byteRate > 0) {
                    return new long[]{size * 1000 / byteRate};
                }
                byte[] body = new byte[(int) (size + (size & 1))]; // chunks are word-aligned
                in.readFully(body);
                if (id.equals("fmt ")) {
                    byteRate = ByteBuffer.wrap(body, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                }
            }
        }
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/** A SmoothStreaming stream (.ism manifest) read from a Uri. */
public final class SsMediaSource implements MediaSource {

    /** Builds SsMediaSources; it reads no media, so its settings are not kept. */
    public static final class Factory {

        public Factory(DefaultSsChunkSource.Factory chunkSourceFactory,
                       DataSource.Factory manifestDataSourceFactory) {
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            return this;
        }

        public SsMediaSource createMediaSource(Uri uri, Handler eventHandler,
                                               MediaSourceEventListener eventListener) {
            return new SsMediaSource(uri);
        }
    }

    private final Uri uri;

    private SsMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

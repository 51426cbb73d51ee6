/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

/** A plain media file or stream (not DASH, HLS or SmoothStreaming) read from a Uri. */
public final class ExtractorMediaSource implements MediaSource {

    /** Builds ExtractorMediaSources that read through one DataSource.Factory. */
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;
        private int minLoadableRetryCount;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            this.minLoadableRetryCount = minLoadableRetryCount;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler,
                                                      MediaSourceEventListener eventListener) {
            return new ExtractorMediaSource(uri, dataSourceFactory, minLoadableRetryCount);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final int minLoadableRetryCount;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    public Uri getUri() {
        return uri;
    }
}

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

    /** Builds ExtractorMediaSources; it reads no media, so its settings are not kept. */
    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler,
                                                      MediaSourceEventListener eventListener) {
            return new ExtractorMediaSource(uri);
        }
    }

    private final Uri uri;

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

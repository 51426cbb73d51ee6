/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/** A DASH stream (.mpd manifest) read from a Uri. */
public final class DashMediaSource implements MediaSource {

    /** Builds DashMediaSources; it reads no media, so its settings are not kept. */
    public static final class Factory {

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory,
                       DataSource.Factory manifestDataSourceFactory) {
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            return this;
        }

        public DashMediaSource createMediaSource(Uri uri, Handler eventHandler,
                                                 MediaSourceEventListener eventListener) {
            return new DashMediaSource(uri);
        }
    }

    private final Uri uri;

    private DashMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

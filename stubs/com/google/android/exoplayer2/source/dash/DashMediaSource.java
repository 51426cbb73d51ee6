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

    /** Builds DashMediaSources. Manifests are read through a DataSource.Factory,
     * media chunks through a chunk source factory. */
    public static final class Factory {

        private final DefaultDashChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;
        private int minLoadableRetryCount;

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory,
                       DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            this.minLoadableRetryCount = minLoadableRetryCount;
            return this;
        }

        public DashMediaSource createMediaSource(Uri uri, Handler eventHandler,
                                                 MediaSourceEventListener eventListener) {
            return new DashMediaSource(uri, manifestDataSourceFactory, minLoadableRetryCount);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final int minLoadableRetryCount;

    private DashMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    public Uri getUri() {
        return uri;
    }
}

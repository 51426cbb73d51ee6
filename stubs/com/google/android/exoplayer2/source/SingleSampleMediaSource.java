/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

/** One sample of a known format, such as a subtitle file, read from a Uri. */
public final class SingleSampleMediaSource implements MediaSource {

    /** Builds SingleSampleMediaSources that read through one DataSource.Factory. */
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

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(uri, format, durationUs, dataSourceFactory,
                    minLoadableRetryCount);
        }
    }

    private final Uri uri;
    private final Format format;
    private final long durationUs;
    private final DataSource.Factory dataSourceFactory;
    private final int minLoadableRetryCount;

    private SingleSampleMediaSource(Uri uri, Format format, long durationUs,
                                    DataSource.Factory dataSourceFactory, int minLoadableRetryCount) {
        this.uri = uri;
        this.format = format;
        this.durationUs = durationUs;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    public Uri getUri() {
        return uri;
    }

    public Format getFormat() {
        return format;
    }
}

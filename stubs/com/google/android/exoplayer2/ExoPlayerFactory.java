/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Builds player instances. */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                   DefaultTrackSelector trackSelector,
                                                   DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory, trackSelector, loadControl);
    }
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** A Player that is fed a MediaSource. */
public interface ExoPlayer extends Player {

    /**
     * Prepares the player to play the source. With resetPosition false, a position set by an
     * earlier seekTo is kept.
     */
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
}

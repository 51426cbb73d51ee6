/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source.ads;

/** Loads ads for an AdsMediaSource. */
public interface AdsLoader {

    void release();
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.upstream;

/** Reads media data. The stand-in reads nothing. */
public interface DataSource {

    /** Makes DataSources. */
    interface Factory {
    }
}

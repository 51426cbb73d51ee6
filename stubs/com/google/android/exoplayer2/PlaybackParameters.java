/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2;

/** Playback speed and pitch; the stand-in always plays at normal speed and never reports any. */
public final class PlaybackParameters {
}

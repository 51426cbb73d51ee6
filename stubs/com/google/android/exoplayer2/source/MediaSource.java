/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source;

/**
 * Media a player can be prepared with. The stand-in sources load nothing; each keeps the Uri it
 * was built for (getUri()) or, for sources made of others, its parts (getMediaSources()).
 */
public interface MediaSource {
}

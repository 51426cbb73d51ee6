/*
 * Stand-in for the BetterVideoPlayer library, written for this project from the calls the project
 * makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.halilibo.bettervideoplayer;

/** Told of the position while a BetterVideoPlayer plays. Times are in milliseconds. */
public interface BetterVideoProgressCallback {

    void onVideoProgressUpdate(int currentPosition, int duration);
}

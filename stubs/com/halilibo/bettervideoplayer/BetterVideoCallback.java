/*
 * Stand-in for the BetterVideoPlayer library, written for this project from the calls the project
 * makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.halilibo.bettervideoplayer;

/** Told of what a BetterVideoPlayer does. */
public interface BetterVideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.ui;

/** The playback controller. In the stand-in, PlayerView itself runs the controller buttons. */
public final class PlayerControlView {

    private PlayerControlView() {
    }

    /** Told when the controller is shown (View.VISIBLE) or hidden (View.GONE). */
    public interface VisibilityListener {

        void onVisibilityChange(int visibility);
    }
}

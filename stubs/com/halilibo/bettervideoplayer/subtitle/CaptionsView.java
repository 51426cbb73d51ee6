/*
 * Stand-in for the BetterVideoPlayer library, written for this project from the calls the project
 * makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.halilibo.bettervideoplayer.subtitle;

/** Shows captions. The stand-in shows none; only the caption formats are used. */
public final class CaptionsView {

    private CaptionsView() {
    }

    /** Caption file formats. */
    public enum CMime {
        SUBRIP
    }
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2;

/** Constants shared by the player stand-in. The stream types are distinct compile-time ints. */
public final class C {

    private C() {
    }

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /** A time or position that is not set. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** A window or track index that is not set. */
    public static final int INDEX_UNSET = -1;

    public static final int SELECTION_FLAG_AUTOSELECT = 4;
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2;

/** Describes a media format; the stand-in keeps what a text sample format is built from. */
public final class Format {

    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;

    private Format(String id, String sampleMimeType, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags,
                                                String language) {
        return new Format(id, sampleMimeType, selectionFlags, language);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + language + ")";
    }
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

/** Content with ads inserted by an AdsLoader; the stand-in keeps the content source. */
public final class AdsMediaSource implements MediaSource {

    /** Builds the sources that play the ads. */
    public interface MediaSourceFactory {

        MediaSource createMediaSource(Uri uri, @Nullable Handler handler,
                                      @Nullable MediaSourceEventListener listener);

        int[] getSupportedTypes();
    }

    /** Receives ad events. */
    public interface EventListener {
    }

    private final MediaSource contentMediaSource;
    private final MediaSourceFactory adMediaSourceFactory;
    private final AdsLoader adsLoader;
    private final ViewGroup adUiViewGroup;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public AdsMediaSource(MediaSource contentMediaSource, MediaSourceFactory adMediaSourceFactory,
                          AdsLoader adsLoader, ViewGroup adUiViewGroup, Handler eventHandler,
                          EventListener eventListener) {
        this.contentMediaSource = contentMediaSource;
        this.adMediaSourceFactory = adMediaSourceFactory;
        this.adsLoader = adsLoader;
        this.adUiViewGroup = adUiViewGroup;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public MediaSource getContentMediaSource() {
        return contentMediaSource;
    }
}

/*
 * Stand-in for the BetterVideoPlayer library, written for this project from the calls the project
 * makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.halilibo.bettervideoplayer.subtitle.CaptionsView;

/**
 * A video player view. It decodes nothing: it keeps the source and captions it was given, prepares
 * a new source on the main thread right after setSource returns, and keeps a position that
 * advances with the clock while it plays. The media length is never known, so getDuration is -1
 * and playback does not complete by itself. Callbacks come in player order: onPreparing,
 * onPrepared, then onStarted once started (by start() or autoplay), onPaused on pause; start()
 * without a source reports onError. After release every call is ignored.
 */
public class BetterVideoPlayer extends FrameLayout {

    private static final int PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepareAction = new Runnable() {
        @Override
        public void run() {
            onSourcePrepared();
        }
    };
    private final Runnable progressAction = new Runnable() {
        @Override
        public void run() {
            if (playing && progressCallback != null) {
                progressCallback.onVideoProgressUpdate(getCurrentPosition(), getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private BetterVideoCallback callback;
    private BetterVideoProgressCallback progressCallback;
    private Uri source;
    private Uri captions;
    private CaptionsView.CMime captionsMime;
    private boolean autoPlay;
    private boolean preparing;
    private boolean prepared;
    private boolean startRequested;
    private boolean playing;
    /** Position at {@link #positionSetAt}. */
    private int positionMs;
    private long positionSetAt;
    private float leftVolume = 1;
    private float rightVolume = 1;
    private boolean controlsDisabled;
    private boolean controlsShown;
    private boolean released;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(BetterVideoProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** Stops what was playing and prepares the new source. */
    public void setSource(Uri source) {
        if (released) {
            return;
        }
        stop();
        this.source = source;
        prepare();
    }

    public Uri getSource() {
        return source;
    }

    public void setCaptions(Uri captions, CaptionsView.CMime captionsMime) {
        this.captions = captions;
        this.captionsMime = captionsMime;
    }

    public Uri getCaptions() {
        return captions;
    }

    /** With autoplay on, playback starts as soon as a source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Starts or resumes playback; before the source is prepared, it starts once it is. */
    public void start() {
        if (released) {
            return;
        }
        if (source == null) {
            if (callback != null) {
                callback.onError(this, new IllegalStateException("No source has been set."));
            }
            return;
        }
        if (!prepared) {
            startRequested = true;
            if (!preparing) {
                prepare();
            }
            return;
        }
        if (playing) {
            return;
        }
        setPosition(positionMs);
        playing = true;
        handler.removeCallbacks(progressAction);
        handler.postDelayed(progressAction, PROGRESS_INTERVAL_MS);
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        if (released) {
            return;
        }
        startRequested = false;
        if (!playing) {
            return;
        }
        setPosition(getCurrentPosition());
        playing = false;
        handler.removeCallbacks(progressAction);
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    /**
     * Stops playback. The source stays, and a later start() prepares it again from the beginning.
     */
    public void stop() {
        handler.removeCallbacks(prepareAction);
        handler.removeCallbacks(progressAction);
        preparing = false;
        prepared = false;
        startRequested = false;
        playing = false;
        setPosition(0);
    }

    /** Ends the player; later calls, a second release included, do nothing. */
    public void release() {
        if (released) {
            return;
        }
        stop();
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        if (playing) {
            return (int) (positionMs + SystemClock.elapsedRealtime() - positionSetAt);
        }
        return positionMs;
    }

    /** The media length in milliseconds; -1, since the stand-in reads no media. */
    public int getDuration() {
        return -1;
    }

    /** Moves to the position in milliseconds; a negative one is taken as 0. */
    public void seekTo(int positionMs) {
        if (released) {
            return;
        }
        setPosition(Math.max(0, positionMs));
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void enableControls() {
        controlsDisabled = false;
    }

    /** Hides the controls and keeps them hidden until enableControls. */
    public void disableControls() {
        hideControls();
        controlsDisabled = true;
    }

    public void showControls() {
        if (controlsDisabled || controlsShown) {
            return;
        }
        controlsShown = true;
        if (callback != null) {
            callback.onToggleControls(this, true);
        }
    }

    public void hideControls() {
        if (!controlsShown) {
            return;
        }
        controlsShown = false;
        if (callback != null) {
            callback.onToggleControls(this, false);
        }
    }

    public void toggleControls() {
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
    }

    public boolean isControlsShown() {
        return controlsShown;
    }

    private void prepare() {
        preparing = true;
        if (callback != null) {
            callback.onPreparing(this);
        }
        handler.post(prepareAction);
    }

    private void onSourcePrepared() {
        preparing = false;
        prepared = true;
        if (callback != null) {
            callback.onPrepared(this);
        }
        if (autoPlay || startRequested) {
            start();
        }
    }

    private void setPosition(int positionMs) {
        this.positionMs = positionMs;
        this.positionSetAt = SystemClock.elapsedRealtime();
    }
}

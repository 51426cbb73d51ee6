/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing. The one
 * thing it reads is an HLS playlist's text, for the length of a closed (#EXT-X-ENDLIST) media.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player. It decodes nothing: it keeps the source it was prepared with, whether it should
 * play, its playback state and a position that advances with the clock while it plays. Listeners
 * are told of changes on the calling thread. A media whose length is known (an HLS playlist closed
 * by #EXT-X-ENDLIST, its #EXTINF durations summed, loaded off the main thread) ends there: the
 * state goes to STATE_ENDED and the position stays at the length. A live or unreadable media never
 * ends. After release every call is ignored.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final DefaultRenderersFactory renderersFactory;
    private final DefaultTrackSelector trackSelector;
    private final DefaultLoadControl loadControl;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    /** Position at {@link #positionSetAt}. */
    private long positionMs;
    private long positionSetAt = SystemClock.elapsedRealtime();
    private boolean released;
    /** Length of the prepared media, or C.TIME_UNSET while it is unknown. */
    private long durationMs = C.TIME_UNSET;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::end;

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                    DefaultLoadControl loadControl) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    /** The source given to the last prepare, or null before the first one. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        durationMs = C.TIME_UNSET;
        scheduleEnd();
        if (mediaSource instanceof HlsMediaSource) {
            loadLength(mediaSource, ((HlsMediaSource) mediaSource).getUri());
        }
        if (resetPosition) {
            windowIndex = 0;
            setPosition(0);
        } else {
            setPosition(getCurrentPosition());
        }
        setPlaybackState(STATE_READY);
    }

    @Override
    public void addListener(Player.EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        this.windowIndex = windowIndex;
        setPosition(Math.max(0, positionMs));
        scheduleEnd();
        for (Player.EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (playWhenReady && playbackState == STATE_READY) {
            position += SystemClock.elapsedRealtime() - positionSetAt;
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** A prepared source can be seeked; nothing can be before prepare or after stop. */
    @Override
    public boolean isCurrentWindowSeekable() {
        return mediaSource != null && playbackState != STATE_IDLE;
    }

    /** Stops playback, keeping the position and the source until the next prepare. */
    @Override
    public void stop() {
        if (released) {
            return;
        }
        setPosition(getCurrentPosition());
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        setPosition(getCurrentPosition());
        playbackState = STATE_IDLE;
        released = true;
        handler.removeCallbacks(endCheck);
        listeners.clear();
    }

    private void setPosition(long positionMs) {
        this.positionMs = positionMs;
        this.positionSetAt = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            scheduleEnd();
            notifyStateChanged();
        }
    }

    /** Reads the playlist on its own thread; the length applies if the media is still the one prepared. */
    private void loadLength(MediaSource source, Uri uri) {
        new Thread(() -> {
            long length = C.TIME_UNSET;
            try (InputStream in = new URL(uri.toString()).openStream()) {
                String playlist = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (playlist.contains("#EXT-X-ENDLIST")) {
                    double seconds = 0;
                    Matcher segment = Pattern.compile("#EXTINF:([0-9.]+)").matcher(playlist);
                    while (segment.find()) {
                        seconds += Double.parseDouble(segment.group(1));
                    }
                    length = (long) (seconds * 1000);
                }
            } catch (Exception e) {
                // Not loaded: the length stays unknown and the media never ends.
            }
            long known = length;
            handler.post(() -> {
                if (!released && mediaSource == source) {
                    durationMs = known;
                    scheduleEnd();
                }
            });
        }).start();
    }

    /**
     * Called on every change of what it reads: while a media of known length plays, the end is due
     * when its position reaches the length; otherwise none is.
     */
    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (playWhenReady && playbackState == STATE_READY && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void end() {
        setPosition(durationMs);
        setPlaybackState(STATE_ENDED);
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}

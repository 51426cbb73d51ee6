/*
 * Sits between the player and a Player.EventListener. Each overridden player callback writes one
 * log line under TAG and then calls the same method on the delegate with the same arguments, so
 * the delegate sees events in the order the player raises them. Player errors go to the error log
 * with their stack trace, and every other event is logged at debug level. Beyond the two
 * references the constructor stores, no state is kept between calls.
 */
package com.zalvavex.iptv.listeners;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Logs player events and passes every player callback on to the listener it wraps. One instance
 * is registered with the player, the media sources, the DRM session manager and the ads source.
 */
public class ExoPlayerEventListener implements Player.EventListener, MediaSourceEventListener,
        DefaultDrmSessionManager.EventListener, AdsMediaSource.EventListener {

    /**
     * One tag for every message of this class, so all of its log lines can be filtered together.
     */
    private static final String TAG = "ExoPlayerEventListener";

    private final DefaultTrackSelector trackSelector;
    private final Player.EventListener delegate;

    /**
     * Both references are stored as given. The delegate must be non-null, because each callback
     * calls it without a check.
     */
    public ExoPlayerEventListener(DefaultTrackSelector trackSelector, Player.EventListener delegate) {
        this.trackSelector = trackSelector;
        this.delegate = delegate;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // The reason is logged as its raw int value, so read it against the Player constants.
        Log.d(TAG, "timelineChanged reason=" + reason);
        delegate.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "tracksChanged");
        delegate.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading=" + isLoading);
        delegate.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is the raw int state, so match it with Player.STATE_IDLE, STATE_BUFFERING,
        // STATE_READY or STATE_ENDED when reading the log.
        Log.d(TAG, "state playWhenReady=" + playWhenReady + " playbackState=" + playbackState);
        delegate.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d(TAG, "repeatMode=" + repeatMode);
        delegate.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d(TAG, "shuffleModeEnabled=" + shuffleModeEnabled);
        delegate.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The error is logged before it is forwarded, so the failure stays on record even if the
        // delegate then throws.
        Log.e(TAG, "playerError", error);
        delegate.onPlayerError(error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d(TAG, "positionDiscontinuity reason=" + reason);
        delegate.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParameters=" + playbackParameters);
        delegate.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        Log.d(TAG, "seekProcessed");
        delegate.onSeekProcessed();
    }
}

package com.zalvavex.iptv.helpers;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * Holds the player's track selector and the factory of adaptive selections, for choosing audio
 * and subtitle tracks.
 */
public class ExoPlayerTrackSelectionHelper {

    private final DefaultTrackSelector selector;
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public ExoPlayerTrackSelectionHelper(DefaultTrackSelector selector,
                                         TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}

/*
 * Stand-in for the ExoPlayer library (2.8-era API), written for this project from the calls the
 * project makes. It keeps only those members, and it decodes, plays and renders nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * The view a player plays into. Its controller buttons are its own children, declared in the
 * app's layout and found by id name when inflation finishes: exo_play, exo_pause, exo_ffwd and
 * exo_rew act on the player; custom_exo_next and custom_exo_prev only show and hide with the
 * controller. The controller shows itself while the player is not playing, and while it plays it
 * hides after the show timeout (never with a timeout of 0 or less). Nothing is rendered.
 */
public class PlayerView extends FrameLayout {

    private static final int FAST_FORWARD_MS = 15000;
    private static final int REWIND_MS = 5000;
    private static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    private final ComponentListener componentListener = new ComponentListener();
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    private Player player;
    private PlayerControlView.VisibilityListener visibilityListener;
    private boolean useController = true;
    private int controllerShowTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    private boolean controllerVisible;
    private boolean useArtwork = true;
    private Bitmap defaultArtwork;
    private FrameLayout overlayFrameLayout;
    private View playButton;
    private View pauseButton;
    private View fastForwardButton;
    private View rewindButton;
    private View nextButton;
    private View previousButton;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout attribute app:use_controller, as the player library reads it.
        if (attrs != null) {
            useController = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "use_controller", true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playButton = findChildByName("exo_play");
        pauseButton = findChildByName("exo_pause");
        fastForwardButton = findChildByName("exo_ffwd");
        rewindButton = findChildByName("exo_rew");
        nextButton = findChildByName("custom_exo_next");
        previousButton = findChildByName("custom_exo_prev");
        for (View button : new View[] {playButton, pauseButton, fastForwardButton, rewindButton}) {
            if (button != null) {
                button.setOnClickListener(componentListener);
            }
        }
        updateControls();
    }

    private View findChildByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updateControls();
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Shows the controller, telling the visibility listener at once. Nothing happens while the
     * controller is not used.
     */
    public void showController() {
        if (!useController) {
            return;
        }
        if (!controllerVisible) {
            controllerVisible = true;
            updateControls();
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(View.VISIBLE);
            }
        }
        scheduleHide();
    }

    /** Hides the controller, telling the visibility listener at once. */
    public void hideController() {
        removeCallbacks(hideAction);
        if (controllerVisible) {
            controllerVisible = false;
            updateControls();
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(View.GONE);
            }
        }
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    public boolean getUseController() {
        return useController;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (controllerVisible) {
            scheduleHide();
        }
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setUseArtwork(boolean useArtwork) {
        this.useArtwork = useArtwork;
    }

    public boolean getUseArtwork() {
        return useArtwork;
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        this.defaultArtwork = defaultArtwork;
    }

    public Bitmap getDefaultArtwork() {
        return defaultArtwork;
    }

    /** A layer above the video for views such as an ad UI; made on first use. */
    public FrameLayout getOverlayFrameLayout() {
        if (overlayFrameLayout == null) {
            overlayFrameLayout = new FrameLayout(getContext());
            addView(overlayFrameLayout,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return overlayFrameLayout;
    }

    private boolean isPlaying() {
        return player != null
                && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    private void scheduleHide() {
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0 && isPlaying()) {
            postDelayed(hideAction, controllerShowTimeoutMs);
        }
    }

    private void updateControls() {
        boolean playing = isPlaying();
        setShown(playButton, controllerVisible && !playing);
        setShown(pauseButton, controllerVisible && playing);
        setShown(fastForwardButton, controllerVisible);
        setShown(rewindButton, controllerVisible);
        setShown(nextButton, controllerVisible);
        setShown(previousButton, controllerVisible);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private void seekBy(long offsetMs) {
        long positionMs = Math.max(0, player.getCurrentPosition() + offsetMs);
        player.seekTo(player.getCurrentWindowIndex(), positionMs);
    }

    /** Follows the player's state and handles the controller buttons. */
    private final class ComponentListener implements Player.EventListener, OnClickListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateControls();
            if (useController && (!isPlaying() || controllerShowTimeoutMs <= 0)) {
                showController();
            } else if (controllerVisible) {
                scheduleHide();
            }
        }

        @Override
        public void onClick(View view) {
            if (player == null) {
                return;
            }
            if (view == playButton) {
                player.setPlayWhenReady(true);
            } else if (view == pauseButton) {
                player.setPlayWhenReady(false);
            } else if (view == fastForwardButton) {
                seekBy(FAST_FORWARD_MS);
            } else if (view == rewindButton) {
                seekBy(-REWIND_MS);
            }
            if (controllerVisible) {
                scheduleHide();
            }
        }
    }
}

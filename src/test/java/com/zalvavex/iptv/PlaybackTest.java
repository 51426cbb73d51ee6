/*
 * Drives the app with remote keys through AppDriver and checks two players: live TV and movies.
 * Each must hold the link of the selected item and switch between playing and paused. Each test
 * builds its own AppDriver into app, and tearDown closes it after every test. links reads a
 * player's media source by reflection, so one check works for a single source and for a merged or
 * concatenated one. The channel-switch test reads PlayerService's private handler field to see
 * whether a measuring task is still queued.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.zalvavex.iptv.fragments.PlayerFragment;
import com.zalvavex.iptv.fragments.TvFragment;
import com.zalvavex.iptv.services.PlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The players the app's screens drive hold the links they were given, paused and resumed as asked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlaybackTest {
    private AppDriver app;

    @After
    public void tearDown() {
        // app stays null if the AppDriver constructor threw, so the check keeps tearDown from
        // hiding that error behind a NullPointerException.
        if (app != null) app.close();
    }

    /** The links of a stand-in media source and of the sources it merges or concatenates. */
    static List<String> links(Object source) throws Exception {
        List<String> out = new ArrayList<>();
        try {
            // Any source with a getMediaSources() method counts as a composite and is walked in
            // order. A merge of A with a concatenation of B and C therefore yields [A, B, C].
            for (Object part : (Object[]) source.getClass().getMethod("getMediaSources").invoke(source)) {
                out.addAll(links(part));
            }
        } catch (NoSuchMethodException single) {
            // A source without getMediaSources() is a leaf. String.valueOf turns a null URI into
            // the text null, so the comparison fails instead of throwing.
            out.add(String.valueOf(source.getClass().getMethod("getUri").invoke(source)));
        }
        return out;
    }

    @Test
    public void aChannelPlaysItsLinkAndPausesAndResumes() throws Exception {
        app = new AppDriver();
        app.press("ENTER");
        TvFragment tv = (TvFragment) app.activity.mFragmentHelper.getFragment("fragment_tv");
        PlayerFragment playerFragment = tv.getPlayerFragment();
        PlayerView view = playerFragment.getmPlayerView();
        SimpleExoPlayer player = (SimpleExoPlayer) view.getPlayer();
        String link = app.activity.mApplicationHelper.getSelectedChannel().getLink();
        // A list of exactly one link shows the player got no extra or repeated source.
        assertEquals(List.of(link), links(player.getMediaSource()));
        // The link must point at the test server, so playback stays on the local data.
        assertTrue(link.startsWith(app.server.getBaseUrl()));
        assertTrue(player.getPlayWhenReady());
        // The clicks go through the controller's own pause and play views, the same path a user
        // takes.
        view.findViewById(R.id.exo_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        view.findViewById(R.id.exo_play).performClick();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void anotherChannelStopsTheSpeedMonitorOfTheOneBefore() throws Exception {
        app = new AppDriver();
        app.press("ENTER");
        TvFragment tv = (TvFragment) app.activity.mFragmentHelper.getFragment("fragment_tv");
        Field field = PlayerService.class.getDeclaredField("handler");
        field.setAccessible(true);
        // The handler is read before the switch, so the check below inspects the first channel's
        // monitor, not the new one's.
        Handler monitor = (Handler) field.get(tv.getPlayerFragment().getmPlayerService());
        // The monitor's next measure is a posted task, a message with what 0.
        assertTrue(monitor.hasMessages(0));
        // These keys move to another channel and open it; the next assertion pins it to id 2.
        app.press("DPAD_UP", "DPAD_DOWN", "DPAD_DOWN", "ENTER");
        assertEquals("2", app.activity.mApplicationHelper.getSelectedChannel().getId());
        // No pending message with what 0 means switching removed the first channel's scheduled
        // measure.
        assertFalse(monitor.hasMessages(0));
    }

    @Test
    public void aMoviePlaysItsLinkAndPausesAndResumes() throws Exception {
        app = new AppDriver();
        // VOD, the first movie's details, Play (the default focus).
        app.press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "ENTER");
        BetterVideoPlayer player = app.activity.findViewById(R.id.better_player);
        // If the source is null, String.valueOf gives the text null, which fails against the
        // detail's video link.
        assertEquals(app.activity.mApplicationHelper.getSelectedVodDetail().getVideoLink(), String.valueOf(player.getSource()));
        assertTrue(player.isPlaying());
        // DPAD_CENTER toggles the playing movie. Two presses check both directions.
        app.press("DPAD_CENTER");
        assertFalse(player.isPlaying());
        app.press("DPAD_CENTER");
        assertTrue(player.isPlaying());
    }
}

/*
 * Drives the music and radio screens of MainActivity through AppDriver key presses. It checks the
 * HLS link the player holds, the artwork it shows, where the focus lands, the list rows and the
 * favourite flags the server reports. Native graphics mode makes BitmapFactory decode real pixels,
 * so artwork can be compared with images read from the server's data directory or with the
 * placeholder resource. Each test opens its screen through open() and is torn down by closing the
 * AppDriver. The helpers locate the player of whichever screen is open, and pressTo asserts the
 * focus after each key sequence, so a navigation failure shows where it went wrong.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvavex.iptv.fragments.MusicFragment;
import com.zalvavex.iptv.fragments.PlayerFragment;
import com.zalvavex.iptv.fragments.RadioFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Music and radio through MainActivity with remote keys, against the stand-in server: the start-up
 * track with its artwork, browsing, next/previous, the transport keys and favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MusicRadioTest {
    /**
     * Directory the server's images are read from. Tests decode them here to compare them with the
     * player's artwork.
     */
    private static final String IMAGES = "stubs/iptvserver/data/images/";
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.close();
    }

    /** Starts the app and opens the music (4th) or radio (5th) button of the menu. */
    private void open(boolean radio) throws Exception {
        app = new AppDriver();
        app.press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        if (radio) app.press("DPAD_RIGHT");
        app.press("ENTER");
    }

    private PlayerFragment playerFragment() {
        // The music fragment is tried first. If it is absent, the radio fragment is used.
        Object music = app.activity.mFragmentHelper.getFragment("fragment_music");
        if (music != null) return ((MusicFragment) music).getPlayerFragment();
        return ((RadioFragment) app.activity.mFragmentHelper.getFragment("fragment_radio")).getPlayerFragment();
    }

    private SimpleExoPlayer player() {
        return (SimpleExoPlayer) playerFragment().getmPlayerView().getPlayer();
    }

    /** The link the stand-in player holds, e.g. ".../media/music.m3u8?music=401". */
    private String link() {
        return ((HlsMediaSource) player().getMediaSource()).getUri().toString();
    }

    private void assertArtwork(Bitmap expected) {
        Bitmap artwork = playerFragment().getmPlayerView().getDefaultArtwork();
        // Bitmap.sameAs compares size, configuration and pixels. The message shows the actual
        // bitmap on failure.
        assertTrue("artwork " + artwork, artwork != null && artwork.sameAs(expected));
    }

    private Bitmap serverImage(String name) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get(IMAGES + name));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private Bitmap placeholder() {
        return BitmapFactory.decodeResource(app.activity.getResources(), R.drawable.image_not_found);
    }

    /** Presses keys and checks which view has the focus afterwards. */
    private void pressTo(String idName, String... keys) throws Exception {
        app.press(keys);
        View focused = app.activity.getWindow().getDecorView().findFocus();
        // Resource entry names are compared instead of ids, so a failure names the view. A null
        // result means nothing has focus.
        assertEquals(idName, focused == null ? null : app.activity.getResources().getResourceEntryName(focused.getId()));
    }

    /** The favourite flag of item id in the server's answer to api/{list} for the app's user code. */
    private boolean serverFav(String list, String id) throws Exception {
        String code = app.activity.mPreferencesHelper.getUserCode();
        try (InputStream in = new URL(app.server.getBaseUrl() + "api/" + list + "?code=" + code).openStream()) {
            for (JsonElement item : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return item.getAsJsonObject().get("fav").getAsBoolean();
                }
            }
        }
        throw new AssertionError("no " + id + " in " + list);
    }

    private boolean anyServerFav(String list) throws Exception {
        String code = app.activity.mPreferencesHelper.getUserCode();
        try (InputStream in = new URL(app.server.getBaseUrl() + "api/" + list + "?code=" + code).openStream()) {
            // A plain substring test on the raw JSON, so it matches only the exact spelling
            // "fav":true with no spaces.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"fav\":true");
        }
    }

    /** Whether the row of the list showing name has its favourite mark shown. */
    private boolean favMarkShown(String name) {
        ListView list = app.activity.findViewById(R.id.music_list);
        // Only rows currently laid out are searched, so a row scrolled off screen ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.list_item_music_name)).getText().toString().equals(name)) {
                return row.findViewById(R.id.music_list_fav_icon).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Opens the search popup from the action bar, types text and closes the popup. */
    private void search(String text) throws Exception {
        // UP reaches the action bar and two steps right reach open_search. After typing, BACK
        // closes the popup and the filter stays.
        pressTo("open_search", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT");
        app.press("ENTER");
        app.type(text);
        app.press("BACK");
    }

    @Test
    public void musicOpensPlayingTheStartTrackWithItsArtwork() throws Exception {
        open(false);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Music | English", "Pop", "Jazz", "Pop Hits", "Summer Pop")));
        // Track 401 is the start track, and it plays at once.
        assertTrue(link().endsWith("/media/music.m3u8?music=401"));
        assertTrue(player().getPlayWhenReady());
        assertArtwork(serverImage("music_pop.png"));
    }

    @Test
    public void aTrackThatEndsGivesWayToTheNext() throws Exception {
        open(false);
        assertTrue(link().endsWith("music=401"));
        // Pop Hits lasts 30 s: its playlist's two segments, closed by #EXT-X-ENDLIST.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        app.settle();
        assertTrue(link().endsWith("music=405"));
        // The next track is already loaded and ready, not just switched to.
        assertEquals(Player.STATE_READY, player().getPlaybackState());
    }

    @Test
    public void trackWhosePictureTheServerLacksShowsThePlaceholder() throws Exception {
        open(false);
        // RIGHT then DOWN from the start focus lands on the list's second row.
        pressTo("music_list", "DPAD_RIGHT", "DPAD_DOWN");
        app.press("ENTER");
        assertTrue(link().endsWith("music=405"));
        assertArtwork(placeholder());
    }

    @Test
    public void musicBrowsesByCategoryLanguageAndSearch() throws Exception {
        open(false);
        // ENTER switches to the focused category, whose list has Smooth Jazz and not Pop Hits.
        pressTo("category_list", "DPAD_DOWN");
        app.press("ENTER");
        assertTrue(app.texts().contains("Smooth Jazz"));
        assertFalse(app.texts().contains("Pop Hits"));

        pressTo("change_language", "DPAD_UP", "DPAD_UP", "DPAD_RIGHT");
        // Two steps right in the language chooser pick French, and BACK closes it.
        app.press("ENTER", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "BACK");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Music | French", "Chanson Pop")));
        assertFalse(texts.contains("Smooth Jazz"));

        search("jazz");
        texts = app.texts();
        // The title turns into the search label and the rows match "jazz" regardless of case, so
        // Chanson Pop drops out.
        assertTrue(texts.toString(), texts.containsAll(List.of("Music | Search results:jazz", "Smooth Jazz", "Jazz a Paris")));
        assertFalse(texts.contains("Chanson Pop"));
    }

    @Test
    public void nextPreviousAndTransportKeysActOnThePlayer() throws Exception {
        open(false);
        app.press("MEDIA_NEXT");
        assertTrue(link().endsWith("music=405"));
        app.press("MEDIA_PREVIOUS");
        assertTrue(link().endsWith("music=401"));
        // The action-bar focus order runs four steps right to custom_exo_prev, then four more to
        // custom_exo_next.
        pressTo("custom_exo_prev", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        pressTo("custom_exo_next", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        app.press("ENTER");
        assertTrue(link().endsWith("music=405"));
        // performClick triggers the button without moving the focus.
        app.activity.findViewById(R.id.custom_exo_prev).performClick();
        app.settle();
        assertTrue(link().endsWith("music=401"));

        app.press("MEDIA_PLAY_PAUSE");
        assertFalse(player().getPlayWhenReady());
        app.press("MEDIA_PLAY_PAUSE");
        assertTrue(player().getPlayWhenReady());
        long position = player().getCurrentPosition(), clock = SystemClock.elapsedRealtime();
        app.press("MEDIA_FAST_FORWARD");
        // Fast forward adds 15000 ms, plus the playing time that passed during the press. For
        // example, a position of 2000 and 100 ms of elapsed clock give 17100.
        assertEquals(position + 15000 + SystemClock.elapsedRealtime() - clock, player().getCurrentPosition());
        position = player().getCurrentPosition();
        clock = SystemClock.elapsedRealtime();
        app.press("MEDIA_REWIND");
        // Rewind subtracts 5000 ms, again plus the time played during the press.
        assertEquals(position - 5000 + SystemClock.elapsedRealtime() - clock, player().getCurrentPosition());
    }

    @Test
    public void theTrackAfterAPauseAndResumeStartsFromItsBeginning() throws Exception {
        open(false);
        // WAIT lets playback advance before the pause and resume, so a position carried over would
        // show up in the check below.
        app.press("WAIT", "MEDIA_PLAY_PAUSE", "MEDIA_PLAY_PAUSE");
        long clock = SystemClock.elapsedRealtime();
        app.press("MEDIA_NEXT");
        assertTrue(link().endsWith("music=405"));
        // The new track's position cannot exceed the time elapsed since MEDIA_NEXT, so it started
        // from zero.
        assertTrue(player().getCurrentPosition() <= SystemClock.elapsedRealtime() - clock);
    }

    @Test
    public void musicFavouriteAgreesBetweenServerAndList() throws Exception {
        open(false);
        // UP from the start focus reaches toggle_favorite, which flags the playing track, 401.
        pressTo("toggle_favorite", "DPAD_UP");
        app.press("ENTER");
        assertTrue(serverFav("musics", "401"));
        assertTrue(favMarkShown("Pop Hits"));
        assertFalse(favMarkShown("Summer Pop"));

        // Three steps right of toggle_favorite lies show_favorites. ENTER limits the list to
        // flagged tracks and relabels the button "Show all".
        pressTo("show_favorites", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        app.press("ENTER");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Music | Favourite music", "Pop Hits", "Show all")));
        assertFalse(texts.contains("Summer Pop"));

        // ENTER on the same button restores all rows before the flag is cleared.
        app.press("ENTER");
        pressTo("toggle_favorite", "DPAD_UP");
        app.press("ENTER");
        assertFalse(serverFav("musics", "401"));
        assertFalse(favMarkShown("Pop Hits"));
    }

    @Test
    public void musicStartsFromTheLastListenedTrackAndItsCategory() throws Exception {
        open(false);
        search("Jazz");
        // In the search results, RIGHT and two DOWNs reach the third row, track 404.
        pressTo("music_list", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN");
        app.press("ENTER");
        assertTrue(link().endsWith("music=404"));

        // BACK returns to the menu with focus on button_music, and ENTER reopens the screen.
        pressTo("button_music", "BACK");
        app.press("ENTER");
        assertTrue(link().endsWith("music=404"));
        List<String> texts = app.texts();
        // The screen reopens on the last track's language and category, so Chanson Pop is not
        // listed.
        assertTrue(texts.toString(), texts.containsAll(List.of("Music | French", "Jazz a Paris")));
        assertFalse(texts.contains("Chanson Pop"));
    }

    @Test
    public void radioOpensBrowsesAndMovesThroughTheList() throws Exception {
        open(true);
        assertTrue(app.texts().containsAll(List.of("Radio | English", "Talk", "Music", "City Talk")));
        // Radio starts on station 101, with the artwork of its picture on the server.
        assertTrue(link().endsWith("/media/radio.m3u8?radio=101"));
        assertArtwork(serverImage("radio_talk.png"));
        pressTo("category_list", "DPAD_DOWN");
        app.press("ENTER");
        assertTrue(app.texts().contains("Morning Tunes"));
        assertFalse(app.texts().contains("City Talk"));

        app.press("DPAD_UP");
        // A one-letter search still filters. In its results RIGHT, DOWN reaches station 102.
        search("e");
        assertTrue(app.texts().containsAll(List.of("Radio Debat", "Morning Tunes", "Ondes Musique")));
        pressTo("music_list", "DPAD_RIGHT", "DPAD_DOWN");
        app.press("ENTER");
        assertTrue(link().endsWith("radio=102"));
        // MEDIA_NEXT and MEDIA_PREVIOUS step through the listed stations, and the artwork follows
        // the station.
        app.press("MEDIA_NEXT");
        assertTrue(link().endsWith("radio=103"));
        assertArtwork(serverImage("radio_music.png"));
        app.press("MEDIA_PREVIOUS");
        assertTrue(link().endsWith("radio=102"));
        app.activity.findViewById(R.id.custom_exo_next).performClick();
        app.settle();
        assertTrue(link().endsWith("radio=103"));

        // DOWN then ENTER reach a control that pauses without changing the station. A second ENTER
        // resumes.
        app.press("DPAD_DOWN", "ENTER");
        assertTrue(link().endsWith("radio=103"));
        assertFalse(player().getPlayWhenReady());
        app.press("ENTER");
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void radioFavouriteAgreesBetweenServerAndList() throws Exception {
        open(true);
        pressTo("toggle_favorite", "DPAD_UP");
        app.press("ENTER");
        assertTrue(serverFav("radios", "101"));
        // Flagging a radio leaves every channel's flag false, as checked across the whole channels
        // answer.
        assertFalse(anyServerFav("channels"));
        pressTo("show_favorites", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        app.press("ENTER");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Radio | Favourite radios", "City Talk")));

        // ENTER on "Show all" brings back every station, and City Talk is still among them.
        app.press("ENTER");
        assertTrue(app.texts().contains("City Talk"));
        pressTo("toggle_favorite", "DPAD_UP");
        app.press("ENTER");
        assertFalse(serverFav("radios", "101"));
        pressTo("show_favorites", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        app.press("ENTER");
        // Once the flag is cleared, the favourites view no longer lists City Talk.
        assertFalse(app.texts().contains("City Talk"));
    }

    @Test
    public void radioStartsFromTheLastListenedStation() throws Exception {
        open(true);
        search("e");
        pressTo("music_list", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN");
        app.press("ENTER");
        assertTrue(link().endsWith("radio=103"));

        pressTo("button_radio", "BACK");
        app.press("ENTER");
        assertTrue(link().endsWith("radio=103"));
        // Reopening restores station 103 together with the list it was chosen from.
        assertTrue(app.texts().containsAll(List.of("Radio | English", "Morning Tunes")));
    }
}

/*
 * Drives the movie and series screens from the main menu with remote keys. It checks the texts
 * shown, the player's source and captions, and favourite flags both on screen and on the test
 * server. setUp builds a fresh AppDriver before each test and tearDown closes it, and restartWith
 * swaps in one whose server data holds an extra item. serverFav and serverAddFav talk to the
 * server directly over HTTP with USER, so a test can set a favourite from outside the app and
 * confirm what the app sent. offline points the url preference at an unreachable port while keys
 * play, and pressWithoutCrash collects any uncaught exception raised during the keys.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.zalvavex.iptv.models.subtitle.Subtitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Movies and series from the menu with remote keys, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VodSeriesTest {
    /**
     * The user code sent in the helpers' server requests; favourites set with it show in the app's
     * lists.
     */
    private static final String USER = "0000000000";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Each test starts at the main menu, where the keys below begin.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        if (app != null) app.close();
    }

    private void press(String... keys) throws Exception {
        app.press(keys);
    }

    private void assertShown(String... texts) {
        // The failure message lists every shown text, to see what was on screen.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
    }

    private void assertNotShown(String... texts) {
        // Each text is checked on its own, so the failure stops at the first one still shown.
        for (String text : texts) assertFalse(app.texts().toString(), app.texts().contains(text));
    }

    private BetterVideoPlayer player() {
        // Returns null when no player is in the window, which the tests use to confirm BACK
        // removed it.
        return app.activity.findViewById(R.id.better_player);
    }

    private String media(String path) {
        // Builds the media URL the server hands out. For example, media("movie.m3u8?vod=201")
        // gives the base URL plus media/movie.m3u8?vod=201, which relies on getBaseUrl ending with
        // a slash, as the api paths below do too.
        return app.server.getBaseUrl() + "media/" + path;
    }

    /** The user's favourite flag on the server for the item named so in api/vods or api/serieses. */
    private boolean serverFav(String list, String name) throws Exception {
        String body;
        // try-with-resources closes the stream, and readAllBytes takes the whole JSON body.
        try (java.io.InputStream in = new URL(app.server.getBaseUrl() + "api/" + list + "?code=" + USER).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The body must be a JSON array of objects with name and fav; the first item with the
        // given name decides.
        for (JsonElement item : JsonParser.parseString(body).getAsJsonArray()) {
            if (item.getAsJsonObject().get("name").getAsString().equals(name)) {
                return item.getAsJsonObject().get("fav").getAsBoolean();
            }
        }
        // A missing name fails the test rather than reading as no favourite.
        throw new AssertionError("no " + name + " in " + list);
    }

    /** Marks a favourite on the server, as the user did earlier on another device. */
    private void serverAddFav(int type, String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getBaseUrl() + "api/fav").openConnection();
        // With output enabled, getOutputStream turns the request into a POST carrying the form
        // body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Type 2 is used for movies and 3 for series throughout these tests.
            out.write(("code=" + USER + "&action=add&type=" + type + "&id=" + id).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request; anything other than 200 fails here.
        assertEquals(200, c.getResponseCode());
    }

    /** The visibility of the heart on the grid tile named name. */
    private int heart(String name, int favId) {
        // find returns the first TextView in the window with exactly that text, so the tile must
        // be on screen. The loop then climbs parents to the tile's container.
        View tile = find(app.activity.getWindow().getDecorView(), name);
        while (tile.getId() != R.id.recycler_item_container) tile = (View) tile.getParent();
        // favId picks the heart: vod_fav on movie tiles, series_fav on series tiles.
        return tile.findViewById(favId).getVisibility();
    }

    /** Starts the app again, its server's list file holding one more item. */
    private void restartWith(String list, JsonObject item) throws Exception {
        // The data is built while the old app still runs. The old activity then goes through
        // pause, stop and destroy before the driver closes.
        File data = AppDriver.dataWith(list, item);
        app.controller.pause().stop().destroy();
        app.close();
        // The new driver starts at the main menu again, so the keys that follow begin there.
        app = new AppDriver(data);
    }

    /** Plays the keys while the server cannot be reached. */
    private void offline(String... keys) throws Exception {
        // Nothing answers on port 1 of localhost, so requests made while these keys play fail to
        // connect. The real base URL is set back after the keys.
        app.activity.mPreferencesHelper.setPreferencesValue("url", "http://127.0.0.1:1/");
        press(keys);
        app.activity.mPreferencesHelper.setPreferencesValue("url", app.server.getBaseUrl());
    }

    /** Plays the keys and fails on an exception that would end the app (one nothing catches). */
    private void pressWithoutCrash(String... keys) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The current handler is kept and restored in finally, so later code sees it unchanged.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions that reach the thread's uncaught handler are recorded instead of ending the
        // run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            press(keys);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list prints any recorded exceptions in the failure.
        assertEquals(List.of(), crashes);
    }

    /** A movie numbered 3 (Action, the third tile) with no picture. */
    private static JsonObject lowTideMovie() {
        // JsonParser.parseString reads leniently, so unquoted keys and single quotes are accepted.
        // The {server} marker stays as written in the JSON.
        return JsonParser.parseString("{id:'206',number:'3',name:'Low Tide',category:'Action',audio:'English',"
                + "genre:'Drama',year:'2020',picture:'',duration:'90 min',rate:'6.0',actors:'',description:'',"
                + "producer:'',trailerLink:'',videoLink:'{server}/media/movie.m3u8?vod=206'}").getAsJsonObject();
    }

    /** A series numbered 3 (Drama, the third tile) with no picture and eleven seasons of one episode. */
    private static JsonObject lowTideSeries() {
        JsonObject series = JsonParser.parseString("{id:'304',number:'3',name:'Low Tide',category:'Drama',"
                + "language:'English',picture:'',description:'',trailerLink:'',"
                + "subtitles:[{id:'1',language:'English',link:'{server}/media/subtitles/en.srt'}]}").getAsJsonObject();
        JsonArray episodes = new JsonArray();
        // Seasons 1 to 11 with one episode each: as text, Season 10 and Season 11 would sort
        // between 1 and 2, which the ordering test rules out.
        for (int season = 1; season <= 11; season++) {
            episodes.add(JsonParser.parseString("{name:'S" + season + " E1',season:'" + season
                    + "',link:'{server}/media/episode.m3u8?series=304&season=" + season + "&episode=1'}"));
        }
        series.add("episodes", episodes);
        return series;
    }

    private static View find(View v, String text) {
        // contentEquals compares with any CharSequence, so a styled text matches the plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match is returned.
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void moviesFilterByCategoryLanguageSearchAndFavourites() throws Exception {
        // Movie 203 becomes a favourite on the server before the app loads its list.
        serverAddFav(2, "203");
        press("DPAD_RIGHT", "ENTER");
        assertShown("VOD | All", "Action", "Comedy", "Drama", "Harbour Run", "Mountain Signal");
        assertNotShown("Le Grand Voyage");
        // RIGHT moves the grid to tiles not shown before, such as Le Grand Voyage, and Harbour Run
        // leaves the screen.
        press("DPAD_RIGHT");
        assertShown("Le Grand Voyage");
        assertNotShown("Harbour Run");
        // These keys choose French as the language, which the title then shows; BACK closes the
        // picker.
        press("DPAD_LEFT", "DPAD_UP", "ENTER", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "BACK");
        assertShown("VOD | French", "Comedy", "Drama", "Le Grand Voyage");
        assertNotShown("Action", "Harbour Run");
        press("DPAD_UP", "DPAD_RIGHT", "ENTER");
        // type enters the search text into the focused field, and BACK ends input so the results
        // show.
        app.type("maison");
        press("BACK");
        assertShown("VOD | Search results:maison", "La Maison Bleue");
        assertNotShown("Le Grand Voyage");
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        // Quiet Fields is listed as the favourite set on the server before the list loaded.
        assertShown("VOD | Favourite movies", "Show all", "Quiet Fields");
        assertNotShown("La Maison Bleue", "Le Grand Voyage");
        // Show all leaves the favourites filter but keeps French, and Quiet Fields is not among
        // the French movies.
        press("ENTER");
        assertShown("VOD | French", "Favourites", "Le Grand Voyage");
        assertNotShown("Quiet Fields");
    }

    @Test
    public void aMovieShowsItsDetailsPictureAndSubtitlesFromTheServer() throws Exception {
        // RIGHT and ENTER open VOD; DOWN and ENTER open the first movie's details, Harbour Run.
        press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER");
        assertShown("Harbour Run", "2016", "104 min", "7.1", "Action, Thriller", "English", "North Pier Films",
                "A. Stone, M. Reyes", "A courier races across the harbour to deliver a package before midnight.", "Add to favourites");
        ImageView picture = app.activity.findViewById(R.id.detail_image);
        // A PicassoDrawable shows the picture was loaded through Picasso.
        assertEquals("PicassoDrawable", picture.getDrawable().getClass().getSimpleName());
        // From Play the buttons run Trailer, favourite, subtitles: one RIGHT reaches the trailer,
        // two the favourite and three the subtitles.
        press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        GridView subtitles = app.activity.findViewById(R.id.subtitles_group);
        assertTrue(subtitles.isShown());
        List<String> languages = new ArrayList<>();
        // The languages are read from the grid's items in position order.
        for (int i = 0; i < subtitles.getCount(); i++) languages.add(((Subtitle) subtitles.getItemAtPosition(i)).getLanguage());
        assertEquals(List.of("English", "French"), languages);
    }

    @Test
    public void aMoviePlaysWithTheChosenSubtitleOrItsTrailerAndBackReturnsToTheDetails() throws Exception {
        // In the subtitles grid, RIGHT moves from English to French before the ENTERs.
        press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER",
                "DPAD_RIGHT", "ENTER", "ENTER");
        assertEquals(media("movie.m3u8?vod=201"), String.valueOf(player().getSource()));
        assertEquals(media("subtitles/fr.srt"), String.valueOf(player().getCaptions()));
        assertTrue(player().isPlaying());
        press("BACK");
        // A null player means BACK removed the player view, not just hid it.
        assertNull(player());
        assertShown("VOD | All", "Harbour Run", "Play");
        // Leaving the player must make the header visible again.
        assertTrue(app.activity.mFragmentHelper.getFragment("fragment_header").isVisible());
        // DOWN reaches Play and one RIGHT the Trailer button.
        press("DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertEquals(media("trailer.m3u8?vod=201"), String.valueOf(player().getSource()));
        assertTrue(player().isPlaying());
    }

    @Test
    public void aMovieWithoutTrailerSaysSo() throws Exception {
        press("DPAD_RIGHT", "ENTER", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertShown("Quiet Fields", "Trailer");
        // Quiet Fields has no trailer link, so the Trailer button only raises a toast.
        assertEquals("There are no trailers under the current program.", ShadowToast.getTextOfLatestToast());
        // No player view is created for a missing trailer.
        assertNull(player());
    }

    @Test
    public void aMovieFavouriteFromItsDetailsIsHeldByTheServerAndShownInTheGrid() throws Exception {
        // Two RIGHTs from Play reach the favourite button.
        press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertShown("Remove from favourites");
        assertTrue(app.activity.findViewById(R.id.detail_fav).isShown());
        // The server holds the flag as soon as the button is pressed, before the details close.
        assertTrue(serverFav("vods", "Harbour Run"));
        press("BACK");
        assertShown("VOD | All", "Mountain Signal");
        // After BACK, the grid's heart for Harbour Run follows the server flag.
        assertEquals(View.VISIBLE, heart("Harbour Run", R.id.vod_fav));
        assertTrue(serverFav("vods", "Harbour Run"));
        // Viewing a favourite's details and going back leaves it a favourite.
        press("DPAD_DOWN", "ENTER");
        assertShown("Harbour Run", "Remove from favourites");
        press("BACK");
        assertTrue(serverFav("vods", "Harbour Run"));
        assertEquals(View.VISIBLE, heart("Harbour Run", R.id.vod_fav));
        // Pressing the favourite button again removes the favourite.
        press("DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertShown("Add to favourites");
        assertFalse(app.activity.findViewById(R.id.detail_fav).isShown());
        assertFalse(serverFav("vods", "Harbour Run"));
        press("BACK");
        assertShown("VOD | All", "Mountain Signal");
        // The heart may be hidden or gone; only VISIBLE is ruled out.
        assertNotEquals(View.VISIBLE, heart("Harbour Run", R.id.vod_fav));
        assertFalse(serverFav("vods", "Harbour Run"));
    }

    @Test
    public void seriesFilterByCategoryLanguageSearchAndFavourites() throws Exception {
        // Series 302 becomes a favourite on the server before the app loads the list.
        serverAddFav(3, "302");
        // Two RIGHTs select the third menu button, Series.
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertShown("Series | All", "Drama", "Comedy", "Harbour Lights", "Night Shift");
        assertNotShown("Les Voisins");
        press("DPAD_RIGHT");
        assertShown("Les Voisins");
        assertNotShown("Harbour Lights");
        press("DPAD_LEFT", "DPAD_UP", "ENTER", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "BACK");
        assertShown("Series | French", "Comedy", "Les Voisins");
        assertNotShown("Drama", "Harbour Lights");
        press("DPAD_UP", "DPAD_RIGHT", "ENTER");
        app.type("night");
        press("BACK");
        assertShown("Series | Search results:night", "Night Shift");
        assertNotShown("Les Voisins");
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        // Les Voisins is listed as the favourite set on the server at the start.
        assertShown("Series | Favourite series", "Show all", "Les Voisins");
        assertNotShown("Night Shift");
        press("ENTER");
        assertShown("Series | French", "Favourites", "Les Voisins");
    }

    @Test
    public void aSeriesShowsSeasonsInOrderAndPlaysThePickedEpisodeWithTheChosenSubtitleAndItsTrailer() throws Exception {
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER");
        assertShown("Harbour Lights", "Drama | ", "English", "Life in a small port town over two seasons.", "Add to favourites");
        List<String> texts = app.texts();
        int first = texts.indexOf("Season 1");
        // The season tabs come first, then the selected season's episodes: five texts from Season
        // 1 on.
        assertEquals(List.of("Season 1", "Season 2", "S1 E1", "S1 E2", "S1 E3"), texts.subList(first, first + 5));
        // Subtitles, then French from the grid.
        press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertShown("English", "French");
        press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_RIGHT", "ENTER");
        // Season 2, its second episode, Play.
        press("DPAD_UP", "DPAD_DOWN");
        texts = app.texts();
        // Moving to Season 2 replaced the episode list while Season 1 kept its place, so the same
        // index applies.
        assertEquals(List.of("Season 1", "Season 2", "S2 E1", "S2 E2", "S2 E3"), texts.subList(first, first + 5));
        press("ENTER", "DPAD_DOWN", "ENTER", "ENTER");
        // The link carries series id 301, season 2 and episode 2 as the server's data gives them.
        assertEquals(media("episode.m3u8?series=301&season=2&episode=2"), String.valueOf(player().getSource()));
        assertEquals(media("subtitles/fr.srt"), String.valueOf(player().getCaptions()));
        assertTrue(player().isPlaying());
        press("BACK");
        assertNull(player());
        assertShown("Series | All", "Harbour Lights");
        press("DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        // The series trailer link carries only the series id.
        assertEquals(media("trailer.m3u8?series=301"), String.valueOf(player().getSource()));
    }

    @Test
    public void aSeriesFavouriteFromItsDetailsReachesTheServerUnderTheSeriesId() throws Exception {
        // Night Shift (id 303) is the second tile of Drama.
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertShown("Night Shift", "Remove from favourites");
        // Reading api/serieses by name confirms the server holds the flag under Night Shift's
        // series id.
        assertTrue(serverFav("serieses", "Night Shift"));
        press("BACK");
        assertEquals(View.VISIBLE, heart("Night Shift", R.id.series_fav));
        press("DPAD_DOWN", "DPAD_DOWN", "ENTER");
        assertShown("Night Shift", "Remove from favourites");
        press("BACK");
        assertTrue(serverFav("serieses", "Night Shift"));
        press("DPAD_DOWN", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertShown("Add to favourites");
        assertFalse(serverFav("serieses", "Night Shift"));
        press("BACK");
        assertShown("Series | All", "Harbour Lights");
        // The heart may be hidden or gone; only VISIBLE is ruled out.
        assertNotEquals(View.VISIBLE, heart("Night Shift", R.id.series_fav));
    }

    @Test
    public void aMovieFavouriteInItsDetailsKeepsTheShownMovieSelected() throws Exception {
        // Low Tide, numbered 3, joins the movie data. After a favourite and the trailer, BACK must
        // still show Harbour Run's details.
        restartWith("vods.json", lowTideMovie());
        // Favourite, then the trailer and back to the details.
        press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_LEFT", "ENTER", "BACK");
        assertShown("Harbour Run", "Remove from favourites");
        assertNotShown("Low Tide");
    }

    @Test
    public void aSeriesFavouriteInItsDetailsKeepsTheShownSeriesSelected() throws Exception {
        // Low Tide, numbered 3, joins the series data. After a favourite and the trailer, BACK
        // must still show Harbour Lights' details.
        restartWith("serieses.json", lowTideSeries());
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_LEFT", "ENTER", "BACK");
        assertShown("Harbour Lights", "Remove from favourites");
        assertNotShown("Low Tide");
    }

    @Test
    public void theSeriesListOpensAgainAfterASeriesFailedToLoad() throws Exception {
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        // Harbour Lights' details fail to load; the list opens again from the menu.
        offline("DPAD_DOWN", "ENTER");
        // BACK leaves the failed screen, and ENTER opens Series again from the menu, now
        // reachable.
        press("BACK", "ENTER");
        assertShown("Series | All", "Harbour Lights", "Night Shift");
    }

    @Test
    public void aMovieThatFailedToLoadAfterAFavouriteStaysNoFavourite() throws Exception {
        press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "BACK");
        // Mountain Signal's details fail to load; the list opens again from the menu.
        offline("DPAD_DOWN", "DPAD_DOWN", "ENTER");
        // WAIT lets about three seconds pass before the list is checked.
        press("BACK", "ENTER", "WAIT");
        assertShown("VOD | All", "Mountain Signal");
        // Mountain Signal must not pick up the favourite just made on Harbour Run.
        assertFalse(serverFav("vods", "Mountain Signal"));
    }

    @Test
    public void aSeriesWithManySeasonsListsThemInOrderWithTheirOwnEpisodes() throws Exception {
        restartWith("serieses.json", lowTideSeries());
        // These keys open Low Tide's details, with eleven seasons.
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        List<String> texts = app.texts();
        int first = texts.indexOf("Season 1");
        // Seasons 1, 2 and 3 come in numeric order; sorted as text, Season 10 and Season 11 would
        // follow Season 1.
        assertEquals(List.of("Season 1", "Season 2", "Season 3"), texts.subList(first, first + 3));
        assertShown("Low Tide", "S1 E1");
        // Only the selected season's episode is listed, not season 11's.
        assertNotShown("S11 E1");
    }

    @Test
    public void detailsWithoutPictureShowThePlaceholderAndTheFavouriteMark() throws Exception {
        restartWith("vods.json", lowTideMovie());
        // The favourite is set after restartWith, on the new app's server.
        serverAddFav(2, "206");
        press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertShown("Low Tide", "Remove from favourites");
        assertTrue(app.activity.findViewById(R.id.detail_fav).isShown());
        // Even with an empty picture field, the image view holds a drawable.
        assertNotNull(((ImageView) app.activity.findViewById(R.id.detail_image)).getDrawable());

        restartWith("serieses.json", lowTideSeries());
        serverAddFav(3, "304");
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertShown("Low Tide", "Remove from favourites");
        assertTrue(app.activity.findViewById(R.id.series_detail_fav).isShown());
        assertNotNull(((ImageView) app.activity.findViewById(R.id.detail_image)).getDrawable());
    }

    @Test
    public void detailsWithAnEmptySubtitleOrEpisodeListShow() throws Exception {
        JsonObject movie = lowTideMovie();
        // lowTideMovie has no subtitles key, so an empty subtitles array is added here.
        movie.add("subtitles", new JsonArray());
        restartWith("vods.json", movie);
        // Opening details with an empty subtitle list must raise no uncaught exception.
        pressWithoutCrash("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertShown("Low Tide", "Play");

        JsonObject series = lowTideSeries();
        series.add("subtitles", new JsonArray());
        restartWith("serieses.json", series);
        pressWithoutCrash("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertShown("Low Tide", "S1 E1");

        series = lowTideSeries();
        // An empty episodes array leaves the series with no seasons, yet its details must still
        // show Play.
        series.add("episodes", new JsonArray());
        restartWith("serieses.json", series);
        pressWithoutCrash("DPAD_RIGHT", "DPAD_RIGHT", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        assertShown("Low Tide", "Play");
    }
}

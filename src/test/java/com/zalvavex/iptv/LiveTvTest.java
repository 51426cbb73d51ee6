/*
 * Drives MainActivity through AppDriver key presses and checks the live TV screen: which fragments
 * exist, which channel the player holds, the rows of the channel list, the category radio buttons
 * and the favourite flags the server reports. Each test builds its own AppDriver, from the default
 * data or from data with extra channels added by channel(...), and close() shuts it down and
 * restores the default time zone. The helpers read state rather than change it. playing() takes
 * the channel id from the HLS link's query, listed() reads every adapter item, and
 * favouriteOnServer() queries the channels API with the app's user code.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextClock;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvavex.iptv.data.SharedKit;
import com.zalvavex.iptv.fragments.ChannelsFragment;
import com.zalvavex.iptv.fragments.TvFragment;
import com.zalvavex.iptv.helpers.PreferencesHelper;
import com.zalvavex.iptv.models.channel.Channel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


/**
 * Live TV through MainActivity with remote keys, against the stand-in server: open, categories,
 * languages, list, full screen, channel keys and numbers, favourites, search and Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LiveTvTest {
    private AppDriver app;
    /**
     * Captured when the test instance is created, so close() can undo the Tokyo zone one test
     * sets.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void close() {
        // app stays null when a test fails before assigning it, hence the check.
        if (app != null) app.close();
        TimeZone.setDefault(zone);
    }

    @Test
    public void openingTvShowsLoadingThenPlaysLastWatchedWithAdultChannelsWhileTheSettingIsOn() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Both the popcorn status and the last watched id are written before AppDriver is built,
        // so the app finds them at start-up.
        SharedKit.setPopcornStatus(context, true);
        new PreferencesHelper(context).setPreferencesValue("last_watched_channel_id", "9");
        app = new AppDriver();
        List<String> created = new ArrayList<>();
        // The false argument registers non-recursively, so child fragments such as
        // fragment_channels are not recorded and the list holds only the top-level tags.
        app.activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                created.add(f.getTag());
            }
        }, false);

        app.press("ENTER");

        // The loading fragment's view is created first. The following assertNull shows it has
        // already been removed.
        assertEquals(Arrays.asList("fragment_loading", "fragment_tv"), created);
        assertNull(fragment("fragment_loading"));
        // Channel 9 is the id stored in the preferences above.
        assertEquals("9", playing());
        assertEquals(Arrays.asList("Business Today"), selectedRows());
        assertTrue(app.texts().containsAll(Arrays.asList("TV | All", "Favourite", "Language", "Search", "Favourites",
                "News", "Sports", "Movies", "Kids", "18+", "World News 24", "Business Today")));
        // With the setting on, the category buttons include 18+ after the four others, and four
        // steps right list its three channels.
        app.press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals(Arrays.asList("Late Night One", "Late Night Two", "Late Night Three"), rows());
    }

    @Test
    public void movingOverTheCategoryButtonsFiltersTheList() throws Exception {
        openTv(AppDriver.DATA);
        // Without the popcorn setting the group holds only these four buttons, with no 18+.
        assertEquals(Arrays.asList("News", "Sports", "Movies", "Kids"), categoryButtons());
        assertEquals(Arrays.asList("World News 24", "Info Matin", "Business Today", "Journal Continu"), rows());

        app.press("DPAD_RIGHT");

        // Moving onto a button checks it and filters the list at once, while the playing channel
        // stays 1 (see the last assert).
        assertEquals("Sports", checkedCategory());
        assertEquals(Arrays.asList("Sport Arena", "Stade Direct", "Tennis Court"), rows());
        app.press("DPAD_RIGHT");
        assertEquals(Arrays.asList("Cinema One", "Cine Club", "Classic Films"), rows());
        assertEquals("1", playing());
    }

    @Test
    public void aChosenLanguageDrivesTheListAndItsCategoryStaysChecked() throws Exception {
        // Spanish has its categories in another order than the shared list: Sports, then News.
        openTv(AppDriver.dataWith("channels.json", channel("16", "Deportes Uno", "Sports", "Spanish"),
                channel("17", "Noticias Hoy", "News", "Spanish")));

        // PROG_GREEN opens the language chooser. Three steps right then ENTER pick Spanish, the
        // entry after All, English and French, and BACK closes the chooser.
        app.press("PROG_GREEN");
        assertTrue(app.texts().containsAll(Arrays.asList("All", "English", "French", "Spanish")));
        app.press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        app.press("BACK");

        assertTrue(app.texts().contains("TV | Spanish"));
        // Sports is checked because it is Spanish's first category, although News comes first in
        // the shared button order.
        assertEquals("Sports", checkedCategory());
        assertEquals(Arrays.asList("Deportes Uno"), rows());
        // MEDIA_PREVIOUS and MEDIA_NEXT step between languages: Spanish to French, then back to
        // Spanish, where Sports is checked again.
        app.press("MEDIA_PREVIOUS");
        assertTrue(app.texts().contains("TV | French"));
        assertEquals(Arrays.asList("Info Matin", "Journal Continu"), rows());
        app.press("MEDIA_NEXT");
        assertEquals("Sports", checkedCategory());
        assertEquals(Arrays.asList("Deportes Uno"), rows());
    }

    @Test
    public void aChannelPlaysFromTheListAndClickingItAgainGoesFullScreenUntilEnter() throws Exception {
        openTv(AppDriver.DATA);
        // UP then two DOWNs leave the focus on Info Matin, the second row, and ENTER plays it.
        app.press("DPAD_UP", "DPAD_DOWN", "DPAD_DOWN", "ENTER");
        assertEquals("2", playing());
        assertEquals(Arrays.asList("Info Matin"), selectedRows());

        // ENTER on the channel that is already playing switches to full screen.
        app.press("ENTER");

        assertTrue(app.activity.mApplicationHelper.isFullScreen());
        // The infobar's first texts are the number padded to four digits, the name, and "language
        // | category".
        assertEquals(Arrays.asList("0002", "Info Matin", "French | News"), app.texts().subList(0, 3));
        // The channel list fragment is hidden rather than removed, so it comes back as it was.
        assertTrue(fragment("fragment_tv").getChildFragmentManager().findFragmentByTag("fragment_channels").isHidden());
        app.press("ENTER");
        assertFalse(app.activity.mApplicationHelper.isFullScreen());
        assertTrue(app.texts().containsAll(Arrays.asList("TV | All", "Favourite", "Info Matin", "World News 24")));
        assertEquals("2", playing());
    }

    @Test
    public void inFullScreenChannelKeysStepAndTypedNumbersOpenTheirChannelAfterThePause() throws Exception {
        // The changed zone is put back by close().
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        openTv(AppDriver.DATA);
        app.press("BACK");
        assertTrue(app.activity.mApplicationHelper.isFullScreen());
        // The infobar's clock reads the TV's, today, in the TV's zone.
        TextClock time = app.activity.findViewById(R.id.infobar_time);
        // The expected pattern follows the clock's own 12 or 24 hour mode.
        SimpleDateFormat format = new SimpleDateFormat(time.is24HourModeEnabled() ? "HH:mm" : "h:mm a", Locale.US);
        long now = ShadowSystem.currentTimeMillis();
        // Both the current and the previous minute are accepted, since the minute can roll over
        // between the clock's last update and this read, for example a clock drawn at 09:59:59 and
        // read at 10:00:01.
        assertTrue(time.getText() + "", Arrays.asList(format.format(new Date(now - 60000)), format.format(new Date(now)))
                .contains(time.getText().toString()));
        assertTrue(app.texts().contains(new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(now))));

        // In full screen DPAD_UP steps from channel 1 to 2.
        press("DPAD_UP");
        assertEquals("2", playing());
        // The typed digits show as "99". No channel 99 exists, so after WAIT channel 2 keeps
        // playing and the digits disappear.
        app.press("9", "9");
        assertTrue(app.texts().contains("99"));
        app.press("WAIT");
        assertEquals("2", playing());
        assertFalse(app.texts().contains("99"));
        // The playing channel's own number changes nothing, and the next number starts afresh.
        app.press("2", "WAIT");
        assertEquals("2", playing());

        // Typing 1 then 2 opens channel 12 once WAIT has passed.
        app.press("1", "2");
        app.press("WAIT");
        assertEquals("12", playing());
        assertEquals(Arrays.asList("0012", "Journal Continu", "French | News"), app.texts().subList(0, 3));
        // Steps follow the row order 1, 2, 9, 12 rather than the ids, so DOWN from 12 lands on 9.
        press("DPAD_DOWN");
        assertEquals("9", playing());
        app.press("ENTER");
        assertFalse(app.activity.mApplicationHelper.isFullScreen());
        // Leaving full screen, the list marks the channel reached by the keys.
        assertEquals(Arrays.asList("Business Today"), selectedRows());
    }

    @Test
    public void aChannelWithoutALogoShowsThePlaceholderInARowScrolledInFromAnother() throws Exception {
        // Adds 14 English News channels, ids 20 to 33. The last, News 13, loses its logo.
        JsonObject[] added = new JsonObject[14];
        for (int i = 0; i < added.length; i++) added[i] = channel(String.valueOf(20 + i), "News " + i, "News", "English");
        added[added.length - 1].remove("logo");
        openTv(AppDriver.dataWith("channels.json", added));
        // After UP, the 18 DOWN presses pass all 18 News rows (4 plus 14), so the list scrolls and
        // its last laid-out child shows News 13, drawn in a recycled row view.
        app.press("DPAD_UP");
        for (int i = 0; i < 18; i++) app.press("DPAD_DOWN");

        ListView list = app.activity.findViewById(R.id.channel_list);
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("News 13", ((TextView) row.findViewById(R.id.list_item_channel_name)).getText().toString());
        // Constant states are compared because each getDrawable call returns a new Drawable, while
        // drawables from one resource share their constant state.
        assertEquals(app.activity.getDrawable(R.drawable.ic_channel_icon_placeholder).getConstantState(),
                ((ImageView) row.findViewById(R.id.list_item_channel_icon)).getDrawable().getConstantState());
    }

    @Test
    public void theRedKeyMarksThePlayingChannelOnTheServerAndTheBlueKeyListsFavourites() throws Exception {
        openTv(AppDriver.DATA);
        // PROG_RED toggles the playing channel's favourite, both on the server and in the model's
        // favourite visibility.
        app.press("PROG_RED");
        assertTrue(favouriteOnServer("1"));
        assertEquals(View.VISIBLE, channel("1").getFavVisibility());

        // PROG_BLUE switches the list to favourites only and relabels itself "Show all".
        app.press("PROG_BLUE");
        assertEquals(Arrays.asList("World News 24"), rows());
        assertTrue(app.texts().containsAll(Arrays.asList("TV | Favourite channels", "Show all")));

        // A second RED clears the flag. BLUE, now "Show all", restores every row and the label
        // "Favourites".
        app.press("PROG_RED");
        assertFalse(favouriteOnServer("1"));
        assertEquals(View.GONE, channel("1").getFavVisibility());
        app.press("PROG_BLUE");
        assertEquals(Arrays.asList("World News 24", "Info Matin", "Business Today", "Journal Continu"), rows());
        assertTrue(app.texts().contains("Favourites"));
    }

    @Test
    public void searchFiltersByNameAndAnEmptySearchLeavesListAndChannel() throws Exception {
        openTv(AppDriver.DATA);
        // "cin" matches regardless of case and anywhere in the name, giving Cinema One and Cine
        // Club, while Classic Films does not contain it.
        app.press("PROG_YELLOW");
        app.type("cin");
        assertEquals(Arrays.asList("Cinema One", "Cine Club"), rows());
        assertTrue(app.texts().contains("TV | Search results:cin"));
        // Three DELs empty the query, and BACK then returns the unfiltered list.
        app.press("DEL", "DEL", "DEL", "BACK");
        assertEquals(Arrays.asList("World News 24", "Info Matin", "Business Today", "Journal Continu"), rows());

        // An empty search opened over the favourites view leaves that view, its title and the
        // playing channel as they were.
        app.press("PROG_RED", "PROG_BLUE", "PROG_YELLOW", "BACK");

        assertEquals(Arrays.asList("World News 24"), rows());
        assertTrue(app.texts().containsAll(Arrays.asList("TV | Favourite channels", "Show all")));
        assertEquals("1", playing());
    }

    @Test
    public void backGoesFullScreenThenAsksToExitWhereCancelStaysAndOkLeaves() throws Exception {
        openTv(AppDriver.DATA);
        // The first BACK goes full screen and keeps fragment_tv. Only the second BACK asks to
        // exit.
        app.press("BACK");
        assertTrue(app.activity.mApplicationHelper.isFullScreen());
        assertNotNull(fragment("fragment_tv"));

        app.press("BACK");
        assertTrue(app.texts().containsAll(Arrays.asList("Exit", "Do you want to exit the application?")));
        // ENTER on the dialog's initial focus cancels it and stays in full screen.
        app.press("ENTER");
        assertFalse(app.activity.mAlertDialog.isShowing());
        assertTrue(app.activity.mApplicationHelper.isFullScreen());
        assertFalse(app.activity.isFinishing());

        // DPAD_RIGHT moves to the other dialog button, and ENTER there finishes the activity.
        app.press("BACK", "DPAD_RIGHT", "ENTER");
        assertTrue(app.activity.isFinishing());
    }

    // ---- helpers ----

    private void openTv(File data) throws Exception {
        // ENTER on the menu's initial focus opens TV, and the assert fails early if it did not.
        app = new AppDriver(data);
        app.press("ENTER");
        assertNotNull(fragment("fragment_tv"));
    }

    private void press(String... keys) throws Exception {
        app.press(keys);
    }

    /**
     * Returns null when no fragment has the tag.
     */
    private Fragment fragment(String tag) {
        return app.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The id of the channel the player plays (from its link). */
    private String playing() {
        TvFragment tv = (TvFragment) fragment("fragment_tv");
        SimpleExoPlayer player = (SimpleExoPlayer) tv.getPlayerFragment().getmPlayerView().getPlayer();
        // Reads the channel query parameter of the HLS link, which channel(...) builds as
        // ...?channel=<id>. The casts require a SimpleExoPlayer holding an HlsMediaSource.
        return ((HlsMediaSource) player.getMediaSource()).getUri().getQueryParameter("channel");
    }

    private List<Channel> listed() {
        TvFragment tv = (TvFragment) fragment("fragment_tv");
        ChannelsFragment channels = (ChannelsFragment) tv.getChildFragmentManager().findFragmentByTag("fragment_channels");
        Adapter adapter = channels.getChannelList().getAdapter();
        List<Channel> out = new ArrayList<>();
        // Going through the adapter covers every row, including rows scrolled off screen, unlike
        // the ListView's children.
        for (int i = 0; i < adapter.getCount(); i++) out.add((Channel) adapter.getItem(i));
        return out;
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (Channel channel : listed()) names.add(channel.getName());
        return names;
    }

    /** The rows the list marks as the selected channel (matched by id, as the list does). */
    private List<String> selectedRows() {
        List<String> names = new ArrayList<>();
        Channel selected = app.activity.mApplicationHelper.getSelectedChannel();
        // Matching by id can yield no rows or several, so callers compare whole lists.
        for (Channel channel : listed()) if (channel.getId().equals(selected.getId())) names.add(channel.getName());
        return names;
    }

    private Channel channel(String id) {
        // Searches the shared object's full channel list rather than the shown rows, and returns
        // null when the id is absent.
        for (Channel channel : app.activity.mSharedObject.getChannels()) if (channel.getId().equals(id)) return channel;
        return null;
    }

    private List<String> categoryButtons() {
        List<String> names = new ArrayList<>();
        for (RadioButton button : categoryRadioButtons()) names.add(button.getText().toString());
        return names;
    }

    private String checkedCategory() {
        // Returns null when no button is checked.
        for (RadioButton button : categoryRadioButtons()) if (button.isChecked()) return button.getText().toString();
        return null;
    }

    private List<RadioButton> categoryRadioButtons() {
        android.widget.RadioGroup group = app.activity.findViewById(R.id.categories_radio_group);
        List<RadioButton> buttons = new ArrayList<>();
        // Each child of the group is cast to RadioButton.
        for (int i = 0; i < group.getChildCount(); i++) buttons.add((RadioButton) group.getChildAt(i));
        return buttons;
    }

    /** The server's favourite flag of a channel for the app's user code. */
    private boolean favouriteOnServer(String id) throws Exception {
        // Uses the user code the app stored, so the server answers with this user's favourite
        // flags.
        String url = app.server.getBaseUrl() + "api/channels?code=" + app.activity.mPreferencesHelper.getUserCode();
        try (InputStream in = new URL(url).openStream()) {
            for (JsonElement element : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject channel = element.getAsJsonObject();
                if (channel.get("id").getAsString().equals(id)) return channel.get("fav").getAsBoolean();
            }
        }
        // Reached only when the answer has no entry with this id.
        throw new AssertionError("no channel " + id);
    }

    /** Adds a channel to the server's list before the app starts (the stand-in reads its data once). */
    private static JsonObject channel(String id, String name, String category, String language) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        // The number is the id padded to four digits, so "12" becomes "0012" as the infobar shows.
        // A non-numeric id makes parseInt throw.
        channel.addProperty("number", String.format("%04d", Integer.parseInt(id)));
        channel.addProperty("name", name);
        channel.addProperty("category", category);
        channel.addProperty("language", language);
        channel.addProperty("logo", "{server}/images/logo_news.png");
        // The link carries the id as its channel query parameter, which playing() reads back.
        channel.addProperty("link", "{server}/media/live.m3u8?channel=" + id);
        return channel;
    }
}

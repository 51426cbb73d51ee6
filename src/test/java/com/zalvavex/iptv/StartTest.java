/*
 * Checks the first screen after MainActivity starts: the six menu buttons shown with TV focused,
 * the weather text from the server and the menu labels. A second test counts ConnectivityManager
 * network callbacks across pause and resume. Each test builds its own AppDriver, and tearDown
 * closes it.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The start: MainActivity opens to the menu with the header and its weather from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.close();
    }

    @Test
    public void startsToTheMenuWithHeaderAndWeather() throws Exception {
        app = new AppDriver();
        // The six menu buttons, in order; each must be shown on screen, not just present in the
        // layout.
        int[] buttons = {R.id.button_tv, R.id.button_vod, R.id.button_tvseries, R.id.button_music, R.id.button_radio, R.id.button_settings};
        for (int id : buttons) {
            assertTrue(app.activity.findViewById(id).isShown());
        }
        // The menu must open with the TV button focused, so remote keys start from it.
        assertTrue(app.activity.findViewById(R.id.button_tv).isFocused());
        TextView weather = app.activity.findViewById(R.id.weather_text);
        // 21° is the weather text built from the test server's data.
        assertEquals("21°", weather.getText().toString());
        assertTrue(app.texts().containsAll(Arrays.asList("TV", "VOD", "Series", "Music", "Radio", "Settings")));
    }

    @Test
    public void theHeaderWatchesTheNetworkOnlyWhileResumed() throws Exception {
        app = new AppDriver();
        ConnectivityManager connectivity = app.activity.getSystemService(ConnectivityManager.class);
        // The count at start includes the header's callback, so pausing must lower it by exactly
        // one.
        int watching = shadowOf(connectivity).getNetworkCallbacks().size();
        app.controller.pause();
        assertEquals(watching - 1, shadowOf(connectivity).getNetworkCallbacks().size());
        app.controller.resume();
        // The settle after resume lets the callback be registered again before the count is
        // compared.
        app.settle();
        assertEquals(watching, shadowOf(connectivity).getNetworkCallbacks().size());
    }
}

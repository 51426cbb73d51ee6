/*
 * Drives the settings screens with remote keys. It covers logging in with a user code, switching
 * 18+ content behind a parental password, checking and downloading an update, and settings pages
 * opened only from code. Every test starts the app with an extra active account under CODE, and
 * most open settings from the menu with openSettings before more keys. The class setup turns on
 * real spinner selection through a system property and puts the earlier value back afterwards, so
 * other classes in the same JVM see what they had. The helpers connect, choose18 and pin hold the
 * key sequences for the code field, the 18+ drop-down and the password dialog.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.zalvavex.iptv.data.SharedKit;
import com.zalvavex.iptv.download.FileTools;
import com.zalvavex.iptv.fragments.AlertFragment;
import com.zalvavex.iptv.fragments.NotificationsFragment;
import com.zalvavex.iptv.fragments.TVFragmentSettings;
import com.zalvavex.iptv.fragments.TVFragmentSubSettingsAbout;
import com.zalvavex.iptv.fragments.TVFragmentSubSettingsDevices;
import com.zalvavex.iptv.fragments.TVFragmentSubSettingsGeneral;
import com.zalvavex.iptv.fragments.TVFragmentSubSettingsNotify;
import com.zalvavex.iptv.fragments.TVFragmentSubSettingsReport;
import com.zalvavex.iptv.fragments.TVFragmentSubSettingsUser;
import com.zalvavex.iptv.helpers.ApiHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Settings (issue 9): log in with a code, the 18+ switch, version and update, and the settings
 * screens that only a caller opens. Native graphics as in Start, so windows count as shown and a
 * spinner's drop-down stays open; the spinner selects as on a device, as the pom's test JVM sets it
 * (Robolectric's default re-fires the listener on every setSelection).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsTest {
    /**
     * Name of the system property that switches Robolectric's spinner selection; this class sets
     * it only while its tests run.
     */
    private static final String SPINNER = "robolectric.useRealSpinnerSelection";
    /**
     * Holds the property's value from before this class, or null if it was unset, for
     * restoreSpinner.
     */
    private static String spinnerBefore;
    /** An account that passes the account check, added by the tests only. */
    private static final String CODE = "5550001111";
    private AppDriver app;

    @BeforeClass
    public static void realSpinner() {
        // System.setProperty returns the previous value, which restoreSpinner needs to put it
        // back.
        spinnerBefore = System.setProperty(SPINNER, "true");
    }

    @AfterClass
    public static void restoreSpinner() {
        // clearProperty is used for null because System.setProperty rejects a null value.
        if (spinnerBefore == null) System.clearProperty(SPINNER);
        else System.setProperty(SPINNER, spinnerBefore);
    }

    @After
    public void close() {
        // app stays null if start() threw before AppDriver was built, so close() checks it.
        if (app != null) app.close();
    }

    private void start() throws Exception {
        // Each start builds fresh server data with the CODE account active.
        app = new AppDriver(AppDriver.dataWithAccount(CODE, "active", "2099-12-31"));
    }

    /** From the menu (TV focused) to the last button, settings; its User settings button takes the focus. */
    private void openSettings() throws Exception {
        // From the TV button, five moves right reach the sixth and last menu button, settings.
        app.press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
    }

    /** Clears the focused user code field, types the code and presses Connect beside it. */
    private void connect(String code) throws Exception {
        // The focused view must be an EditText, or the cast fails. Its length fixes how many DEL
        // presses follow MOVE_END, so a ten-digit code needs ten DELs to empty the field.
        int length = ((EditText) app.topWindow().findFocus()).length();
        app.press("MOVE_END");
        for (int i = 0; i < length; i++) app.press("DEL");
        app.type(code).press("DPAD_RIGHT", "ENTER");
    }

    /** Picks OFF or ON in the focused 18+ spinner's drop-down. */
    private void choose18(boolean on) throws Exception {
        // ENTER opens the drop-down, where OFF sits above ON. DOWN reaches ON, UP reaches OFF, and
        // ENTER picks it.
        app.press("ENTER", on ? "DPAD_DOWN" : "DPAD_UP", "ENTER");
    }

    /** Types into the password dialog, then down to its left button (Cancel/Change), right to OK. */
    private void pin(String pin, boolean ok) throws Exception {
        // DPAD_DOWN leaves the text field for the button row and lands on the left button. RIGHT
        // moves on to OK only when ok is true.
        app.type(pin).press("DPAD_DOWN");
        if (ok) app.press("DPAD_RIGHT");
        app.press("ENTER");
    }

    private boolean shows(String... texts) {
        // Each text must appear among the screen's texts; their order and count do not matter.
        return app.texts().containsAll(Arrays.asList(texts));
    }

    @Test
    public void logInWithCode() throws Exception {
        start();
        openSettings();
        String mac = ApiHelper.getInstance().getMacAddress();
        assertNotNull(mac);
        // On failure the message lists the screen's texts.
        assertTrue(app.texts().toString(), shows(mac));

        // RIGHT moves from the User settings button into the code field that connect expects
        // focused.
        app.press("DPAD_RIGHT");
        connect("9999999999");
        assertEquals("Login failed.", ShadowToast.getTextOfLatestToast());
        // Full is among the texts shown after the successful login below, so its absence here ties
        // it to that login.
        assertFalse(shows("Full"));

        // LEFT goes back from Connect to the code field, which still holds the refused code;
        // connect deletes it.
        app.press("DPAD_LEFT");
        connect(CODE);
        assertEquals("Login successful.", ShadowToast.getTextOfLatestToast());
        // Full, 12, the expiry and active come from the CODE account's data on the server, and the
        // MAC address stays shown.
        assertTrue(app.texts().toString(), shows("Full", "12", "2099-12-31", "active", CODE, mac));

        // Started again, the app logs in with the stored code.
        app.controller.pause().stop().destroy();
        // The old driver is closed before start() builds a new one. The stored code must outlast
        // it for the assertions below to pass.
        app.close();
        start();
        openSettings();
        assertTrue(app.texts().toString(), shows("Full", "2099-12-31", CODE));
    }

    @Test
    public void adultSetting() throws Exception {
        start();
        openSettings();
        // DOWN moves to the next settings button and RIGHT into its 18+ spinner, which starts at
        // OFF.
        app.press("DPAD_DOWN", "DPAD_RIGHT");
        assertTrue(app.texts().toString(), shows("OFF"));

        choose18(true);
        // With no parental password yet, switching on asks for a new one.
        assertTrue(app.texts().toString(), shows("Enter a new 6-digit parental password."));
        pin("123456", true);
        assertEquals("The password has been set.", ShadowToast.getTextOfLatestToast());
        // The switch is checked both in storage, through SharedKit.getPopcornStatus, and on
        // screen.
        assertTrue(SharedKit.getPopcornStatus(app.activity));
        assertTrue(shows("ON"));

        choose18(false);
        // Switching off asks for no password.
        assertFalse(SharedKit.getPopcornStatus(app.activity));
        choose18(true);
        // Once a parental password exists, switching on asks for it instead of a new one.
        assertTrue(app.texts().toString(), shows("Enter the 6-digit parental password."));
        pin("000000", true);
        assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the switch off, both in storage and on screen.
        assertFalse(SharedKit.getPopcornStatus(app.activity));
        assertTrue(shows("OFF"));

        choose18(true);
        // An empty entry confirmed with the left button opens the system password prompt.
        pin("", false);
        assertTrue(app.texts().toString(), shows("Enter the system password."));
        // No system password is built in: none passes until the setting gives one.
        pin("666888", true);
        // 666888 is refused, so no new-password prompt follows.
        assertFalse(shows("Enter a new 6-digit parental password."));
        // Storing system_pwd in preferences gives the next system password check a value to match.
        app.activity.mPreferencesHelper.setPreferencesValue("system_pwd", "246810");
        choose18(true);
        pin("", false);
        pin("246810", true);
        assertTrue(app.texts().toString(), shows("Enter a new 6-digit parental password."));
        // The new password set here is the one the next switch-on accepts.
        pin("654321", true);
        choose18(false);
        choose18(true);
        pin("654321", true);
        assertTrue(SharedKit.getPopcornStatus(app.activity));
        assertTrue(shows("ON"));

        // BACK leaves settings, five LEFTs return to the TV button, and ENTER opens live TV.
        app.press("BACK", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "ENTER");
        // Live TV: the 18+ channels joined the list, in their own category.
        assertTrue(app.texts().toString(), shows("World News 24", "18+"));
    }

    @Test
    public void versionAndUpdate() throws Exception {
        start();
        openSettings();
        // Two DOWNs from User settings reach the button whose page shows the version and the
        // update check.
        app.press("DPAD_DOWN", "DPAD_DOWN");
        assertTrue(app.texts().toString(), shows("1.0.4", "Check for updates"));

        // A version name that is not a number is no crash: no update is offered.
        String pkg = app.activity.getPackageName();
        // Robolectric's mutable package info changes the version name the app reads at each check.
        shadowOf(app.activity.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0.5-beta";
        app.press("DPAD_RIGHT", "ENTER");
        assertTrue(app.texts().toString(), shows("There is no update available."));
        app.press("BACK");

        // Installed at the server's version: nothing is offered.
        shadowOf(app.activity.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0.5";
        // ENTER runs the check again with the new version name.
        app.press("ENTER");
        assertFalse(shows("A new version is available. Download it now?"));

        // An installed version below the server's makes the offer appear.
        shadowOf(app.activity.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0.4";
        app.press("ENTER");
        assertTrue(app.texts().toString(), shows("A new version is available. Download it now?"));
        app.press("DPAD_DOWN", "ENTER");
        assertTrue(app.texts().toString(), shows("Downloading the update"));
        // The download may need several settles. The loop stops at the first started activity or
        // after 50 rounds, and peek leaves the intent queued for getNextStartedActivity below.
        for (int i = 0; i < 50 && shadowOf(app.activity).peekNextStartedActivity() == null; i++) app.settle();

        Intent install = shadowOf(app.activity).getNextStartedActivity();
        File apk = new File(FileTools.getFilePath(app.activity));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data must be this authority's FileProvider content URI for the downloaded file.
        assertEquals(FileProvider.getUriForFile(app.activity, "com.zalvavex.iptv.fileprovider", apk), install.getData());
        // The read grant lets the installing app open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Byte-for-byte equality with the server's update file shows the whole download was
        // written.
        assertArrayEquals(Files.readAllBytes(new File("stubs/iptvserver/data/files/update.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        assertEquals("Download complete.", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("Downloading the update"));
        // After the install intent is sent, the activity is finishing.
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void screensOfferedToCallers() throws Exception {
        start();
        TVFragmentSettings settings = new TVFragmentSettings();
        // No key path opens this fragment, so it goes straight into frame_content and onto the
        // back stack.
        app.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, settings).addToBackStack(null).commit();
        app.settle();
        assertTrue(app.texts().toString(), shows("User settings", "General settings", "Notifications",
                "Report a problem", "Mobile devices", "About", "MAC address", "Serial number", "0ef8dd921919cb6d"));
        List<Class<?>> pages = Arrays.asList(TVFragmentSubSettingsUser.class, TVFragmentSubSettingsGeneral.class,
                TVFragmentSubSettingsNotify.class, TVFragmentSubSettingsReport.class,
                TVFragmentSubSettingsDevices.class, TVFragmentSubSettingsAbout.class);
        // The list holds the focus on its first row, whose page shows; each DPAD_DOWN shows the next.
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) app.press("DPAD_DOWN");
            // The page is looked up each round because each row shows its own fragment in the same
            // container.
            Fragment page = settings.getChildFragmentManager().findFragmentById(R.id.ll_settings_fragment);
            assertEquals(pages.get(i), page.getClass());
            assertTrue(page.getView().isShown());
        }
        assertTrue(app.texts().toString(), shows("Version", "1.0.4"));

        // Four UPs from About, the sixth row, return to General settings, the second.
        app.press("DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_UP");
        assertTrue(app.texts().toString(), shows("IPTV cache", "ON", "Preview mode", "Decode mode"));
        // RIGHT moves into the IPTV cache setting, and the remaining keys change it from ON to
        // OFF.
        app.press("DPAD_RIGHT", "ENTER", "DPAD_DOWN", "ENTER");
        assertTrue(app.texts().toString(), shows("IPTV cache", "OFF"));

        // addFragment with the fragment_alert tag builds an alert with its default header and
        // message, checked below.
        AlertFragment alert = (AlertFragment) app.activity.mFragmentHelper.addFragment("fragment_alert", R.id.frame_content);
        app.settle();
        assertTrue(alert.getView().isShown());
        assertTrue(app.texts().toString(), shows("Alert", "Something went wrong. Please try again."));
        // The setters return the fragment, so the custom texts are in place before it is added.
        AlertFragment custom = new AlertFragment().setHeaderText("Update").setMessageText("No connection.");
        app.activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_content, custom).commit();
        app.settle();
        assertTrue(app.texts().toString(), shows("Update", "No connection."));

        NotificationsFragment notifications = new NotificationsFragment();
        app.activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, notifications, "fragment_notifications").commit();
        app.settle();
        assertTrue(notifications.getView().findViewById(R.id.fragment_notifications).isShown());
        // performClick returns true only when a click listener ran, so this shows the
        // notifications view handles clicks.
        assertTrue(notifications.getView().performClick());
    }
}

package com.zalvavex.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.helpers.PreferencesHelper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import iptvserver.IptvServer;

/**
 * Runs the app the way its host does: the stand-in server on a free local port, the `url` setting
 * pointed at it, MainActivity started, remote keys played, then the screen read back.
 */
public class AppDriver {
    public final IptvServer server;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private static final String[] SINGLETONS = {
            "helpers.TypefaceHelper", "helpers.ModelHelper", "helpers.PreferencesHelper", "helpers.ViewHelper",
            "helpers.FragmentHelper", "helpers.ApplicationHelper", "controllers.TvSeriesControllers",
            "controllers.HomeControllers", "controllers.MusicControllers", "controllers.TvControllers",
            "controllers.RadioControllers", "controllers.VodControllers", "controllers.SettingsControllers",
            "models.shared.SharedObject", "listeners.KeyListener", "listeners.ButtonListener",
            "listeners.RecyclerViewListener", "listeners.ListViewListener", "api.RequestManager"};

    public static final File DATA = new File("stubs/iptvserver/data");

    /** Starts the server on the shipped data and the app. */
    public AppDriver() throws Exception {
        this(DATA);
    }

    /** Starts the server on the given data and the app. */
    public AppDriver(File data) throws Exception {
        resetSingletons();
        server = new IptvServer(data).start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new PreferencesHelper(app).setPreferencesValue("url", server.getBaseUrl());
        // Robolectric's clock starts at 1970; a TV's clock (the infobar's TextClocks) shows today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A TV runs out of touch mode, so buttons take focus and D-pad keys move it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /**
     * A copy of the server's data with one more account. Only tests add one: no shipped account
     * passes the app's account check.
     */
    public static File dataWithAccount(String userCode, String status, String expireDate) throws IOException {
        JsonObject account = new JsonObject();
        account.addProperty("userCode", userCode);
        account.addProperty("status", status);
        account.addProperty("expireDate", expireDate);
        account.addProperty("packageName", "Full");
        account.addProperty("months", "12");
        account.addProperty("adult", "OFF");
        return dataWith("accounts.json", account);
    }

    /** A copy of the server's data with the items added to the list in the given file. */
    public static File dataWith(String listFile, JsonObject... items) throws IOException {
        Path copy = Files.createTempDirectory("iptv-data");
        try (Stream<Path> files = Files.walk(DATA.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(DATA.toPath().relativize(from).toString());
                if (Files.isDirectory(from)) Files.createDirectories(to); else Files.copy(from, to);
            }
        }
        Path file = copy.resolve(listFile);
        JsonArray list = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonObject item : items) list.add(item);
        Files.write(file, list.toString().getBytes(StandardCharsets.UTF_8));
        return copy.toFile();
    }

    public void close() {
        server.stop();
    }

    static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName("com.zalvavex.iptv." + name);
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        BaseActivity.mListActivity.clear();
        BaseActivity.mDisposableList.clear();
    }

    /** Lets the requests finish and runs what they post to the main thread, the clock moving on. */
    public void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 4 && round < 200; round++) {
            Thread.sleep(40);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /**
     * Presses remote keys by name, e.g. "DPAD_DOWN", "ENTER", "PROG_RED", "1". WAIT lets about 3 s
     * pass on the app's clock and in real time, so timers fire and background work finishes.
     */
    public AppDriver press(String... keys) throws InterruptedException {
        for (String key : keys) {
            if (key.equals("WAIT")) {
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                settle();
                continue;
            }
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
            key(code);
            settle();
        }
        return this;
    }

    /**
     * A key as the window delivers it: to the top window (a dialog or popup when one is shown, else
     * the activity), to its focused view, else D-pad keys move the focus.
     */
    public void key(int code) {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            View root = topWindow();
            boolean handled = root == activity.getWindow().getDecorView()
                    ? activity.dispatchKeyEvent(event) : root.dispatchKeyEvent(event);
            if (!handled && action == KeyEvent.ACTION_DOWN) {
                int direction = direction(code);
                View focused = root.findFocus();
                if (direction != 0 && focused != null) {
                    View next = focused.focusSearch(direction);
                    if (next != null) next.requestFocus(direction);
                } else if (direction != 0) {
                    // As the window does: a D-pad key with nothing focused focuses the default view.
                    root.restoreDefaultFocus();
                }
            }
        }
    }

    /** Types text into the focused field of the top window, as the on-screen keyboard does. */
    public AppDriver type(String text) throws InterruptedException {
        View focused = topWindow().findFocus();
        ((TextView) focused).append(text);
        settle();
        return this;
    }

    /** The newest window that is shown: a dialog or popup over the activity, or the activity's own. */
    public View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) return v;
        }
        return activity.getWindow().getDecorView();
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** The texts shown on the screen, in view order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isAttachedToWindow()) collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public void savePng(File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

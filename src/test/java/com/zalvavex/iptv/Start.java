package com.zalvavex.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start (README): the app under Robolectric against the stand-in server, the remote keys of
 * -Dkeys played in order (WAIT lets about 3 s pass); prints the screen's texts and saves it as -Dpng (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Start {
    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        try {
            String keys = System.getProperty("keys", "").trim();
            for (String key : keys.isEmpty() ? new String[0] : keys.split("[\\s,]+")) {
                app.press(key);
                System.out.println("key " + key);
            }
            System.out.println("---- screen ----");
            for (String text : app.texts()) System.out.println(text);
            // Robolectric draws no toast window: the newest toast, and the screens the app started.
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) System.out.println("toast: " + toast);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("started: " + started.getAction() + " " + started.getData() + " " + started.getType());
            }
            File png = new File(System.getProperty("png", "target/screen.png"));
            app.savePng(png);
            System.out.println("---- saved " + png.getAbsolutePath());
        } finally {
            app.close();
        }
    }
}

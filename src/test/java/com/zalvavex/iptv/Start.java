package com.zalvavex.iptv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the app under Robolectric against the stand-in server, the remote keys of
 * -Dkeys played in order; prints the screen's texts and saves it as -Dpng (default target/screen.png).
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
            File png = new File(System.getProperty("png", "target/screen.png"));
            app.savePng(png);
            System.out.println("---- saved " + png.getAbsolutePath());
        } finally {
            app.close();
        }
    }
}

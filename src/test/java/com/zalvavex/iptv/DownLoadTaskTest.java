/*
 * Runs the threaded DownLoadTask against local HTTP servers and checks both the bytes it writes
 * and the message codes that reach a Handler on the main looper. The download helper starts the
 * task, then alternates short joins with idling Robolectric's paused main looper, so messages
 * posted from the task's thread are delivered while it runs. One test compares the written file
 * with the served file and checks the order of codes. The other serves a body without a
 * Content-Length and expects code 4 alone.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalvavex.iptv.download.DownLoadTask;

import iptvserver.IptvServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The update download: ranged parts into the file, progress messages to the handler. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTaskTest {

    /**
     * Returns the what codes in delivery order. It waits at most 200 × 50 ms, about 10 s; a task
     * still alive after that is not stopped, and the codes gathered so far are returned.
     */
    private List<Integer> download(String url, File file, int threads) throws Exception {
        List<Integer> messages = new ArrayList<>();
        // The callback only records msg.what. Under Robolectric the main looper is paused, so
        // posted messages wait until idle() runs them.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
        DownLoadTask task = new DownLoadTask(url, handler, threads, file.getAbsolutePath());
        task.start();
        for (int i = 0; i < 200 && task.isAlive(); i++) {
            task.join(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle delivers messages posted just before the thread ended, after the loop's
        // final pass.
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    @Test
    public void theWholeFileArrivesWithProgressMessages() throws Exception {
        IptvServer server = new IptvServer(new File("stubs/iptvserver/data")).start();
        try {
            File file = File.createTempFile("update", ".apk");
            List<Integer> messages = download(server.getBaseUrl() + "files/update.apk", file, 3);
            // The first code must be 1, a 2 must appear somewhere, and the last must be 3.
            assertEquals(Integer.valueOf(1), messages.get(0));
            assertTrue(messages.contains(2));
            assertEquals(Integer.valueOf(3), messages.get(messages.size() - 1));
            assertArrayEquals(Files.readAllBytes(new File("stubs/iptvserver/data/files/update.apk").toPath()),
                    Files.readAllBytes(file.toPath()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerThatSendsNoLengthEndsWithMessage4() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            try (OutputStream out = exchange.getResponseBody()) {
                // The body still carries 100 zero bytes.
                out.write(new byte[100]);
            }
        });
        server.start();
        try {
            File file = File.createTempFile("update", ".apk");
            List<Integer> messages = download("http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk", file, 1);
            // List.of(4) demands exactly one message, so no 1, 2 or 3 may come before it.
            assertEquals(List.of(4), messages);
        } finally {
            // stop(0) closes at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}

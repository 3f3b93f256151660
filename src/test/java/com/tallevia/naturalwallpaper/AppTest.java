package com.tallevia.naturalwallpaper;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaperapi.WallpaperApiServer;

/**
 * Runs each test with the wallpaper API stand-in serving, and a fresh record of its requests and
 * of the threads already running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    HttpServer server;
    Set<Thread> threadsBefore;

    @Before
    public void startApi() throws IOException {
        threadsBefore = Thread.getAllStackTraces().keySet();
        WallpaperApiServer.requests.clear();
        server = WallpaperApiServer.start();
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    /** Volley network threads started by this test that still run, once stopped ones have ended. */
    long networkThreads(long expected) throws InterruptedException {
        long alive = 0;
        for (int i = 0; i < 100; i++) {
            alive = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t instanceof NetworkDispatcher && !threadsBefore.contains(t)).count();
            if (alive == expected) {
                break;
            }
            Thread.sleep(20);
        }
        return alive;
    }
}

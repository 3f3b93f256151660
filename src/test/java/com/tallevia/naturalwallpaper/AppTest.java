package com.tallevia.naturalwallpaper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaperapi.WallpaperApiServer;

/**
 * Runs each test with the wallpaper API stand-in serving, and a fresh record of its requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    HttpServer server;

    @Before
    public void startApi() throws IOException {
        WallpaperApiServer.requests.clear();
        server = WallpaperApiServer.start();
    }

    @After
    public void stopApi() {
        server.stop(0);
    }
}

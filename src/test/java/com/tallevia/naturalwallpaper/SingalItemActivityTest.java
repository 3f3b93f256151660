/*
 * Opens a single wallpaper the way a user does, through Recent and a tap on its name. It then
 * checks the intent extras the adapter sent, the favourite round trip across activities and the
 * hand-off of the image to WallpaperManager. Messages are read through AppDriver.message, which
 * waits for a toast and clears it, so each assertion sees only the toast from its own step.
 */
package com.tallevia.naturalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tallevia.naturalwallpaper.Classes.Interstitial_Ads;

import org.junit.Test;

public class SingalItemActivityTest extends AppTest {

    /**
     * Prefix of the image URLs that the recent list sends as extras.
     */
    static final String IMAGES = "http://wallpaper-api.example/Background/images/";

    /**
     * Two taps: after the second one settle opens SingalItemActivity on top of the launcher.
     */
    static AppDriver openWildRose() {
        AppDriver app = new AppDriver();
        app.tap("Recent");
        app.tap("Wild Rose");
        return app;
    }

    static String string(AppDriver app, int id) {
        return app.activity().getString(id);
    }

    @Test
    public void tappingAWallpaperOpensItWithItsExtrasAndNoAdShows() {
        AppDriver app = openWildRose();
        assertTrue(app.activity() instanceof SingalItemActivity);
        Intent intent = app.activity().getIntent();
        assertEquals(IMAGES + "flower.png", intent.getStringExtra("img_large"));
        assertEquals(IMAGES + "small/flower.png", intent.getStringExtra("img_small"));
        assertTrue(app.texts().contains("Wild Rose"));
        // No ad server is reachable: no interstitial loaded, and none was shown.
        assertFalse(Interstitial_Ads.inter.isLoaded());
        // Only the launcher and this activity are on the driver's stack, so no ad activity was
        // started.
        assertEquals(2, app.stack.size());
    }

    @Test
    public void aFavouriteIsAddedListedAndRemoved() {
        AppDriver app = openWildRose();
        // Tapping the button's current label means this also checks that the label started as
        // add_fav.
        app.tap(string(app, R.string.add_fav));
        assertEquals(string(app, R.string.added_fav), app.message());
        assertTrue(app.texts().contains(string(app, R.string.remove_fav)));
        // Going back and tapping Favourites shows the saved row in the launcher. Opening it again
        // and removing it brings back the notfound text after the final back.
        app.back();
        app.tap("Favourites");
        app.tap("Wild Rose");
        app.tap(string(app, R.string.remove_fav));
        assertEquals(string(app, R.string.removed_fav), app.message());
        assertTrue(app.texts().contains(string(app, R.string.add_fav)));
        app.back();
        assertTrue(app.texts().contains(string(app, R.string.notfound)));
    }

    @Test
    public void setAsWallpaperGivesWallpaperManagerTheImage() {
        AppDriver app = openWildRose();
        app.tap(string(app, R.string.set_wallpaper));
        assertEquals(string(app, R.string.wallpaper_set), app.message());
        // Reads what the shadow WallpaperManager received for the system wallpaper. The expected
        // width of 64 is that of the image served for this wallpaper, not the size of the screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app.activity())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(64, wallpaper.getWidth());
    }

    @Test
    public void anImageThatFailsToLoadGivesTheFailureMessage() {
        AppDriver app = new AppDriver();
        // Started directly with a name and an image URL that cannot load, and without img_small,
        // so the download fails and onLoadFailed gives the message.
        app.activity().startActivity(new Intent(app.activity(), SingalItemActivity.class)
                .putExtra("img_name", "Lost").putExtra("img_large", IMAGES + "lost.png"));
        app.settle();
        app.tap(string(app, R.string.set_wallpaper));
        assertEquals(string(app, R.string.load_failed), app.message());
    }
}

/*
 * Drives the launcher through AppDriver against the local wallpaper API server. It checks which
 * fragment holds the container after each section tap and reads the grid's adapter list for order
 * and contents. The local server's request log shows whether a step went to the network. Each test
 * starts a fresh app. Only the failure test stops the server, and it does so before the launch.
 */
package com.tallevia.naturalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.tallevia.naturalwallpaper.Classes.ClassMOdel;
import com.tallevia.naturalwallpaper.Classes.DatabaseHelper;
import com.tallevia.naturalwallpaper.Classes.Interstitial_Ads;
import com.tallevia.naturalwallpaper.Classes.SubnewCateAdapter;
import com.tallevia.naturalwallpaper.Fragments.CategoryFragment;
import com.tallevia.naturalwallpaper.Fragments.FavouriteFragment;
import com.tallevia.naturalwallpaper.Fragments.RandomFragment;
import com.tallevia.naturalwallpaper.Fragments.RecentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import wallpaperapi.WallpaperApiServer;

public class NavigationActivityTest extends AppTest {

    /**
     * Reads names from the adapter's own list rather than from the screen, so rows scrolled out of
     * view still count. This only works in sections whose grid adapter is a SubnewCateAdapter;
     * elsewhere the cast fails.
     */
    static List<String> names(AppDriver app) {
        List<String> names = new ArrayList<>();
        for (ClassMOdel row : ((SubnewCateAdapter) app.view(RecyclerView.class).getAdapter()).getList()) {
            names.add(row.getCname());
        }
        return names;
    }

    /**
     * Names the fragment class in R.id.container. Comparing classes works because every switch
     * puts in a new instance.
     */
    static Class<?> section(AppDriver app) {
        return ((FragmentActivity) app.activity()).getSupportFragmentManager()
                .findFragmentById(R.id.container).getClass();
    }

    @Test
    public void startShowsCategoriesFirstLoadsTheAdAndSwitchesSections() throws InterruptedException {
        AppDriver app = new AppDriver();
        assertEquals(CategoryFragment.class, section(app));
        // The ad object is inspected rather than shown, confirming that onCreate loaded it with
        // the activity's ad unit id.
        assertEquals(NavigationActivity.interstitialAdUnitId, Interstitial_Ads.inter.getAdUnitId());
        app.tap("Recent");
        assertEquals(RecentFragment.class, section(app));
        app.tap("Random");
        assertEquals(RandomFragment.class, section(app));
        app.tap("Favourites");
        assertEquals(FavouriteFragment.class, section(app));
        app.tap("Categories");
        assertEquals(CategoryFragment.class, section(app));
        // Only the shown section's request queue runs: four network threads.
        assertEquals(4, networkThreads(4));
    }

    @Test
    public void categoriesShowInTwoColumnsSkippingOneThatLacksAKey() {
        AppDriver app = new AppDriver();
        RecyclerView grid = app.view(RecyclerView.class);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Forest", "Sea", "Mountains", "Flowers")));
        assertNull(app.view(CircularDotsLoader.class));
    }

    @Test
    public void recentShowsNewestFirstAndRefreshReordersWithoutARequest() throws Exception {
        // Pins the first six names in the order the recent section shows them. A refresh must keep
        // the same set of names in a new order while the request count stays the same.
        AppDriver app = new AppDriver();
        app.tap("Recent");
        List<String> loaded = names(app);
        // 23 wallpapers in the data, one of them without a name.
        assertEquals(22, loaded.size());
        assertEquals(Arrays.asList("Wild Rose", "Tulip Field", "Valley View", "Stone Ridge", "Snow Peak", "Tide Pool"),
                loaded.subList(0, 6));
        // Taken after the section has loaded, so the comparison counts only requests made by the
        // refresh itself.
        int requests = WallpaperApiServer.requests.size();
        app.refresh();
        assertEquals(requests, WallpaperApiServer.requests.size());
        // Comparing as sets, and then as lists with assertNotEquals, separates "same wallpapers"
        // from "same order".
        assertEquals(new HashSet<>(loaded), new HashSet<>(names(app)));
        assertNotEquals(loaded, names(app));
    }

    @Test
    public void randomShowsAPickOfTheData() {
        AppDriver app = new AppDriver();
        app.tap("Random");
        assertTrue(WallpaperApiServer.requests.contains("/Background/back-random-api.php?app_id=1"));
        List<String> picked = names(app);
        assertTrue(picked.size() >= 11);
        assertEquals(picked.size(), new HashSet<>(picked).size());
    }

    @Test
    public void favouritesShowNotfoundUntilOneIsSavedAndReReadOnResume() throws Exception {
        AppDriver app = new AppDriver();
        app.tap("Favourites");
        assertTrue(app.texts().contains(app.activity().getString(R.string.notfound)));
        // Favourites are written straight to the database behind the fragment's back, so nothing
        // on screen changes until the fragment reads them again.
        DatabaseHelper db = new DatabaseHelper(app.activity());
        db.addToFav("Pine Path", "small/forest.png", "forest.png");
        db.addToFav("Calm Bay", "small/sea.png", "sea.png");
        // Pausing and resuming the current activity without a restart is what triggers that
        // re-read. settle then waits for the list to redraw.
        app.stack.peek().pause().resume();
        app.settle();
        assertTrue(app.texts().containsAll(Arrays.asList("Pine Path", "Calm Bay")));
        assertFalse(app.texts().contains(app.activity().getString(R.string.notfound)));
        // Refreshing the favourites must keep both saved rows.
        app.refresh();
        assertTrue(app.texts().containsAll(Arrays.asList("Pine Path", "Calm Bay")));
    }

    @Test
    public void aFailedRequestHidesTheLoaderAndLeavesTheGridEmpty() {
        // With the server stopped before the app starts, every section request fails. Both the
        // first section and the one tapped next must end with no loader and no rows.
        server.stop(0);
        AppDriver app = new AppDriver();
        assertNull(app.view(CircularDotsLoader.class));
        assertEquals(0, app.view(RecyclerView.class).getAdapter().getItemCount());
        app.tap("Recent");
        assertNull(app.view(CircularDotsLoader.class));
        assertEquals(0, app.view(RecyclerView.class).getAdapter().getItemCount());
    }
}

/*
 * Checks the category screen's paging against the local API: which page numbers are asked, how
 * many rows the grid holds after each step and what is left when a page fails. pagesAsked picks
 * the page suffix out of the server's request log, and rows counts the adapter's items, the
 * loading row included.
 */
package com.tallevia.naturalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import wallpaperapi.WallpaperApiServer;

public class Sub_CategoryActivityTest extends AppTest {

    /**
     * The request prefix for the Forest category, whose id is 1 in the API data.
     */
    static final String PAGE = "/Background/back-subcat-api.php?app_id=1&cat_id=1&page=";

    /**
     * Keeps the order of the log, so a page asked twice, or asked out of turn, shows up in the
     * list.
     */
    static List<String> pagesAsked() {
        List<String> pages = new ArrayList<>();
        for (String request : WallpaperApiServer.requests) {
            if (request.startsWith(PAGE)) {
                pages.add(request.substring(PAGE.length()));
            }
        }
        return pages;
    }

    static int rows(AppDriver app) {
        return app.view(RecyclerView.class).getAdapter().getItemCount();
    }

    @Test
    public void tappingACategoryOpensItsFirstPage() throws InterruptedException {
        AppDriver app = new AppDriver();
        app.tap("Forest");
        assertTrue(app.activity() instanceof Sub_CategoryActivity);
        assertEquals("Forest", app.activity().getTitle());
        assertEquals(Arrays.asList("1"), pagesAsked());
        assertEquals(12, rows(app));
        app.tap("Pine Path");
        assertTrue(app.activity() instanceof SingalItemActivity);
        assertEquals("Pine Path", app.activity().getIntent().getStringExtra("img_name"));
        app.back();
        app.back();
        // Leaving the category stops its request queue; the categories' queue runs on.
        assertEquals(4, networkThreads(4));
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilOneComesBackEmpty() {
        AppDriver app = new AppDriver();
        app.tap("Forest");
        RecyclerView grid = app.view(RecyclerView.class);
        // Scrolling directly, without settle, lets the test see the loading row while page 2 is
        // still in flight.
        grid.scrollBy(0, 100000);
        // While page 2 loads, a loading row ends the grid across its three columns.
        assertEquals(13, rows(app));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(12));
        app.settle();
        assertEquals(14, rows(app));
        // The first scroll asks page 3, which comes back empty. The second scroll must ask nothing
        // more, so the log stops at page 3 and the grid stays at 14 rows.
        app.scroll();
        app.scroll();
        // Page 3 is empty, and nothing is asked after it.
        assertEquals(Arrays.asList("1", "2", "3"), pagesAsked());
        assertEquals(14, rows(app));
    }

    @Test
    public void aPageThatFailsRemovesItsLoadingRow() {
        AppDriver app = new AppDriver();
        app.tap("Forest");
        // The server is stopped after page 1 has loaded, so the request for page 2 fails. The grid
        // must drop back to its 12 rows without the loading row.
        server.stop(0);
        app.scroll();
        assertEquals(12, rows(app));
    }
}

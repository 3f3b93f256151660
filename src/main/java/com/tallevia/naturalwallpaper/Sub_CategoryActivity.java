/*
 * Lists one category's wallpapers, whose id and title come from the intent. Rows are added a page
 * of JSON at a time from the wallpaper API through a Volley queue owned by the activity. Each page
 * first appends a null entry as a loading row. When the response arrives, it removes that row and
 * appends the page's models. The same null entry drives the span lookup, so the loading row fills
 * all three columns. The order needs the loading row to be the last entry whenever
 * removeLoadingRow runs.
 */
package com.tallevia.naturalwallpaper;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tallevia.naturalwallpaper.Classes.ClassMOdel;
import com.tallevia.naturalwallpaper.Classes.EndlessRecyclerOnScrollListener;
import com.tallevia.naturalwallpaper.Classes.SubCtegoryAdapter_LoadMore;
import com.tallevia.naturalwallpaper.Classes.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category's wallpapers in a three-column grid, a page at a time: page 1 on open, the next
 * page each time the grid is scrolled to its end.
 */
public class Sub_CategoryActivity extends Activity {
    RecyclerView recyclerView_sub;
    SubCtegoryAdapter_LoadMore adapter;
    RequestQueue requestQueue;
    WrapContentGridLayoutManager gridLayoutManager;
    /**
     * Put into every page URL, so each request stays within the category that opened the activity.
     */
    String cat_id;

    /**
     * The list the adapter draws from. Loaded models and the single null loading row are appended
     * here and nowhere else.
     */
    List<ClassMOdel> list_sub = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        cat_id = getIntent().getStringExtra("cat_id");
        setTitle(getIntent().getStringExtra("cat_name"));

        recyclerView_sub = findViewById(R.id.recyclerView_sub);
        requestQueue = Volley.newRequestQueue(this);
        list_sub = new ArrayList<>();
        // Three columns, matching the 3 returned for the loading row in the span lookup below.
        // Changing one without the other breaks the full-width row.
        gridLayoutManager = new WrapContentGridLayoutManager(this, 3);
        // The loading row (a null entry) takes the whole width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SubCtegoryAdapter_LoadMore.getItemViewTyp(position)
                        == SubCtegoryAdapter_LoadMore.VIEW_TYPE_LOADING ? 3 : 1;
            }
        });
        recyclerView_sub.setLayoutManager(gridLayoutManager);
        adapter = new SubCtegoryAdapter_LoadMore(this, list_sub);
        recyclerView_sub.setAdapter(adapter);
        // Page 1 is asked directly below. The listener supplies the later page numbers, and the
        // tests show 2 is asked on the first scroll to the end.
        recyclerView_sub.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadPage(current_page);
            }
        });
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its network dispatcher threads once the activity is gone; the
        // tests count those threads after going back.
        requestQueue.stop();
    }

    /**
     * Shows the loading row, then replaces it with the page's rows. Each element needs subId,
     * subPhotonm, subImage and subImagesmall as strings.
     */
    private void loadPage(int page) {
        // With 12 rows loaded, the null makes the size 13, and the insert is reported at index 12,
        // the new last position.
        list_sub.add(null);
        adapter.notifyItemInserted(list_sub.size() - 1);
        String url = "http://wallpaper-api.example/Background/back-subcat-api.php?app_id=1&cat_id="
                + cat_id + "&page=" + page;
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The loading row is taken out before the new rows are appended, so it never ends
                // up between two pages.
                removeLoadingRow();
                for (int i = 0; i < response.length(); i++) {
                    // An element that lacks one of the keys is skipped, and the others still load.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        ClassMOdel classMOdel = new ClassMOdel();
                        classMOdel.setId(jsonObject.getString("subId"));
                        classMOdel.setCname(jsonObject.getString("subPhotonm"));
                        classMOdel.setImaglarge(jsonObject.getString("subImage"));
                        classMOdel.setImg_small(jsonObject.getString("subImagesmall"));
                        list_sub.add(classMOdel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty array adds nothing, so the grid returns to its size before the page was
                // asked.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the loading row goes; rows already loaded stay, and that page is
                // not retried here.
                removeLoadingRow();
            }
        });
        requestQueue.add(req);
    }

    /**
     * The last entry must be the null loading row. With 13 entries, index 12 is removed, the size
     * becomes 12, and notifyItemRemoved(12) names the index that was removed.
     */
    private void removeLoadingRow() {
        list_sub.remove(list_sub.size() - 1);
        adapter.notifyItemRemoved(list_sub.size());
    }
}

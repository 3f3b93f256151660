/*
 * Loads one batch of wallpapers from a random-listing endpoint into a three-column grid.
 * onCreateView sets up the grid, initAdapter binds a SubnewCateAdapter to list_random, and
 * loadMore queues one Volley request. Its response appends a ClassMOdel for each JSON element to
 * that list, notifies the adapter and hides the loader. Because the adapter holds the same list,
 * both the response and shuffle change what it shows by changing the list. Pull-to-refresh only
 * reorders items already loaded and makes no new request.
 */
package com.tallevia.naturalwallpaper.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tallevia.naturalwallpaper.Classes.ClassMOdel;
import com.tallevia.naturalwallpaper.Classes.DatabaseHelper;
import com.tallevia.naturalwallpaper.Classes.SubnewCateAdapter;
import com.tallevia.naturalwallpaper.Classes.WrapContentGridLayoutManager;
import com.tallevia.naturalwallpaper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomFragment extends Fragment {
    RecyclerView recycler_recent;
    CircularDotsLoader progress;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SubnewCateAdapter adapter;
    RequestQueue requestQueue;
    DatabaseHelper databaseHelperMain;
    WrapContentGridLayoutManager gridLayoutManager;
    Handler handler;

    /**
     * Set to a new ArrayList in onCreateView before initAdapter, so every adapter this view builds
     * uses that one instance.
     */
    List<ClassMOdel> list_random = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recentfragment, container, false);

        recycler_recent = view.findViewById(R.id.recycler_recent);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        progress = view.findViewById(R.id.progress_recent);
        databaseHelperMain = new DatabaseHelper(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        list_random = new ArrayList<>();
        handler = new Handler();
        recycler_recent.setHasFixedSize(true);
        gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        recycler_recent.setLayoutManager(gridLayoutManager);
        recycler_recent.setNestedScrollingEnabled(false);
        // initAdapter must come first, because the response callback calls notifyDataSetChanged on
        // the adapter field.
        initAdapter();
        loadMore();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Reorders only items already in list_random, so after an empty or failed
                        // load there is nothing to reorder.
                        shuffle();
                        // stop refresh animation when it completes
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue made in onCreateView. A new one is created if the view is created again.
        requestQueue.stop();
    }

    private void loadMore() {
        String url = "http://wallpaper-api.example/Background/back-random-api.php?app_id=1";
        final JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                // Each element must carry subId, subPhotonm, subImage and subImagesmall. getString
                // throws JSONException when one is missing, so that element is skipped and the
                // rest still load. For example, 10 elements with one lacking subImage add 9 items.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        ClassMOdel classMOdel = new ClassMOdel();
                        classMOdel.setId(jsonObject.getString("subId"));
                        classMOdel.setCname(jsonObject.getString("subPhotonm"));
                        classMOdel.setImaglarge(jsonObject.getString("subImage"));
                        classMOdel.setImg_small(jsonObject.getString("subImagesmall"));
                        list_random.add(classMOdel);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Volley delivers responses on the main thread, so the list and adapter are
                // changed on the thread that draws them.
                adapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the loader is hidden and list_random stays empty, so the grid shows
                // nothing.
                progress.setVisibility(View.GONE);
            }
        });
        requestQueue.add(req);
    }

    private void initAdapter() {
        adapter = new SubnewCateAdapter(getActivity(), list_random);
        recycler_recent.setAdapter(adapter);
    }

    public void shuffle() {

        // Shuffles in place with a time-seeded Random, so each pull gives a different order.
        Collections.shuffle(list_random, new Random(System.currentTimeMillis()));
        // The new adapter and layout manager rebind the grid to the reordered list. After this,
        // gridLayoutManager no longer refers to the manager in use.
        adapter = new SubnewCateAdapter(getActivity(), list_random);
        recycler_recent.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 3));
        recycler_recent.setAdapter(adapter);
    }

}

/*
 * Loads one batch of recent wallpapers from a remote endpoint into a three-column grid.
 * initAdapter binds a SubnewCateAdapter to list_recent, and loadMore sends one Volley request
 * whose response appends a ClassMOdel for each element, notifies the adapter and hides the loader.
 * The adapter and the request share that list, so the grid shows whatever the list holds.
 * Pull-to-refresh reorders what was loaded without fetching again, and onDestroyView stops the
 * queue.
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

public class RecentFragment extends Fragment {
    RecyclerView recycler_recent;
    CircularDotsLoader progress;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SubnewCateAdapter adapter;
    RequestQueue requestQueue;
    DatabaseHelper databaseHelperMain;
    WrapContentGridLayoutManager gridLayoutManager;
    Handler handlers;

    /**
     * Replaced in onCreateView before initAdapter, so the adapter and the response callback both
     * work on that one instance.
     */
    List<ClassMOdel> list_recent = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recentfragment, container, false);

        recycler_recent = view.findViewById(R.id.recycler_recent);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        progress = view.findViewById(R.id.progress_recent);
        databaseHelperMain = new DatabaseHelper(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        list_recent = new ArrayList<>();
        handlers = new Handler();
        recycler_recent.setHasFixedSize(true);
        gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        recycler_recent.setLayoutManager(gridLayoutManager);
        recycler_recent.setNestedScrollingEnabled(false);
        initAdapter();
        // Called after initAdapter, so the adapter field is set before any response arrives and
        // notifies it.
        loadMore();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // shuffle finishes synchronously, which is why the refreshing flag can be
                        // cleared on the very next line.
                        shuffle();// stop refresh animation when it completes
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue created for this view. A later onCreateView builds a new one.
        requestQueue.stop();
    }

    private void loadMore() {
        String url = "http://wallpaper-api.example/Background/back-recent-api.php?app_id=1";
        final JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                // Every element needs subId, subPhotonm, subImage and subImagesmall. A missing key
                // makes getString throw, the catch drops that element, and the loop goes on. For
                // example, 8 elements with one lacking subId give 7 items.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        ClassMOdel classMOdel = new ClassMOdel();
                        classMOdel.setId(jsonObject.getString("subId"));
                        classMOdel.setCname(jsonObject.getString("subPhotonm"));
                        classMOdel.setImaglarge(jsonObject.getString("subImage"));
                        classMOdel.setImg_small(jsonObject.getString("subImagesmall"));
                        list_recent.add(classMOdel);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // One notification covers the whole batch, and it comes after the loop so the
                // adapter sees the list complete.
                adapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the loader is hidden, and list_recent stays empty.
                progress.setVisibility(View.GONE);
            }
        });
        requestQueue.add(req);
    }

    private void initAdapter() {
        adapter = new SubnewCateAdapter(getActivity(), list_recent);
        recycler_recent.setAdapter(adapter);
    }

    public void shuffle() {

        // Reorders list_recent in place with a time-seeded Random. A fresh adapter and layout
        // manager then make the grid bind the list in its new order, leaving gridLayoutManager
        // pointing at the earlier manager.
        Collections.shuffle(list_recent, new Random(System.currentTimeMillis()));
        adapter = new SubnewCateAdapter(getActivity(), list_recent);
        recycler_recent.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 3));
        recycler_recent.setAdapter(adapter);
    }
}

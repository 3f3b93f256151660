/*
 * Shows wallpaper categories in a two-column grid filled from a remote JSON array. onCreateView
 * attaches a CategoryAdapter built over list_category, then GetData queues one Volley request
 * whose response appends a ClassMOdel for each element to that same list and notifies the adapter,
 * so the adapter and the request share one list instead of passing copies. The dots loader stays
 * visible until the request succeeds or fails, and onDestroyView stops the queue.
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

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tallevia.naturalwallpaper.Classes.CategoryAdapter;
import com.tallevia.naturalwallpaper.Classes.ClassMOdel;
import com.tallevia.naturalwallpaper.Classes.WrapContentGridLayoutManager;
import com.tallevia.naturalwallpaper.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {


    CategoryAdapter adapter;
    CircularDotsLoader progressbar;
    RecyclerView recyclerView_cat;
    RequestQueue requestQueue;
    WrapContentGridLayoutManager gridLayoutManager;
    Handler handler;
    private String url = "http://wallpaper-api.example/Background/back-cat-api.php?app_id=1";
    /**
     * Replaced with a new ArrayList in onCreateView before the adapter is built, and the adapter
     * is given this same instance that the response callback later appends to.
     */
    List<ClassMOdel> list_category = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.categoryfragment, container, false);

        // A new queue is made for each created view, and this is the queue that onDestroyView
        // stops.
        requestQueue = Volley.newRequestQueue(getActivity());
        list_category = new ArrayList<>();
        recyclerView_cat = view.findViewById(R.id.recyclerView);
        handler = new Handler();
        progressbar = view.findViewById(R.id.progress_cat);


        recyclerView_cat.setHasFixedSize(true);
        gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        recyclerView_cat.setLayoutManager(gridLayoutManager);
        adapter = new CategoryAdapter(getActivity(), list_category);
        recyclerView_cat.setAdapter(adapter);
        recyclerView_cat.setNestedScrollingEnabled(false);

        // Runs after the adapter is attached, so the adapter field is already set when the
        // response callback notifies it.
        GetData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    private void GetData() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each element needs Spid, Spname and Spimage. getString throws JSONException on a
                // missing key, so that element's model is dropped before list_category.add and the
                // loop goes on. For example, 5 elements with one lacking Spname give 4 categories.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        ClassMOdel classMOdel = new ClassMOdel();
                        classMOdel.setId(jsonObject.getString("Spid"));
                        classMOdel.setCname(jsonObject.getString("Spname"));
                        classMOdel.setImg_small(jsonObject.getString("Spimage"));
                        list_category.add(classMOdel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                progressbar.setVisibility(View.GONE);
                // Sends one notification for the whole batch instead of one per item.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loader is hidden and list_category stays empty, so the grid shows
                // nothing.
                progressbar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(jsonArrayRequest);

    }


}

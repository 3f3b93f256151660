/*
 * Shows saved favourites from the local database in a three-column grid, with a text view shown
 * instead of the grid when there are none. onCreateView and onResume each get a fresh cursor from
 * DatabaseHelper.getAllFavData, let fillView copy every row into list_fav, close the cursor, and
 * then switch between the grid and the empty text based on the item count. fillView reads the
 * mCursor field, so the field must be assigned before the call and closed only after it.
 * Pull-to-refresh reorders the list in place through shuffle.
 */
package com.tallevia.naturalwallpaper.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevia.naturalwallpaper.Classes.ClassMOdel;
import com.tallevia.naturalwallpaper.Classes.DatabaseHelper;
import com.tallevia.naturalwallpaper.Classes.FavouriteAdapter;
import com.tallevia.naturalwallpaper.Classes.WrapContentGridLayoutManager;
import com.tallevia.naturalwallpaper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FavouriteFragment extends Fragment {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerView_fav;
    DatabaseHelper dataBaseHelper;
    Cursor mCursor;
    TextView empty;
    FavouriteAdapter adapter;
    List<ClassMOdel> list_fav;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favouritefragment, container, false);
        empty = view.findViewById(R.id.notfound);
        recyclerView_fav = view.findViewById(R.id.recyclerView_fav);
        dataBaseHelper = new DatabaseHelper(getActivity());
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        list_fav = new ArrayList<>();
        adapter = new FavouriteAdapter(getActivity(), list_fav);
        recyclerView_fav.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 3));
        mCursor = dataBaseHelper.getAllFavData();
        recyclerView_fav.setHasFixedSize(true);
        recyclerView_fav.setNestedScrollingEnabled(false);
        fillView();
        mCursor.close();
        // Visibility is decided once per load. shuffle does not change the count, so it never
        // revisits this choice.
        if (adapter.getItemCount() == 0) {
            recyclerView_fav.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            recyclerView_fav.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        shuffle();
                        // stop refresh animation when it completes
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreateView, so without this clear every row would be
        // added twice, and three favourites would show as six.
        list_fav.clear();
        mCursor = dataBaseHelper.getAllFavData();
        // A fresh adapter over the same list, which fillView attaches to the grid while it adds
        // rows.
        adapter = new FavouriteAdapter(getActivity(), list_fav);
        fillView();
        mCursor.close();
        if (adapter.getItemCount() == 0) {
            recyclerView_fav.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            recyclerView_fav.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    public void fillView() {
        // On an empty cursor, moveToFirst leaves it past the last row, so the loop body never runs
        // and list_fav gets nothing.
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            // Only title, full image and small image are read. getColumnIndex looks each column up
            // by its DatabaseHelper name on every row.
            String title = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TITLE));
            String image = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.IMAGE));
            String imageSmall = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.IMAGE_SML));
            ClassMOdel classMOdel = new ClassMOdel(title, image, imageSmall);
            list_fav.add(classMOdel);
            recyclerView_fav.setAdapter(adapter);
            mCursor.moveToNext();
        }
    }

    public void shuffle() {
        // Seeding with the current time gives a different order on each pull.
        Collections.shuffle(list_fav, new Random(System.currentTimeMillis()));
        // The reshuffled list is the same object. A new adapter and layout manager make the grid
        // bind it again in its new order.
        adapter = new FavouriteAdapter(getActivity(), list_fav);
        recyclerView_fav.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 3));
        recyclerView_fav.setAdapter(adapter);
    }
}

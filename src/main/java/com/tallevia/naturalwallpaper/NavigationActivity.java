/*
 * Switches the launcher's content area between four sections, each a fragment put into
 * R.id.container, and starts loading the interstitial ad when the activity is created. The onClick
 * handler on the section buttons picks a fragment by the tapped view's id, and showFragment
 * replaces whatever the container held. A newly created activity opens on the categories section.
 */
package com.tallevia.naturalwallpaper;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tallevia.naturalwallpaper.Classes.Interstitial_Ads;
import com.tallevia.naturalwallpaper.Fragments.CategoryFragment;
import com.tallevia.naturalwallpaper.Fragments.FavouriteFragment;
import com.tallevia.naturalwallpaper.Fragments.RandomFragment;
import com.tallevia.naturalwallpaper.Fragments.RecentFragment;

/**
 * Launcher. Shows one of the four sections, categories first, and loads the interstitial ad.
 */
public class NavigationActivity extends FragmentActivity {

    // Google's published test id for interstitial ads.
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        new Interstitial_Ads().LoadIAd(this);
        // A recreated activity gets its current fragment back from the fragment manager, so
        // replacing it here would throw away the section the user was on.
        if (savedInstanceState == null) {
            showFragment(new CategoryFragment());
        }
    }

    /**
     * onClick of the four section buttons in activity_navigation.
     */
    public void showSection(View v) {
        // Any id other than the three named ones falls through to the categories section, so the
        // categories button needs no branch of its own.
        int id = v.getId();
        if (id == R.id.nav_recent) {
            showFragment(new RecentFragment());
        } else if (id == R.id.nav_random) {
            showFragment(new RandomFragment());
        } else if (id == R.id.nav_favourites) {
            showFragment(new FavouriteFragment());
        } else {
            showFragment(new CategoryFragment());
        }
    }

    /**
     * The transaction is not added to the back stack, so Back leaves the activity rather than
     * returning to the previous section. The swap happens when the commit runs on the main thread,
     * not during this call.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

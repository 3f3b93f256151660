/*
 * Loads a full-screen interstitial ad into a static field and loads a fresh one each time it is
 * closed, so that later calls to ShowIAd find an ad ready.
 */
package com.tallevia.naturalwallpaper.Classes;

import android.content.Context;

import com.tallevia.naturalwallpaper.NavigationActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial_Ads {


    public static InterstitialAd inter;
    Context ad_contxt;

    public void LoadIAd(Context con) {

        this.ad_contxt = con;
        inter = new InterstitialAd(ad_contxt);
        inter.setAdUnitId(NavigationActivity.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        inter.loadAd(adRequest);
        inter.setAdListener(new AdListener() {

            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                inter.loadAd(adRequest);
            }
        });
    }

    /**
     * LoadIAd must run first, because inter is only set there; if no ad has finished loading, the
     * call does nothing.
     */
    public static void ShowIAd() {
        if (inter.isLoaded()) {

            inter.show();
        }
    }


}

/*
 * Shows one wallpaper that an adapter opened through intent extras: its large image, its name in
 * the asset font, a favourites toggle and a set-as-wallpaper button. The favourite state is read
 * from DatabaseHelper, keyed by the wallpaper's name, each time the button label is drawn. So the
 * toggle writes to the database and then re-reads it. Setting the wallpaper downloads the image
 * again as a Bitmap and hands it to WallpaperManager. The outcome, or a load failure, is reported
 * in a toast.
 */
package com.tallevia.naturalwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tallevia.naturalwallpaper.Classes.DatabaseHelper;
import com.tallevia.naturalwallpaper.Classes.Interstitial_Ads;

import java.io.IOException;

/**
 * One wallpaper: its large image and name, a favourite toggle and a button that sets it as the
 * device's wallpaper. Shows the interstitial ad if one has loaded.
 */
public class SingalItemActivity extends Activity {
    ImageView img_large;
    TextView txt_name;
    Button btn_fav, btn_set;
    DatabaseHelper databaseHelper;
    /**
     * img_small is never displayed here; it is only stored with a favourite so the favourites list
     * can show the small image.
     */
    String img_small, img_name, image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singal_item);
        // The keys every adapter puts.
        img_small = getIntent().getStringExtra("img_small");
        img_name = getIntent().getStringExtra("img_name");
        image = getIntent().getStringExtra("img_large");

        img_large = findViewById(R.id.img_large);
        txt_name = findViewById(R.id.txt_name);
        btn_fav = findViewById(R.id.btn_fav);
        btn_set = findViewById(R.id.btn_set);
        databaseHelper = new DatabaseHelper(this);

        txt_name.setText(img_name);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/milky.otf");
        txt_name.setTypeface(face);
        // The loader drawable shows as a thumbnail until the large image arrives.
        Glide.with(this)
                .load(image)
                .thumbnail(Glide.with(this).load(R.drawable.loader))
                .into(img_large);
        // Sets the label before any tap, so a wallpaper that is already saved opens with the
        // remove text.
        showFavourite();

        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by what the database holds at tap time, not by the current
                // label, so the two can never disagree about which action runs.
                if (databaseHelper.isFavourite(img_name)) {
                    databaseHelper.removeToFav(img_name);
                    Toast.makeText(SingalItemActivity.this, R.string.removed_fav, Toast.LENGTH_SHORT).show();
                } else {
                    databaseHelper.addToFav(img_name, img_small, image);
                    Toast.makeText(SingalItemActivity.this, R.string.added_fav, Toast.LENGTH_SHORT).show();
                }
                // The label is refreshed from the database after the write, so it reflects what
                // was actually stored.
                showFavourite();
            }
        });
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });

        Interstitial_Ads.ShowIAd();
    }

    /**
     * The button names what a tap does, so it shows whether the wallpaper is a favourite now.
     */
    private void showFavourite() {
        btn_fav.setText(databaseHelper.isFavourite(img_name) ? R.string.remove_fav : R.string.add_fav);
    }

    private void setWallpaper() {
        // The image is requested a second time as a Bitmap, because the ImageView holds only a
        // drawable. Glide delivers the result to one of these callbacks later on the main thread,
        // so the toast shows after the download, not when the button is tapped.
        Glide.with(this).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    // setBitmap replaces the system wallpaper and declares IOException, which
                    // becomes the wallpaper_failed message instead of a crash.
                    WallpaperManager.getInstance(SingalItemActivity.this).setBitmap(resource);
                    Toast.makeText(SingalItemActivity.this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(SingalItemActivity.this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(SingalItemActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }

            // Left empty because the bitmap is not kept anywhere once it has been passed to
            // WallpaperManager.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}

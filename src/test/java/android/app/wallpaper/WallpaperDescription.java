package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * methods. The SDK 35 android-all lacks it, and without it WallpaperManager can't load under
 * Robolectric. Nothing here uses it.
 */
public final class WallpaperDescription {
}

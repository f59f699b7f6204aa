package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods, so without
 * it WallpaperManager cannot load under SDK 35, the SDK the tests run on. The shadow never makes
 * one when the app calls setStream.
 */
public final class WallpaperDescription {
}

/*
 * Sets a bitmap as the wallpaper with no crop hint and backup allowed; flag 2 is
 * WallpaperManager.FLAG_LOCK, which targets the lock screen.
 */
package app.callbacks3;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

public abstract class WallpaperSetter {
    public static void setWallpaper(WallpaperManager wallpaperManager, Bitmap bitmap) throws IOException {
        wallpaperManager.setBitmap(bitmap, null, true, 2);
    }

}

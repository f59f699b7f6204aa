/*
 * Static helpers for the wallpaper flow. Two switches tell callers which path to take, and one
 * opens the system wallpaper picker. The last registers a saved photo copy with the MediaStore and
 * returns its content URI.
 */
package com.belsara.yeni.dantel.sanati;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** How the galleries hand a photo to the system as wallpaper. */
public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/** Below API 9 the wallpaper is set straight away rather than through a "set as" chooser. */
	public static boolean useChooser() {
		return false;
	}

	/** With no app for the "set as" chooser, the galleries set the wallpaper themselves. */
	public static boolean hasFallback() {
		return false;
	}

	/** Opens the system's wallpaper picker. */
	public static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	/**
	 * Inserts the MediaStore row of the photo copy that the values' DATA names. From Android 10
	 * the MediaStore refuses a given path and makes its own file, so the row gets the copy's name
	 * and folder, and the copy's bytes are written into it.
	 */
	public static Uri insertIntoMediaStore(ContentResolver resolver, ContentValues values) {
		// Before Android 10 the values, including their DATA path, go to the MediaStore unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		File copy = new File(values.getAsString(MediaStore.MediaColumns.DATA));
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, copy.getName());
		row.put(MediaStore.MediaColumns.RELATIVE_PATH,
			Environment.DIRECTORY_PICTURES + File.separator + copy.getParentFile().getName());
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		// The bytes go in 8 KB blocks into the new row's output stream. Any IO failure returns
		// null, and both streams are closed either way.
		try (InputStream in = new FileInputStream(copy); OutputStream out = resolver.openOutputStream(uri)) {
			byte[] buffer = new byte[8192];
			for (int count; (count = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, count);
			}
			return uri;
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Shared test fixture. It holds tables of the gallery classes and their titles, plus a helper that
 * starts a gallery through its full lifecycle. Other helpers reach the grid, a cell's context-menu
 * item or thumbnail, and the expected asset bytes and colour. The tests compare what a screen
 * shows with the asset read directly, using the centre pixel colour as each photo's fingerprint.
 */
package com.belsara.yeni.dantel.sanati;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The eight galleries, and what the tests do with them as a user would. */
final class Galleries {

	/**
	 * Same order as the home screen's tables, so index i here is list row i there.
	 */
	static final Class<?>[] CLASSES = {
		Gallery196078.class, Gallery196079.class, Gallery196080.class, Gallery196082.class,
		Gallery196083.class, Gallery196084.class, Gallery196085.class, Gallery196086.class
	};

	static final int[] TITLES = {
		R.string.Gallery196078_activity_title, R.string.Gallery196079_activity_title,
		R.string.Gallery196080_activity_title, R.string.Gallery196082_activity_title,
		R.string.Gallery196083_activity_title, R.string.Gallery196084_activity_title,
		R.string.Gallery196085_activity_title, R.string.Gallery196086_activity_title
	};

	/**
	 * Group ids by which contextItem finds the wallpaper and share items in a cell's context menu.
	 */
	static final int WALLPAPER = 1;
	static final int SHARE = 3;

	private Galleries() {
	}

	@SuppressWarnings("unchecked")
	static Activity open(Class<?> gallery) {
		return Robolectric.buildActivity((Class<Activity>) gallery).setup().get();
	}

	static RecyclerView grid(Activity gallery) {
		return (RecyclerView) gallery.findViewById(R.id.recycler);
	}

	static String assetPath(Class<?> gallery, int position) {
		// Derives the path from the class name. Gallery196080 at position 0 gives
		// Gallery196080/gallery_939641_626560_196080/dantel1.jpg, because file numbers start at 1.
		String id = gallery.getSimpleName().substring("Gallery".length());
		return "Gallery" + id + "/gallery_939641_626560_" + id + "/dantel" + (position + 1) + ".jpg";
	}

	/** The item of the long-pressed cell's context menu that has the given group. */
	static MenuItem contextItem(Activity gallery, int position, int group) {
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		// Builds the menu the cell would show on a long press, without performing one.
		grid(gallery).getChildAt(position).createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no context menu item of group " + group);
	}

	/** Runs the main looper until the cell's thumbnail is set, for up to five seconds. */
	static Bitmap awaitThumbnail(RecyclerView grid, int position) throws InterruptedException {
		ImageView thumbnail = (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
		// Polls up to 500 times, 10 ms apart. Each round drains the main looper so the drawable
		// posted by ImageCache is delivered.
		for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("thumbnail " + position, thumbnail.getDrawable());
		return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
	}

	static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// Closes the caller's stream too, so callers pass streams they no longer need.
		in.close();
		return out.toByteArray();
	}

	static byte[] assetBytes(Class<?> gallery, int position) throws IOException {
		return bytes(RuntimeEnvironment.getApplication().getAssets().open(assetPath(gallery, position)));
	}

	/** The colour at the centre of a photo: each placeholder photo has its own. */
	static int centreColour(Bitmap photo) {
		return photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
	}

	static int assetColour(Class<?> gallery, int position) throws IOException {
		byte[] data = assetBytes(gallery, position);
		return centreColour(BitmapFactory.decodeByteArray(data, 0, data.length));
	}
}

/*
 * Robolectric tests of a gallery screen. Every gallery must show its title, and its first three
 * cells must show thumbnails whose centre colour matches the asset read directly.
 * ImageLoadCallback must ignore a result meant for a path the view no longer waits for.
 */
package com.belsara.yeni.dantel.sanati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void eachGalleryShowsItsTitleAndTheThumbnailOfEachPhoto() throws Exception {
		for (int i = 0; i < Galleries.CLASSES.length; i++) {
			Class<?> gallery = Galleries.CLASSES[i];
			Activity activity = Galleries.open(gallery);
			assertEquals(activity.getString(Galleries.TITLES[i]), activity.getTitle().toString());
			RecyclerView grid = Galleries.grid(activity);
			// The grid must hold exactly three laid-out cells, which bounds the position loop
			// below.
			assertEquals(3, grid.getChildCount());
			for (int position = 0; position < 3; position++) {
				assertEquals(gallery.getSimpleName() + " photo " + position, Galleries.assetColour(gallery, position),
					Galleries.centreColour(Galleries.awaitThumbnail(grid, position)));
			}
		}
	}

	@Test
	public void aThumbnailArrivingForAViewNowWaitingForAnotherPhotoIsNotSet() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		BitmapDrawable photo = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The tag stands for the path the view now waits for. A result for a.jpg must leave both
		// drawable and tag untouched, while b.jpg is shown and clears the tag.
		view.setTag("Gallery196078/b.jpg");
		new ImageLoadCallback(view, "Gallery196078/a.jpg").onImageLoaded(photo);
		assertNull(view.getDrawable());
		assertEquals("Gallery196078/b.jpg", view.getTag());
		new ImageLoadCallback(view, "Gallery196078/b.jpg").onImageLoaded(photo);
		assertSame(photo, view.getDrawable());
		assertNull(view.getTag());
	}
}

/*
 * Follows a tap on the third thumbnail of each gallery. The started intent must name the gallery's
 * _Content class with index_position 2. That activity, started with the same intent, must show the
 * third asset's colour.
 */
package com.belsara.yeni.dantel.sanati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoContentTest {

	@Test
	@SuppressWarnings("unchecked")
	public void tappingTheThirdThumbnailShowsTheThirdPhoto() throws Exception {
		for (Class<?> gallery : Galleries.CLASSES) {
			Activity activity = Galleries.open(gallery);
			Galleries.grid(activity).getChildAt(2).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(gallery.getName() + "_Content", intent.getComponent().getClassName());
			assertEquals(2, intent.getIntExtra("index_position", -1));

			// The class is loaded from the intent's component name, so each gallery's own content
			// subclass is exercised.
			Activity content = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
			int shown = Galleries.centreColour(((BitmapDrawable) photo.getDrawable()).getBitmap());
			assertEquals(gallery.getSimpleName(), Galleries.assetColour(gallery, 2), shown);
			// Differing from the first photo's colour proves the index was used rather than the
			// default 0.
			assertNotEquals(Galleries.assetColour(gallery, 0), shown);
		}
	}
}

/*
 * Checks the home list against the shared Galleries tables, and Up navigation from a gallery. Each
 * row must show the title at its index and start the class at that index. Up must start
 * Activity000 and finish the gallery.
 */
package com.belsara.yeni.dantel.sanati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeListsTheEightGalleriesAndATapOpensThatGallery() {
		Activity000 home = Robolectric.buildActivity(Activity000.class).setup().get();
		// The ListView is the content frame's only child, as Activity000 sets it directly as
		// content.
		ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(8, list.getChildCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(home.getString(Galleries.TITLES[i]), ((TextView) list.getChildAt(i)).getText().toString());
			list.performItemClick(list.getChildAt(i), i, i);
			assertEquals(Galleries.CLASSES[i].getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void upFromAGalleryStartsHome() {
		Gallery196083 gallery = (Gallery196083) Galleries.open(Gallery196083.class);
		// The Up arrow must be shown, which the base class does only when isParentReachable is
		// true.
		assertNotEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
		assertEquals(Activity000.class.getName(),
			shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.isFinishing());
	}
}

/*
 * Checks sharing from a long-pressed cell. The share item must start a chooser wrapping
 * ACTION_SEND of image/jpeg, with a stream URI into FileAssetProvider at the photo's asset path.
 * Reading that URI back through the resolver must give the MIME type and the asset's exact bytes.
 */
package com.belsara.yeni.dantel.sanati;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import java.io.FileNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void shareOffersTheSecondPhotosBytesThroughTheProvider() throws Exception {
		for (Class<?> gallery : Galleries.CLASSES) {
			Activity activity = Galleries.open(gallery);
			assertTrue(activity.onContextItemSelected(Galleries.contextItem(activity, 1, Galleries.SHARE)));
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The URI is the provider authority followed by the asset path; FileAssetProvider
			// strips the leading slash to open the asset.
			assertEquals("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/"
				+ Galleries.assetPath(gallery, 1), stream.toString());

			ContentResolver resolver = activity.getContentResolver();
			assertEquals("image/jpeg", resolver.getType(stream));
			assertArrayEquals(gallery.getSimpleName(), Galleries.assetBytes(gallery, 1),
				Galleries.bytes(resolver.openInputStream(stream)));
		}
	}

	@Test(expected = FileNotFoundException.class)
	public void aStreamForNoAssetIsNotFound() throws Exception {
		// An asset path with no file behind it must surface as FileNotFoundException from
		// openAssetFile.
		RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
			"content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/Gallery196078/none.jpg"));
	}
}

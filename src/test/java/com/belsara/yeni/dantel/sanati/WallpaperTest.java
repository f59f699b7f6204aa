/*
 * Exercises the wallpaper item of a cell's context menu under each permission state. With
 * WRITE_EXTERNAL_STORAGE granted, the photo is copied into a Pictures subfolder and offered
 * through an ACTION_ATTACH_DATA chooser on a MediaStore URI. Without it, the permission is
 * requested with code 2 and only a grant continues. A rationale dialog precedes the request when
 * required. With no app to handle the chooser, the wallpaper is set directly and one toast
 * confirms it.
 */
package com.belsara.yeni.dantel.sanati;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * Both read and write URI grants must be set on the offered intent so the receiving app can
	 * open the MediaStore row.
	 */
	private static final int GRANTS = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The copies are expected in this subfolder of the public Pictures directory.
	 */
	private final File folder = new File(
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Yeni Dantel Sanatı");

	private Activity chooseWallpaper(Class<?> gallery, int position) {
		Activity activity = Galleries.open(gallery);
		assertTrue(activity.onContextItemSelected(Galleries.contextItem(activity, position, Galleries.WALLPAPER)));
		return activity;
	}

	/**
	 * Checks three things in order. The file copy must hold the asset bytes. The next started
	 * activity must be a chooser around ATTACH_DATA with both grants and a MediaStore URI. That
	 * URI must read back the same bytes.
	 */
	private void assertCopiedAndOffered(Activity activity, Class<?> gallery, int position, String name) throws Exception {
		File copy = new File(folder, name);
		assertArrayEquals(gallery.getSimpleName(), Galleries.assetBytes(gallery, position),
			Galleries.bytes(new FileInputStream(copy)));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(GRANTS, attach.getFlags() & GRANTS);
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		assertArrayEquals(Galleries.assetBytes(gallery, position),
			Galleries.bytes(app.getContentResolver().openInputStream(attach.getData())));
	}

	@Test
	public void withThePermissionThePhotoIsCopiedAndOfferedToSetAs() throws Exception {
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		for (int i = 0; i < Galleries.CLASSES.length; i++) {
			Activity activity = chooseWallpaper(Galleries.CLASSES[i], 1);
			// Copies accumulate across galleries in this test, so names count up. The first is
			// wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on.
			assertCopiedAndOffered(activity, Galleries.CLASSES[i], 1, i == 0 ? "wallpaper.jpg" : "wallpaper" + i + ".jpg");
		}
	}

	@Test
	public void withoutThePermissionItIsRequestedAndOnlyAGrantSetsTheSamePhoto() throws Exception {
		String[] permissions = {WRITE_EXTERNAL_STORAGE};
		for (Class<?> gallery : Galleries.CLASSES) {
			// Denied again each round because the end of the previous round granted it.
			shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
			Activity activity = chooseWallpaper(gallery, 2);
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			assertEquals(2, request.requestCode);
			assertArrayEquals(permissions, request.requestedPermissions);
			// Clears the started-activity queue so the assertions below see only what the
			// permission results start.
			shadowOf(activity).getNextStartedActivity();

			// A denied result must start nothing and leave no copy.
			activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(new File(folder, "wallpaper.jpg").exists());

			shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
			activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
			assertCopiedAndOffered(activity, gallery, 2, "wallpaper.jpg");
			// Deleting the copy keeps the next gallery's expected name at wallpaper.jpg.
			assertTrue(new File(folder, "wallpaper.jpg").delete());
		}
	}

	@Test
	public void aRationaleDialogExplainsAndOnlyItsOkButtonRequests() {
		// With a rationale required, choosing the wallpaper must show a dialog instead of
		// requesting straight away.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		for (Class<?> gallery : Galleries.CLASSES) {
			Activity activity = chooseWallpaper(gallery, 0);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(app.getString(R.string.file_save_permission_request),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			// Cancelling must not request. The looper is drained so any posted request would have
			// been recorded.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(gallery.getSimpleName(), shadowOf(activity).getLastRequestedPermission());

			activity.onContextItemSelected(Galleries.contextItem(activity, 0, Galleries.WALLPAPER));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		}
	}

	@Test
	public void withNoSetAsAppTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// checkActivities makes startActivity fail when no activity resolves the intent, which
		// drives the gallery to set the wallpaper itself.
		shadowOf(app).checkActivities(true);
		for (Class<?> gallery : Galleries.CLASSES) {
			chooseWallpaper(gallery, 1);
			assertEquals(gallery.getSimpleName(), Galleries.assetColour(gallery, 1), Galleries.centreColour(
				shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

			int toasts = ShadowToast.shownToastCount();
			// Two WALLPAPER_CHANGED broadcasts must yield exactly one new toast, so the
			// confirmation is shown only once per wallpaper set.
			for (int i = 0; i < 2; i++) {
				app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		}
	}
}

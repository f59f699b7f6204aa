/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196084. */
public class Gallery196084_Content extends PhotoContentActivity {

	public Gallery196084_Content() {
		super("Gallery196084/gallery_939641_626560_196084", R.array.Gallery196084_photo_files);
	}
}

/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196082. */
public class Gallery196082_Content extends PhotoContentActivity {

	public Gallery196082_Content() {
		super("Gallery196082/gallery_939641_626560_196082", R.array.Gallery196082_photo_files);
	}
}

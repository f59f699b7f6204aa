/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196078. */
public class Gallery196078_Content extends PhotoContentActivity {

	public Gallery196078_Content() {
		super("Gallery196078/gallery_939641_626560_196078", R.array.Gallery196078_photo_files);
	}
}

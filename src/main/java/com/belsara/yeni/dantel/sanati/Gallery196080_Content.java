/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196080. */
public class Gallery196080_Content extends PhotoContentActivity {

	public Gallery196080_Content() {
		super("Gallery196080/gallery_939641_626560_196080", R.array.Gallery196080_photo_files);
	}
}

/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196079. */
public class Gallery196079_Content extends PhotoContentActivity {

	public Gallery196079_Content() {
		super("Gallery196079/gallery_939641_626560_196079", R.array.Gallery196079_photo_files);
	}
}

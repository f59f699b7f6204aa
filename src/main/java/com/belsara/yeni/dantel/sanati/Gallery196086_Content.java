/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196086. */
public class Gallery196086_Content extends PhotoContentActivity {

	public Gallery196086_Content() {
		super("Gallery196086/gallery_939641_626560_196086", R.array.Gallery196086_photo_files);
	}
}

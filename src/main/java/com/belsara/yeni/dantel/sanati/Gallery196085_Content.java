/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196085. */
public class Gallery196085_Content extends PhotoContentActivity {

	public Gallery196085_Content() {
		super("Gallery196085/gallery_939641_626560_196085", R.array.Gallery196085_photo_files);
	}
}

/*
 * Binds PhotoContentActivity to this gallery's asset folder and its string array of photo file
 * names.
 */
package com.belsara.yeni.dantel.sanati;

/** Opens a photo of Gallery196083. */
public class Gallery196083_Content extends PhotoContentActivity {

	public Gallery196083_Content() {
		super("Gallery196083/gallery_939641_626560_196083", R.array.Gallery196083_photo_files);
	}
}

/*
 * Guards against recycled views. The view's tag holds the path it currently waits for, and only a
 * matching result is shown. After a match the tag is cleared.
 */
package com.belsara.yeni.dantel.sanati;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Puts a loaded photo into its view, unless the view now waits for another photo. */
public class ImageLoadCallback {

	private final ImageView view;
	private final String assetPath;

	public ImageLoadCallback(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	public void onImageLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}

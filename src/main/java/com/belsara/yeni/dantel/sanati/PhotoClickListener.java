/*
 * Callback for a tapped grid cell, given as its adapter position.
 */
package com.belsara.yeni.dantel.sanati;

/** Told which grid position was tapped. */
public interface PhotoClickListener {

	void onPhotoClick(int position);
}

/*
 * Single place through which the app's screens are started; it forwards directly to startActivity.
 */
package com.belsara.yeni.dantel.sanati;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens. */
public final class Navigator {

	private Navigator() {
	}

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}

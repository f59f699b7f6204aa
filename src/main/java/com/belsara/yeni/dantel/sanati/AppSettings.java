/*
 * Returns the fixed AppTheme style whatever context is passed.
 */
package com.belsara.yeni.dantel.sanati;

import android.content.Context;

/** The app's display settings. */
public final class AppSettings {

	private AppSettings() {
	}

	public static int getThemeId(Context context) {
		return R.style.AppTheme;
	}
}

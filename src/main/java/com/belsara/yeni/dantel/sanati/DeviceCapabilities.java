/*
 * Answers capability questions from the running SDK level only, so each answer is constant for a
 * given device.
 */
package com.belsara.yeni.dantel.sanati;

import android.os.Build;

/** What the platform allows, read from {@link Build} alone. */
public final class DeviceCapabilities {

	private DeviceCapabilities() {
	}

	/** WallpaperManager, which the galleries set wallpapers through, came with API level 5. */
	public static boolean isWallpaperDisabled() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}

/*
 * Process-wide photo cache. getInstance creates the single instance lazily from the application
 * context. loadDrawable answers from an LruCache or queues a decode on one background thread. A
 * successful decode is stored, then handed to the caller's ImageLoadCallback on the main thread
 * through a Handler. Every caller shares the cache and the single decode thread.
 */
package com.belsara.yeni.dantel.sanati;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One per app: keeps decoded asset photos and decodes the missing ones on a background thread.
 */
public final class ImageCache {

	private static ImageCache instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final LruCache<String, BitmapDrawable> drawables =
		new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String assetPath, BitmapDrawable drawable) {
				return drawable.getBitmap().getByteCount();
			}
		};

	private ImageCache(Context context) {
		this.context = context;
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the singleton does not
			// hold an activity.
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once, else null; the decoded drawable then reaches the
	 * callback on the main thread.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
		BitmapDrawable cached = drawables.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// A miss returns null now. Asking for the same path twice before the first decode finishes
		// queues two decodes.
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				// A failed decode posts nothing, so the callback never runs and the view keeps its
				// current image.
				if (drawable != null) {
					drawables.put(assetPath, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onImageLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

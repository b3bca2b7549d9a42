/*
 * Loads images from URLs and keeps them in an in-memory cache keyed by URL. A cache hit is
 * returned at once. A miss starts a thread that downloads and decodes the image, then posts back
 * to the main looper, where the Drawable is cached and handed to the caller's ImageCallback. Both
 * the cache writes and the callback therefore run on the main thread.
 */
package com.seltazo.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载图片
 * 
 */
public class AsyncImageLoader {

	private HashMap<String, Drawable> imageCache = new HashMap<String, Drawable>();

	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the Drawable already held for the url; else null, and the url is downloaded on a
	 * background thread, kept, and handed to the callback on the main thread.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		if (imageCache.containsKey(imageUrl)) {
			return imageCache.get(imageUrl);
		}
		new Thread() {
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed download is neither cached nor reported, so the callback never fires
				// and a later call for the same url tries again.
				if (drawable == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						imageCache.put(imageUrl, drawable);
						callback.imageLoaded(drawable);
					}
				});
			}
		}.start();
		return null;
	}

	private static Drawable loadImageFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Drawable drawable = Drawable.createFromStream(in, "src");
			in.close();
			return drawable;
		} catch (Exception e) {
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable);
	}
}

/*
 * Lazily creates one shared Volley request queue and an image loader backed by an in-memory bitmap
 * cache, handed out through getInstance.
 */
package com.dorvivio.android.font.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

	private static VolleyManager instance = null;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private VolleyManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			// The default sizeOf counts entries, so at most 10 bitmaps are kept and the least
			// recently used one is evicted first.
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10);

			public void putBitmap(String key, Bitmap data) {
				cache.put(key, data);
			}

			public Bitmap getBitmap(String key) {
				return cache.get(key);
			}

		});
	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass.
	 */
	public static VolleyManager getInstance(Context context) {
		if (null == instance) {
			instance = new VolleyManager(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}

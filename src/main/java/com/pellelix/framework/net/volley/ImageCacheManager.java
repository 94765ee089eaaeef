package com.pellelix.framework.net.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** The image loader over the request queue, with a memory cache of the given size in bytes. */
public class ImageCacheManager {

	public enum CacheType {
		DISK, MEMORY
	}

	private static final ImageCacheManager INSTANCE = new ImageCacheManager();
	private ImageLoader mImageLoader;

	public static ImageCacheManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
			int quality, CacheType type) {
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mImageLoader = new ImageLoader(RequestManager.getRequestQueue(), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}

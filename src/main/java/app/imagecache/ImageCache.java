/*
 * Holds decoded bitmaps under string keys in a least-recently-used cache measured in kilobytes,
 * capped at one twelfth of the heap limit, plus one placeholder bitmap. Entries that are
 * explicitly removed or replaced are recycled; entries evicted for space are not.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.yodesoft.android.game.yopuzzleCosplay.R;

public class ImageCache {

	private final LruCache<String, Bitmap> cache;

	public	Bitmap	placeholder;

	public ImageCache(Context context) {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 12;	// cache size in KB: one twelfth of the heap limit
		cache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				Log.d("ImageCache", "Remove " + key);
				// Evicted bitmaps may be in use.
				if ( !evicted) {
					oldValue.recycle();
				}
				logUsage();
			}

			@Override
			protected int sizeOf(String key, Bitmap bmp) {
				// Counts kilobytes to match the cap; a 512x512 ARGB_8888 bitmap counts as 1024.
				return bmp.getByteCount() / 1024;
			}
		};

		placeholder =
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ico_image_placeholder);
	}

	private void logUsage() {
		Log.d("ImageCache", "Image Cache Usages: " + cache.size() + "K/" + cache.maxSize() + "K");
	}



	public void add(String key, Bitmap bitmap) {
		Log.d("ImageCache", "Add " + key);
		// Skipping existing keys avoids a replacing put, which would recycle the bitmap already
		// returned.
		if ( getBitmap(key) == null) {
			cache.put(key, bitmap);
		}
		logUsage();
	}

	public void clear() {
		for (Bitmap bitmap : cache.snapshot().values()) {
			bitmap.recycle();
		}
		// Fires entryRemoved with evicted true, so nothing is recycled twice.
		cache.evictAll();
		if ( placeholder != null && !placeholder.isRecycled()) {
			placeholder.recycle();
			placeholder = null;
		}
	}

	public void remove(String key) {
		// The bitmap is recycled through entryRemoved.
		cache.remove(key);
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

}

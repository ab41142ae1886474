/*
 * Robolectric tests drive ImageCache through a fresh instance per test, covering the placeholder,
 * first-wins add, recycling on remove and clear, and least-recently-used eviction.
 */
package app.imagecache;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication());

	/**
	 * ARGB_8888 takes 4 bytes per pixel, so each 256-pixel row is 1024 bytes and bitmap(3) is 3072
	 * bytes.
	 */
	static Bitmap bitmap(int kb) {
		return Bitmap.createBitmap(256, kb, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void decodesPlaceholder() {
		assertEquals(0xff808080, cache.placeholder.getPixel(5, 5));
	}

	@Test
	public void addKeepsFirst() {
		Bitmap b = bitmap(1);
		cache.add("k", b);
		cache.add("k", bitmap(1));
		assertSame(b, cache.getBitmap("k"));
		assertNull(cache.getBitmap("x"));
	}

	@Test
	public void removeAndClearRecycle() {
		Bitmap b = bitmap(1), c = bitmap(1), p = cache.placeholder;
		cache.add("b", b);
		cache.add("c", c);
		cache.remove("b");
		assertTrue(b.isRecycled() && !c.isRecycled());
		assertNull(cache.getBitmap("b"));
		cache.clear();
		// A second clear must not fail on an already cleared cache.
		cache.clear();
		assertTrue(c.isRecycled() && p.isRecycled());
		assertNull(cache.placeholder);
	}

	@Test
	public void evictsLeastRecentlyUsed() {
		// Each bitmap is a thirtieth of the heap, and the test expects three to overflow the
		// cache. Reading a leaves b least recently used, so adding c evicts b without recycling
		// it.
		int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 30);
		Bitmap a = bitmap(kb), b = bitmap(kb);
		cache.add("a", a);
		cache.add("b", b);
		cache.getBitmap("a");
		cache.add("c", bitmap(kb));
		assertNull(cache.getBitmap("b"));
		assertFalse(b.isRecycled());
		assertSame(a, cache.getBitmap("a"));
	}
}

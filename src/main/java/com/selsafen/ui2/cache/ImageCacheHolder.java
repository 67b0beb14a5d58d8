package com.selsafen.ui2.cache;

import android.util.LruCache;

/**
 * Holds the shared bitmap cache so it can be handed between fragment instances.
 */
public final class ImageCacheHolder
{
	/**
	 * Keys are strings; the capacity and all entry sizes are in kilobytes.
	 */
	public LruCache cache;

	public ImageCacheHolder()
	{
		// Uses a tenth of the available heap, measured in kilobytes
		cache = new BitmapLruCache(this, Math.round(0.1F * (float) Runtime.getRuntime().maxMemory() / 1024F));
	}
}

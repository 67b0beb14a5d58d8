/*
 * An LruCache of bitmaps whose entry sizes are measured in kilobytes, to match the kilobyte
 * capacity that ImageCacheHolder passes in.
 */
package com.selsafen.ui2.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

final class BitmapLruCache extends LruCache
{

    final ImageCacheHolder holder;

    BitmapLruCache(ImageCacheHolder imagecacheholder, int cacheSize)
    {
        super(cacheSize);
        holder = imagecacheholder;
    }

    protected final int sizeOf(Object key, Object value)
    {
        Bitmap bitmap = (Bitmap)value;
        int sizeKb;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            sizeKb = bitmap.getByteCount();
        else
            sizeKb = bitmap.getRowBytes() * bitmap.getHeight();
        // Bytes are turned into whole kilobytes, rounded down. For example, a 100x100 ARGB_8888
        // bitmap is 40000 bytes, which gives 39. A result of 0 is raised to 1 so that tiny bitmaps
        // still count against the capacity.
        sizeKb /= 1024;
        int size = sizeKb;
        if (sizeKb == 0)
            size = 1;
        return size;
    }
}

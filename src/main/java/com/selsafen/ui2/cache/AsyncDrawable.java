/*
 * A bitmap drawable that also holds a weak reference to the BitmapWorkerTask loading into its
 * ImageView. ImageWorker.getBitmapWorkerTask uses it to find the task from the view's drawable.
 */
package com.selsafen.ui2.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable extends BitmapDrawable
{

    final WeakReference bitmapWorkerTaskReference;

    public AsyncDrawable(Resources resources, Bitmap bitmap, BitmapWorkerTask bitmapworkertask)
    {
        super(resources, bitmap);
        bitmapWorkerTaskReference = new WeakReference(bitmapworkertask);
    }
}

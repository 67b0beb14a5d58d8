/*
 * Base for loaders that produce a bitmap from request data through processBitmap. It holds the
 * shared cache, the target size, a placeholder bitmap and the pause flag that BitmapWorkerTask
 * waits on. setPauseWork changes the flag under pauseWorkLock. getBitmapWorkerTask finds the task
 * bound to an ImageView through its AsyncDrawable, and calculateInSampleSize picks a decode sample
 * size.
 */
package com.selsafen.ui2.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageWorker
{

    public ImageCacheHolder cache;
    public int imageSize;
    public Bitmap loadingImage;
    public Resources resources;
    boolean fadeIn;
    boolean pauseWork;
    final Object pauseWorkLock;

    public ImageWorker(Context context, int size)
    {
        fadeIn = true;
        pauseWork = false;
        pauseWorkLock = new Object();
        resources = context.getResources();
        imageSize = size;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, then raises it until the pixel
     * count is at most twice the request. For a 1000 wide, 800 high image requested at 100x100,
     * the ratios are 8 and 10, so 8 is picked; 800000/64 = 12500 is not above 20000, so 8 is
     * returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth)
        {
            inSampleSize = Math.round((float)height / (float)reqHeight);
            int widthRatio = Math.round((float)width / (float)reqWidth);
            if(inSampleSize >= widthRatio)
                inSampleSize = widthRatio;
            float totalPixels = width * height;
            float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Keep shrinking until the decoded image is at most twice the requested pixel count
            for(; totalPixels / (float)(inSampleSize * inSampleSize) > totalReqPixelsCap; inSampleSize++);
        }
        return inSampleSize;
    }

    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageview)
    {
        if(imageview != null)
        {
            Drawable drawable = imageview.getDrawable();
            if(drawable instanceof AsyncDrawable)
                return (BitmapWorkerTask)((AsyncDrawable)drawable).bitmapWorkerTaskReference.get();
        }
        return null;
    }

    public abstract Bitmap processBitmap(Object data);

    public final void setPauseWork(boolean flag)
    {
        synchronized(pauseWorkLock)
        {
            pauseWork = flag;
            // Waiters are woken only when pausing ends; setting the flag needs no wake-up.
            if(!pauseWork)
                pauseWorkLock.notifyAll();
        }
    }
}

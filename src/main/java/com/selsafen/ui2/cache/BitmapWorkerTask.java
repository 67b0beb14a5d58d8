/*
 * Loads a bitmap off the UI thread for one ImageView and shows it when done. doInBackground waits
 * while the owning ImageWorker's pauseWork flag is set, then calls the worker's processBitmap and
 * stores the result in the shared cache under the string form of the request data. onPostExecute
 * puts the bitmap into the view only if the view's current AsyncDrawable still points back to this
 * task. onCancelled wakes any threads waiting on the pause lock so a cancelled task can leave its
 * wait.
 */
package com.selsafen.ui2.cache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class BitmapWorkerTask extends AsyncTask
{

    private final WeakReference imageViewReference;
    final ImageWorker imageWorker;
    /**
     * The request object taken from params[0] when loading starts; getData exposes it.
     */
    private Object data;

    public BitmapWorkerTask(ImageWorker imageworker, ImageView imageview)
    {
        super();
        imageWorker = imageworker;
        imageViewReference = new WeakReference(imageview);
    }

    private Bitmap loadBitmap(Object params[])
    {
        data = params[0];
        String key = String.valueOf(data);
        Bitmap bitmap = null;
        // Blocks until setPauseWork(false) or onCancelled notifies, and rechecks the flag after
        // each wake-up. A cancelled task stops waiting once woken, and interrupts are ignored so
        // the loop simply checks again.
        synchronized(imageWorker.pauseWorkLock)
        {
            while(imageWorker.pauseWork && !isCancelled())
            {
                try
                {
                    imageWorker.pauseWorkLock.wait();
                }
                catch(InterruptedException interruptedexception)
                {
                }
            }
        }
        // Decoding is skipped if the task was cancelled, or if the view was collected or has since
        // been bound to another task.
        if(!isCancelled() && getAttachedImageView() != null)
            bitmap = imageWorker.processBitmap(params[0]);
        if(bitmap != null && imageWorker.cache != null)
        {
            ImageCacheHolder cacheholder = imageWorker.cache;
            // An existing entry for the key is kept rather than replaced.
            if(key != null && bitmap != null && cacheholder.cache != null && cacheholder.cache.get(key) == null)
                cacheholder.cache.put(key, bitmap);
        }
        return bitmap;
    }

    // Returns the ImageView only while it is still bound to this task
    private ImageView getAttachedImageView()
    {
        ImageView imageview = (ImageView)imageViewReference.get();
        // Compares against the task found in the view's AsyncDrawable. A null view also yields
        // null, because getBitmapWorkerTask returns null for it.
        if(this != ImageWorker.getBitmapWorkerTask(imageview))
            return null;
        return imageview;
    }

    public static Object getData(BitmapWorkerTask task)
    {
        return task.data;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadBitmap(params);
    }

    protected final void onCancelled(Object result)
    {
        super.onCancelled((Bitmap)result);
        synchronized(imageWorker.pauseWorkLock)
        {
            imageWorker.pauseWorkLock.notifyAll();
        }
    }

    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap)result;
        // A bitmap produced before cancellation is dropped.
        if(isCancelled())
            bitmap = null;
        ImageView imageview = getAttachedImageView();
        if(bitmap != null && imageview != null)
        {
            if(imageWorker.fadeIn)
            {
                TransitionDrawable transitiondrawable = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(imageWorker.resources, bitmap)
                });
                // The current drawable moves to the background so the new bitmap fades in over it
                // from transparent during 200 ms.
                imageview.setBackgroundDrawable(imageview.getDrawable());
                imageview.setImageDrawable(transitiondrawable);
                transitiondrawable.startTransition(200);
            } else
            {
                imageview.setImageBitmap(bitmap);
            }
        }
    }
}

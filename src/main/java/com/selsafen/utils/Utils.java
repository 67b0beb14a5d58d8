/*
 * Static helpers: two API-level checks and a contact photo decoder that reads the image twice,
 * once for its size and once at a reduced sample size.
 */
package com.selsafen.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.selsafen.ui2.cache.ImageWorker;

import java.io.InputStream;

/**
 * Platform checks and the contact photo loader.
 */
public final class Utils {

    public static boolean hasHoneycomb() {
        // HONEYCOMB is API level 11; ICE_CREAM_SANDWICH below is 14.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Decodes the photo at the content URI, scaled down to about size pixels; null when it can't
     * be read.
     */
    public static Bitmap loadContactPhotoThumbnail(String data, int size, Activity activity) {
        try {
            Uri uri = Uri.parse(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills in only outWidth and outHeight, so a large photo isn't loaded into
            // memory just to learn its size.
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = ImageWorker.calculateInSampleSize(options, size, size);
            options.inJustDecodeBounds = false;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}

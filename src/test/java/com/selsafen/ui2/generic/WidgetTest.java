/*
 * Robolectric checks for two custom widgets and a bitmap helper: how CircularImageView reads its
 * border and shadow attributes, sizes itself and draws, how ImageWorker picks a decode sample
 * size, and that CustomViewPager lets touches through while paging is off.
 */
package com.selsafen.ui2.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bitcom.app.R;
import com.selsafen.ui2.cache.ImageWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void circularImageViewReadsItsAttributesMeasuresTwoPixelsTallerAndDrawsAnyDrawable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularImageView view = new CircularImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.border_width, "10px").addAttribute(R.attr.shadow, "true").build());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.AT_MOST));
        assertEquals(100, view.getMeasuredWidth());
        // EXACTLY fixes the width at 100; the height is expected to be the 80 allowed plus 2.
        assertEquals(82, view.getMeasuredHeight());
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With no image and no limit, the height is just the 2 extra pixels.
        assertEquals(2, view.getMeasuredHeight());
        view.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(40, view.getMeasuredWidth());
        // A 40 by 30 bitmap measures 40 wide and 30 + 2 = 32 tall.
        assertEquals(32, view.getMeasuredHeight());

        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 50, 50);
        // A ColorDrawable holds no bitmap; this passes if drawing throws nothing.
        view.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));

        CircularImageView plain = new CircularImageView(activity, Robolectric.buildAttributeSet().build());
        assertEquals(View.LAYER_TYPE_NONE, plain.getLayerType());
    }

    @Test
    public void sampleSizeTakesTheSmallerRatioThenCapsThePixels() {
        // The ratios are 800/100 = 8 and 1000/100 = 10; the smaller, 8, is expected.
        assertEquals(8, ImageWorker.calculateInSampleSize(options(800, 1000), 100, 100));
        // An image already below the request keeps sample size 1.
        assertEquals(1, ImageWorker.calculateInSampleSize(options(50, 50), 100, 100));
        // The ratios 10 and 1 would give 1, so the expected 3 comes from the pixel cap: 100 000
        // pixels, or 25 000 at size 2, are too many, while about 11 111 at size 3 are not.
        assertEquals(3, ImageWorker.calculateInSampleSize(options(1000, 100), 100, 100));
    }

    private static BitmapFactory.Options options(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    @Test
    public void pagerIgnoresTouchesWhilePagingIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity, null);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        pager.setPagingEnabled(false);
        // With paging off, both calls must return false, so the down event is neither taken from
        // the children nor consumed.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }
}

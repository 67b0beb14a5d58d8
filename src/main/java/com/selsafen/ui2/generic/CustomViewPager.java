/*
 * ViewPager whose swiping can be turned off. When pagingEnabled is false, both touch hooks return
 * false, so the pager neither intercepts nor handles gestures and touches reach its children;
 * setCurrentItem still changes pages.
 */
package com.selsafen.ui2.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        } else
            return false;
    }


    public void setPagingEnabled(boolean enabled) {

        this.pagingEnabled = enabled;
    }

}

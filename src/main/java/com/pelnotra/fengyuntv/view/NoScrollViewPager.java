package com.pelnotra.fengyuntv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only through setCurrentItem: a swipe doesn't page it, and keys pass
 * through to the activity, which moves the pages and the rows itself.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes a gesture away from its children, so a swipe can't change the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are not used.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Neither the pager nor its pages handle keys, so the activity's own key handling moves
        // pages and rows.
        return false;
    }
}

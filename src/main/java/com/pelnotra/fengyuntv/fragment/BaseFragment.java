package com.pelnotra.fengyuntv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the pages: runs initData once the page's view exists.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Offset from the list's top at which a newly selected row is placed: a third of the screen
     * down, so the rows around it stay in view.
     */
    protected int mHeight;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, a screen 1080 pixels tall gives 360. This is set before initData, which may
        // read it.
        mHeight = getResources().getDisplayMetrics().heightPixels / 3;
        // Runs each time the page's view is created, not only once per fragment.
        initData();
    }

    public abstract void initData();
}

/*
 * Runs a refresh for a pager's current page at two moments. setRefreshListener uses runAfterLayout
 * for the first run, then adds a page change listener for each later settled page. runAfterLayout
 * runs the action at once or waits for one global layout pass.
 */
package com.ixnoto.core.utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

/** Small jobs around pagers and their pages' layout. */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Runs {@code refresh} for the page that the pager shows: once the pager has laid its pages out (a result that
     * came before had no page to go to), and whenever it settles on another page.
     */
    public static void setRefreshListener(ViewPager pager, Runnable refresh) {
        runAfterLayout(pager, refresh);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh.run();
            }
        });
    }

    /** Runs {@code action} once {@code view} has been laid out (at once when it already has a size). */
    public static void runAfterLayout(View view, Runnable action) {
        // A width or height above zero means a layout pass has already run, so there would be no
        // layout event left to wait for.
        if (view.getWidth() > 0 || view.getHeight() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before the action runs, because global layout fires on every relayout
                // and the action must run only once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}

/*
 * Toggles MainActivity's bottom navigation by scroll direction, finding the activity through the
 * list's context.
 */
package com.ixnoto.viewer.main;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;

/** Hides the main screen's bottom navigation while a list in it scrolls down, and shows it again when it scrolls up. */
public class MainScrollListener extends RecyclerView.OnScrollListener {

    public static MainScrollListener create() {
        return new MainScrollListener();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MainActivity main = mainActivity(recyclerView.getContext());
        // Lists hosted outside MainActivity, and scrolls of zero distance such as the one reported
        // after a layout pass, change nothing.
        if (main == null || dy == 0) {
            return;
        }
        if (dy > 0) {
            main.hideBottomNavigation();
        } else {
            main.showBottomNavigation();
        }
    }

    private static MainActivity mainActivity(Context context) {
        // Unwraps context wrappers until MainActivity or a non-wrapper is reached. A list in any
        // other activity ends at that activity's base context and gets null.
        while (context instanceof ContextWrapper && !(context instanceof MainActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof MainActivity ? (MainActivity) context : null;
    }
}

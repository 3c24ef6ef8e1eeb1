/*
 * An RxJava Action that turns its view back on when run. It does nothing if the view is null.
 * Every mode, including the default, takes the same step, so the mode value does not change the
 * outcome.
 */
package app.feed.images;

import android.view.View;

import io.reactivex.rxjava3.functions.Action;

public final class ViewEnabler implements Action {
    public final View view;
    public final int mode;

    public ViewEnabler(View view, LoadCallback loadCallback, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                View view = this.view;
                // Because of the null check, the action can be built without a view and still run
                // without throwing.
                if (view != null) {
                    view.setEnabled(true);
                    return;
                }
                return;
            case 1:
                View view2 = this.view;
                if (view2 != null) {
                    view2.setEnabled(true);
                    return;
                }
                return;
            case 2:
                View view3 = this.view;
                if (view3 != null) {
                    view3.setEnabled(true);
                    return;
                }
                return;
            case 3:
                View view4 = this.view;
                if (view4 != null) {
                    view4.setEnabled(true);
                    return;
                }
                return;
            default:
                View view5 = this.view;
                if (view5 != null) {
                    view5.setEnabled(true);
                    return;
                }
                return;
        }
    }

    /**
     * Mode 4 matches no numbered case and falls to the default branch.
     */
    public ViewEnabler(View view) {
        this.mode = 4;
        this.view = view;
    }
}

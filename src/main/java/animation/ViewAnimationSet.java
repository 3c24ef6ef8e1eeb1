/*
 * Groups several CreatorAdapter animators so they can be started and cancelled together. start
 * pushes the shared settings onto each animator (duration, interpolator and the shared update
 * listener), then starts the animation of each animator's view. mRunning keeps start and cancel
 * from acting twice in a row.
 */
package animation;

import window.CreatorAdapter;
import window.DataBodyAdapter;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimationSet {

    public final ArrayList<CreatorAdapter> mObjects;
    public DataBodyAdapter mListener;
    public final UpdateListener mUpdateListener;
    /**
     * start does nothing while this is true, and cancel does nothing while it is false, so
     * repeated calls are no-ops.
     */
    public boolean mRunning = false;
    /**
     * -1 means no duration was set; start only passes values of 0 or more on to each animator.
     */
    public long mDuration = -1L;
    public Interpolator mInterpolator;

    public ViewAnimationSet() {
        ArrayList<CreatorAdapter> objects = new ArrayList<>();
        mUpdateListener = new UpdateListener(this);
        mObjects = objects;
    }

    public final void cancel() {
        if (!mRunning) {
            return;
        }
        Iterator<CreatorAdapter> it = mObjects.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        mRunning = false;
    }

    public final void start() {
        if (mRunning) {
            return;
        }
        Iterator<CreatorAdapter> it = mObjects.iterator();
        while (it.hasNext()) {
            CreatorAdapter objectAnimator = it.next();

            long duration = mDuration;
            if (duration >= 0) {
                objectAnimator.setDuration(duration);
            }
            Interpolator interpolator = mInterpolator;
            if (interpolator != null) {
                objectAnimator.setInterpolator(interpolator);
            }
            // the shared update listener is only attached when an outer listener is set
            if (mListener != null) {
                objectAnimator.setUpdateListener(mUpdateListener);
            }
            // An animator whose view reference is null is skipped, but the set is still marked
            // running.
            View view = (View) objectAnimator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        mRunning = true;
    }
}

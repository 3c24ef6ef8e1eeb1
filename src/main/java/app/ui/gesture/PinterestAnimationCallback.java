/*
 * A no-argument callback run once an animation has finished.
 */
package app.ui.gesture;

/**
 * Run by ViewCallback when a pin menu animation ends (the scaler's show callback).
 */
public interface PinterestAnimationCallback {
    void onAnimationComplete();
}

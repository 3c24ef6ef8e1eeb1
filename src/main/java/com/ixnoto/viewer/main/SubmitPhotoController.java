/*
 * Keeps a bottom-bar button's busy state and its slide-out offset in step with the screen. The
 * active flag is kept even while there is no button, so setButton shows it at once.
 */
package com.ixnoto.viewer.main;

import com.ixnoto.ui.BottomBarButton;

/**
 * The bottom bar's submit-photo button of a screen: busy while a submission is active, and slid out of the way
 * while the screen's list scrolls down (back in when it scrolls up).
 */
public class SubmitPhotoController {

    private BottomBarButton button;
    private boolean active;

    public void setButton(BottomBarButton button) {
        this.button = button;
        refresh();
    }

    public void setActive(boolean active) {
        this.active = active;
        refresh();
    }

    /** Shows the button's state again (the screen came back to the front). */
    public void refresh() {
        if (button != null) {
            button.setBusy(active);
        }
    }

    /** The screen's list scrolled by {@code dy}: the button follows it out of view and back. */
    public void onScrolled(int dy) {
        if (button != null) {
            float hidden = button.getHeight();
            // The offset is clamped to the range 0 to the button's height. With a height of 120
            // and an offset of 100, dy 50 gives 120 and dy -150 gives 0.
            button.setTranslationY(Math.max(0f, Math.min(hidden, button.getTranslationY() + dy)));
        }
    }
}

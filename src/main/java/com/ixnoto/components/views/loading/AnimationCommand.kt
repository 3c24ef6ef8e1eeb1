/*
 * How LayoutViews.runAnimators treats each animator it holds.
 */
package com.ixnoto.components.views.loading

/**
 * What to do with a running set of animators.
 */
enum class AnimationCommand {
    START,
    CANCEL,
    END
}

/*
 * Holds up to five untyped slots for one inflated layout, picked by kind; runAnimators drives the
 * animators kept in d.
 */
package com.ixnoto.components.views

import android.animation.ValueAnimator
import com.ixnoto.components.views.loading.AnimationCommand

/**
 * The views of a small inflated layout: the root in c and the views in d, e, f (and g); kind
 * tells which layout. For the pulsing dots (kind 2) it holds the animation: c the view (weakly),
 * d its animators, e each dot's value and f each dot's play time.
 */
open class LayoutViews(@JvmField val kind: Int) {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null

    init {
        // The arrays made here survive only the one-argument constructor; the others then
        // overwrite e and f with their arguments, null included.
        if (kind == 2) {
            e = FloatArray(5)
            f = LongArray(5)
        }
    }

    constructor(kind: Int, root: Any?, d: Any?, e: Any?, f: Any?) : this(kind) {
        this.c = root
        this.d = d
        this.e = e
        this.f = f
    }

    constructor(kind: Int, root: Any?, d: Any?) : this(kind, root, d, null, null)

    /**
     * Note the order: g comes before f, and kind comes last.
     */
    constructor(root: Any?, d: Any?, e: Any?, g: Any?, f: Any?, kind: Int) : this(kind, root, d, e, f) {
        this.g = g
    }

    /** Starts, cancels or ends every animator in d. */
    fun runAnimators(command: AnimationCommand) {
        // d must be null or a List; null does nothing, and elements that are not ValueAnimator are
        // skipped.
        val animators = d as List<*>? ?: return
        for (animator in animators) {
            if (animator !is ValueAnimator) continue
            when (command) {
                // Animators already started are left running, so a repeated START does not restart
                // them.
                AnimationCommand.START -> if (!animator.isStarted) animator.start()
                AnimationCommand.CANCEL -> animator.cancel()
                AnimationCommand.END -> animator.end()
            }
        }
    }
}

/*
 * Wraps ButterKnife's bind, taking the view first and the target second. The Unbinder it returns
 * clears those bindings.
 */
package views

import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder

/** Binds a screen's annotated view fields (its generated view binding, when it has one) to [view]'s children. */
object ViewInjector {
    @JvmStatic
    fun bind(view: View, target: Any): Unbinder = ButterKnife.bind(target, view)
}

package bindings

import android.view.View

/**
 * The views of a small inflated layout: its root and four of its views; kind tells which layout.
 */
class ViewBindingHolder(
    @JvmField val root: View,
    @JvmField val firstView: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val fourthView: View,
    @JvmField val kind: Int
)

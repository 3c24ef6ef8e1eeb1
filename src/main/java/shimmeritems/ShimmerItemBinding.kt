/*
 * Wraps a ShimmerFrameLayout as a BoundView, returning it as the root and keeping kind as a public
 * Java field.
 */
package shimmeritems

import android.view.View
import app.viewbinding.BoundView
import com.facebook.shimmer.ShimmerFrameLayout

/** Binding of one shimmer placeholder (kind 15: a line of the upload form's loading state). */
class ShimmerItemBinding(@JvmField val kind: Int, private val rootView: ShimmerFrameLayout) : BoundView {

    override fun getRoot(): View = rootView
}

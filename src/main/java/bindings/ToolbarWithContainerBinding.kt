/*
 * Pairs the LinearLayoutCompat root with the nested toolbar binding, and exposes that root through
 * getRoot for BoundView.
 */
package bindings

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.viewbinding.BoundView
import app.binding.ToolbarBinding

/** Binding of layout toolbar_with_container: the toolbar card above the child screens' container. */
class ToolbarWithContainerBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val toolbar: ToolbarBinding
) : BoundView {

    override fun getRoot(): View = rootView
}

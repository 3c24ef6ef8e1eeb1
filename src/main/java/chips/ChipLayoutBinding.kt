/*
 * Inflates the chip layout into a given parent and keeps the parent as the root, along with the
 * one chip found inside it.
 */
package chips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.ixnoto.viewer.R

/** The view of layout/chip_layout (ChipView): one checkable topic chip. */
class ChipLayoutBinding(private val rootView: View, @JvmField val chip: Chip) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the chip into [parent] (a merge layout: it always attaches). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ChipLayoutBinding {
            inflater.inflate(R.layout.chip_layout, parent)
            // The parent is the root because the inflated layout attaches its chip directly to the
            // parent instead of returning a new view.
            return ChipLayoutBinding(parent, parent.findViewById(R.id.chip))
        }
    }
}

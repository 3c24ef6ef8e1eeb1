/*
 * Lists release rows for the licensing status screen. Each row is a LicensingReleaseItemView built
 * from the fragment's context and the shared itemSource, wrapped in a ProgressViewHolder.
 */
package app.licensing

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemListAdapter
import app.loading.ProgressViewHolder
import app.wrapper.TypedDelegate
import app.licensing.LicensingReleaseItemView as CategoryViewHolder
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

class LicensingFilesAdapter(context: Context, val fragment: LicensingStatusFragment,
                            val itemSource: TypedDelegate,
                            val kind: Int
) : ItemListAdapter(context, CategoryViewHolder::class.java) {
    /** Adds [files] after the rows shown. */
    fun addItems(files: List<Any?>) = setItems(files)

    /**
     * viewType is ignored, so every row uses the same view class. requireContext throws if the
     * fragment is detached.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProgressViewHolder(this,
            CategoryViewHolder(fragment.requireContext(), itemSource)
        )
    }
}

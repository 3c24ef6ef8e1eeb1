package app.ui

import com.ixnoto.viewer.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ImageButtonTextBinding
import app.core.dipToPx
import app.diskcache.Identifiable
import app.recycler.ItemBindable
import com.ixnoto.core.models.LicensingRelease

class ReleaseItemView(
    context: Context?
) : RelativeLayout(context), ItemBindable {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Inflating with this as the root attaches the layout to this view, so bind runs on this view.
     */
    val binding: ImageButtonTextBinding = LayoutInflater.from(context).inflate(R.layout.item_profile_new_membership, this).let {
        ImageButtonTextBinding.bind(it)
    }

    init {
        // A 48dp row with 12dp top and bottom padding leaves 24dp for content.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            48.dipToPx()
        )
        setPadding(
            0,
            12.dipToPx(),
            0,
            12.dipToPx()
        )
        // (The row's click listener, IndexedClickListener(0), an R8 class with no other trace in
        // the tree, is not written: a signed release row has no known action.)
    }

    override fun bind(item: Identifiable) {
        val release = item as LicensingRelease
        // When the metadata is null, the label is cleared.
        binding.labelText.text = release.modelReleaseMetadata?.let { "${it.firstName} ${it.lastName}" } ?: ""
    }
}

/*
 * Makes a span that, when clicked, opens the editors' picks photo feed in a headless fragment
 * stack activity and draws its text in the primary blue colour.
 */
package com.ixnoto.viewer.settings.offline

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import compat.ContextColorHelper
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R

class EditorsPicksSpan(private val fragment: OfflineViewingFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val args = PhotosHeaderFragment.makeArgs(
            DiscoverItemV2.fromFeature(DiscoverItemV2.Feature.EDITORS)
        )
        // The context comes from the owning fragment at click time, so requireContext throws if
        // the fragment has been detached.
        HeadlessFragmentStackActivity.openWithFlags(
            fragment.requireContext(),
            PhotosHeaderFragment::class.java,
            args,
            null,
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextColorHelper.getColor(fragment.context!!, R.color.primary_blue)
    }
}

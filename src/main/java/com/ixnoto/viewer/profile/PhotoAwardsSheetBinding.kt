/*
 * Pairs a photo awards sheet's root view with its title TextView.
 */
package com.ixnoto.viewer.profile

import android.view.View
import android.widget.TextView
import com.ixnoto.viewer.R

/** The views of the photo awards sheet (layout fragment_bottom_sheet_photo_awards). */
class PhotoAwardsSheetBinding(val root: View, val titleView: TextView) {
    companion object {
        /**
         * Finds title_view inside view. A missing id yields null, which fails the constructor's
         * Kotlin null check.
         */
        @JvmStatic
        fun bind(view: View): PhotoAwardsSheetBinding = PhotoAwardsSheetBinding(view, view.findViewById(R.id.title_view))
    }
}

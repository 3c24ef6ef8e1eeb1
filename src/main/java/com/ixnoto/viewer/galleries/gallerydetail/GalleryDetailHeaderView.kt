/*
 * Inflates the header layout into this vertical LinearLayout, pads it, and hands taps on the
 * avatar and ambassador views to HeaderClickListener instances built with this view and index 0 or
 * 1.
 */
package com.ixnoto.viewer.galleries.gallerydetail

import app.scroll.ActionListener
import app.gallery.detail.HeaderClickListener
import app.util.dipToPx
import app.diskcache.GalleryDetailHeaderBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ixnoto.core.models.User
import com.ixnoto.viewer.R

class GalleryDetailHeaderView
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet, 0) {

    val binding: GalleryDetailHeaderBinding

    var user: User? = null

    var profileClickListener: ActionListener? = null

    var onAmbassadorClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.gallery_detail_header, this)
        // Binding must come after the inflate, because it looks up child views that the inflate
        // has just attached to this layout.
        binding = GalleryDetailHeaderBinding.bind(this)
        orientation = VERTICAL

        // Padding is given in dp and converted to pixels, so the spacing looks the same on every
        // screen density.
        setPadding(16.dipToPx(), 0, 16.dipToPx(), 24.dipToPx())

        binding.avatarImageView.setOnClickListener(HeaderClickListener(this, DEFAULT_INDEX))

        // The index is 1 here, against 0 for the avatar, so one listener class can tell the two
        // taps apart.
        binding.ambassadorLayout.setOnClickListener(HeaderClickListener(this, DEFAULT_INDEX + 1))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Binds gallery cards for a list backed by StreamAdapter. Each holder is inflated from the card
 * layout. On bind it gets its gallery, whether to show the curator (the opposite of isProfile) and
 * the profile listener. All three properties are read at bind time, so changing them affects only
 * cards bound afterwards.
 */
package com.ixnoto.viewer.galleries.galleries

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.ui.stream.StreamAdapter
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.R

/**
 * The cards of a galleries list: a tap on a card goes to [galleryClickListener], one on its curator to
 * [profileClickListener]; in a profile's list ([isProfile]) the curator, the profile's own user, is left out.
 */
class GalleriesAdapter(private val context: Context) : StreamAdapter<Gallery, GalleryViewHolder>() {

    interface OnGalleryClickListener {
        fun onGalleryClick(holder: GalleryViewHolder, gallery: Gallery)
    }

    var isProfile = false
    var galleryClickListener: OnGalleryClickListener? = null
    var profileClickListener: GalleryViewHolder.OnProfileClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder =
        GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_list_card, parent, false))

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val gallery = getItem(position)
        holder.bind(gallery, !isProfile, profileClickListener)
        // Captures this bind's gallery, and a rebound holder gets a fresh listener. With no
        // listener set, the tap does nothing.
        holder.itemView.setOnClickListener { galleryClickListener?.onGalleryClick(holder, gallery) }
    }
}

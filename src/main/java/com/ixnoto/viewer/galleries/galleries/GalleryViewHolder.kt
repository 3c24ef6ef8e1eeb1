/*
 * Holds a gallery card's views, looked up once, and fills them on each bind. Holders are recycled,
 * so bind resets the cover and reassigns the curator listener every time rather than relying on
 * earlier state.
 */
package com.ixnoto.viewer.galleries.galleries

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchHolder
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.R

/** One gallery's card: its cover, name and photo count, and its curator, whose tap opens the curator's profile. */
class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    interface OnProfileClickListener {
        fun onProfileClick(userId: Int)
    }

    /**
     * requireViewById throws when an id is absent, so a layout missing one of these views fails
     * when the holder is created.
     */
    private val cover: ImageView = view.requireViewById(R.id.gallery_card_bg_image_view)
    private val title: TextView = view.requireViewById(R.id.gallery_title_text)
    private val count: TextView = view.requireViewById(R.id.gallery_count_text)
    private val curator: TextView = view.requireViewById(R.id.gallery_curator_name_text)

    fun bind(gallery: Gallery, showCurator: Boolean, profileClickListener: OnProfileClickListener?) {
        title.text = gallery.name
        // itemsCount both picks the plural form and fills in the number. For example, 1 selects
        // the singular string showing 1.
        count.text = itemView.resources.getQuantityString(R.plurals.gallery_photo_count, gallery.itemsCount, gallery.itemsCount)
        // Cleared first so a recycled card never keeps the previous gallery's cover, whether the
        // new cover is loading or there is no URL for it.
        cover.setImageDrawable(null)
        gallery.getImageUrlForSize(COVER_SIZE)?.let { DispatchHolder.getInstance().loadInto(it, cover) }
        val user = gallery.user
        curator.visibility = if (showCurator && user != null) View.VISIBLE else View.GONE
        curator.text = user?.let { itemView.context.getString(R.string.gallery_curated_by, it.displayName) }
        // Reports gallery.userId rather than the user object. The label is GONE whenever user is
        // null or the curator is hidden, so the tap can't happen then.
        curator.setOnClickListener { profileClickListener?.onProfileClick(gallery.userId) }
    }

    companion object {
        /** The cover size that the galleries stream answers with. */
        const val COVER_SIZE = 26
    }
}

/*
 * Holds the photo cover's child views as fields; the root stays private and is reached only
 * through getRoot, which BoundView asks for.
 */
package com.ixnoto.components.views.photo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.viewbinding.BoundView
import com.google.android.material.imageview.ShapeableImageView

/**
 * The views of photo_cover_view: the photo, its blurred copy for NSFW photos with their two
 * labels, and the licensing, winner and pulse-sync marks.
 */
class PhotoCoverBinding(
    private val rootView: View,
    @JvmField val blurView: ShapeableImageView,
    @JvmField val licensingMarkView: TextView,
    @JvmField val nsfwShowTextView: TextView,
    @JvmField val nsfwTextView: TextView,
    @JvmField val photoView: PhotoViewV2,
    @JvmField val pulseSyncImageView: ImageView,
    @JvmField val winnerMarkView: ImageView,
    @JvmField val kind: Int
) : BoundView {
    override fun getRoot(): View = rootView
}

/*
 * Inflates the cover and avatar layout and looks up its six views once, so callers reach them as
 * fields instead of repeating findViewById. The cover ImageView is wrapped in Cover. layoutCover
 * and imageviewCover are second names for the same objects.
 */
package com.ixnoto.viewer.profile.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixnoto.viewer.R

/**
 * The views of a cover and avatar (layout cover_avatar_view, inflated into CoverAvatarView): the
 * cover image, the avatar, the user's badge, and the edit overlays of both images.
 */
class CoverAvatarBinding(
    @JvmField val root: View,
    @JvmField val cover: Cover,
    @JvmField val imageviewAvatar: ImageView,
    @JvmField val badgeContainer: View,
    @JvmField val badgeText: TextView,
    @JvmField val editOverlayCover: View,
    @JvmField val editOverlayAvatar: View,
) {
    /** The cover image, as the layout's included cover. */
    class Cover(@JvmField val root: ImageView) {
        /** The cover image, as the older edit screen's handler (EditProfileCallback) reads it. */
        val imageviewCover: ImageView get() = root
    }

    /** The included cover, as the older edit screen's handler (EditProfileCallback) reads it. */
    val layoutCover: Cover get() = cover

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CoverAvatarBinding {
            // With attachToParent true, inflate returns parent rather than the layout's own root.
            // root then becomes the parent, and each lookup searches all of it.
            val view = inflater.inflate(R.layout.cover_avatar_view, parent, attachToParent)
            // An id missing from the layout makes findViewById return null, which fails the
            // constructor's non-null check.
            return CoverAvatarBinding(
                view,
                Cover(view.findViewById(R.id.cover_image)),
                view.findViewById(R.id.imageview_avatar),
                view.findViewById(R.id.badge_container),
                view.findViewById(R.id.badge_text),
                view.findViewById(R.id.edit_overlay_cover),
                view.findViewById(R.id.edit_overlay_avatar),
            )
        }
    }
}

/*
 * Holds a card's root view and its child views as public fields that Java reads directly. getRoot
 * returns the root given at construction, which is what ViewBinding asks for.
 */
package com.ixnoto.viewer.foryou.views

import android.view.View
import androidx.viewbinding.ViewBinding
import app.callbacks3.GalleryHeaderBinding

/**
 * The views of a blog card (layout blog_card_view), under the names BlogCardView.bind reads them:
 * the title, the cover, the text, the card header (for_you_card_header), the reading time and
 * the date.
 */
class BlogCardBinding(
    private val rootView: View,
    @JvmField val unionBadgeImageView: View,
    @JvmField val moreButton: View,
    @JvmField val likeLottieView: View,
    @JvmField val header: GalleryHeaderBinding,
    @JvmField val userNameTextView: View,
    @JvmField val userAvatarImageView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

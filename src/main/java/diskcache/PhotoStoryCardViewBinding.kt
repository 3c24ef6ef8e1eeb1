/*
 * Holds a story card's root view and its child views, typed Any? and exposed as fields for Java
 * callers. kind is stored as given.
 */
package diskcache

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of a story card (layout photo_story_card_view, QuasaTixCardView): the ambassador tag
 * row, the two images, the texts and the card header ([mergedContent], a GalleryHeaderBinding).
 */
class PhotoStoryCardViewBinding(
    private val rootView: View,
    @JvmField val llStory: Any?,
    @JvmField val imagePrimary: Any?,
    @JvmField val captionStory: Any?,
    @JvmField val contentStoryHeadline: Any?,
    @JvmField val contentStoryNsfw: Any?,
    @JvmField val imageSecondary: Any?,
    @JvmField val mergedContent: Any?,
    @JvmField val kind: Int,
) : ViewBinding {

    /**
     * The root handed in at construction is what ViewBinding callers attach or inflate into.
     */
    override fun getRoot(): View = rootView
}

/*
 * Factory that chooses the view model by the constructor that was used. A QuestTypeFilter yields a
 * QuestsViewModel, and a MoodGalleryDetailFragment yields a GalleryCoverViewModel. The choice is
 * stored in kind and host, and modelClass is ignored.
 */
package app.gallery.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quests.ui.QuestsViewModel
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment

/**
 * A simple ViewModelProvider.Factory to support creating a quest or mood gallery view model.
 */
class GalleryViewModelFactory : ViewModelProvider.Factory {

    private var host: Any? = null
    private var kind: Int = 0

    constructor(filter: QuestTypeFilter) {
        this.host = filter
        this.kind = 1
    }

    constructor(fragment: MoodGalleryDetailFragment) {
        this.host = fragment
        this.kind = 0
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (this.kind) {
            1 -> {
                QuestsViewModel(this.host as QuestTypeFilter) as T
            }
            else -> {
                // The fragment's moodId and slug are read when create runs, not when the factory
                // is built.
                GalleryCoverViewModel((this.host as MoodGalleryDetailFragment).moodId, (this.host as MoodGalleryDetailFragment).slug) as T
            }
        }
    }
}

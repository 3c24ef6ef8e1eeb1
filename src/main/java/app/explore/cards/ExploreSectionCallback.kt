/*
 * A single callable that serves ExplorePhotoGridView in two roles, chosen by the index given at
 * construction. Index 0 expects a View and forwards to the grid's onViewAllListener. Any other
 * index expects an Int: it stores a PendingPhotoViewItem carrying that value and the section title
 * in FeedStore, and then opens the section's discover feature.
 */
package app.explore.cards

import android.view.View
import app.diskcache.FeedStore
import app.diskcache.PendingPhotoViewItem

internal class ExploreSectionCallback(
  private val mExplorePhotoGridView: ExplorePhotoGridView,
  idx: Int
) : Function1<Any, Unit> {
  private val mIdx: Int
  override fun invoke(obj: Any) {
    when (mIdx) {
      0 -> {
        val ignored = obj as View; {
          mExplorePhotoGridView.onViewAllListener?.onViewAll()
        }()
      }
      else -> {
        // An argument of the wrong type for the index fails the cast and throws.
        val feature = obj as Int; {
          FeedStore.getInstance().updateItem(
            PendingPhotoViewItem(
              feature,
              mExplorePhotoGridView.binding.exploreTitleView.title.toString()
            ), false
          )
          mExplorePhotoGridView.openDiscoverFeature()
        }()
      }
    }
  }

  init {
    mIdx = idx
  }
}

/*
 * One open listener class that implements five listener interfaces and dispatches on kind, so the
 * same type serves popup menus, scroll views, toolbars and photo selection across screens. Each
 * shown callback acts only for its own kind and leaves the others alone. target is cast to the
 * type its kind implies, so a mismatched target fails at the cast. owner and fragment expose
 * target under other names.
 */
package app.foryou.listeners

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.feed.images.toggleLikeCard
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.renvirio.LikedContentsFragment
import com.ixnoto.viewer.renvirio.RenviRioFragment
import app.photos2.PhotoSelectionListener
import listeners.ItemClickListener

/**
 * A listener shared by several screens, picked by [kind]; [target] is what it acts on. Kind 1: the
 * popup menu of a photographer card closed, so the card ([target]) is no longer shown selected.
 */
open class FeedListener(@JvmField val kind: Int, @JvmField val target: Any?) : PopupMenu.OnDismissListener, NestedScrollView.OnScrollChangeListener,
    Toolbar.OnMenuItemClickListener, ItemClickListener, PhotoSelectionListener {

    /** [target] under the name of the quest sheet's link movement (app.text2.HighlightLinkMovement). */
    val owner: Any? get() = target

    override fun onDismiss(menu: PopupMenu?) {
        when (kind) {
            // For kind 1, target must be a View.
            1 -> (target as View).isSelected = false
        }
    }

    /**
     * Kind 24: the quest info tab's scroll view ([target] QuestInfoTabFragment) scrolled; the tree
     * holds no body for it, so the scroll is not acted on.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = Unit

    /** Kind 3: the mood gallery screen's toolbar menu ([target] MoodGalleryDetailFragment): Like toggles its like. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Other kinds and items return false, so the toolbar's item is not consumed. Kind 3 with
        // the like item always returns true, even when no gallery is loaded.
        if (kind != 3 || item.itemId != R.id.menu_like) return false
        val fragment = target as MoodGalleryDetailFragment
        // The gallery comes from the view model's current state. A null state or null data leaves
        // the click consumed and sends no request.
        val gallery = fragment.viewModel.stateHolder.value?.data as MoodGallery? ?: return true
        // The toggle's Disposable joins the view model's disposables, so clearing them disposes a
        // pending toggle.
        fragment.viewModel.disposables.add(toggleLikeCard(null, ForYouFeedTypeEnum.MOOD_GALLERY, gallery, null, false))
        return true
    }

    /**
     * Kind 8: a photo of the liked photos page ([target] RenviRioFragment, a page of the liked
     * contents screen) was selected or unselected: the screen's add-to-gallery button follows.
     */
    override fun onPhotoSelected(photo: Photo) {
        // The liked contents screen is two fragment levels up. If either parent is missing or of
        // another type, the as? cast yields null and nothing updates.
        if (kind != 8) return
        ((target as RenviRioFragment).parentFragment?.parentFragment as? LikedContentsFragment)?.updateAddToGalleryVisibility(photo)
    }

    /** [target] under the quest topic chip's name for it (kind 25: the quest photos tab, chips.ChipView). */
    val fragment: Any? get() = target
}

/*
 * Single callback whose kind picks one of three jobs for a mood gallery detail fragment. Kind 0
 * reloads the gallery by slug, sets a refresh listener on the photo cards child and raises
 * pendingRefreshCount by two. Kind 1 shows a snackbar built from a message. Any other kind copies
 * a loaded gallery's title, description and like label into the bound views. The argument's type
 * depends on kind and is cast unchecked, so a mismatched pair throws ClassCastException.
 */
package app.gallery.detail

import app.binding.MoodGalleryDetailBinding
import app.ui.messages.Snackbars
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment

class GalleryDetailCallback(private val fragment: MoodGalleryDetailFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The value is not used; the cast only rejects a non-Int argument.
                p1 as Int
                fragment.viewModel.fetchBySlug(fragment.slug)
                fragment.photoCardsFragment?.setRefreshListener(FragmentRefreshListener(fragment, 1))
                fragment.pendingRefreshCount += 2
            }
            1 -> {
                Snackbars.makeFromData(
                        (fragment.binding as MoodGalleryDetailBinding).root, p1 as SnackbarMessage, -1).show()
            }
            else -> {
                val result = p1 as StateResult<*>
                if (result.state == StateResult.State.SUCCESS) {
                    val gallery = result.data as MoodGallery
                    (fragment.binding as MoodGalleryDetailBinding).title.text = gallery.title
                    (fragment.binding as MoodGalleryDetailBinding).description.text = gallery.description
                    (fragment.binding as MoodGalleryDetailBinding).toolbar.menu
                            .findItem(R.id.menu_like)
                            .setTitle(fragment.getString(if (gallery.liked) R.string.unlike else R.string.like))
                }
                // Reached for every result state, not only SUCCESS, so a failed load still reaches
                // hideRefreshWhenDone.
                fragment.hideRefreshWhenDone()
            }
        }
    }
}

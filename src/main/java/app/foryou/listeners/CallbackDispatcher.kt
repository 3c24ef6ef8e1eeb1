/*
 * Routes popup-menu clicks from feed cards to the card's listener, picking a branch by the integer
 * tag and then by the clicked item's id. Each branch casts the two captured values to a card view
 * and the model it shows, reads the view's listener at click time, and calls one listener method
 * with that model or its author. A recognized id reports the click handled even when the listener
 * or author is null, so nothing happens but the menu still counts it as consumed. Nothing is
 * stored besides the three constructor values.
 */
package app.foryou.listeners

import android.view.MenuItem
import app.feed.GalleryListener as GalleryCardHandler
import app.dispatch4.MenuClickListener
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.foryou.views.PhotographerCardView

// One callback object for many call sites; `tag` selects the behavior, `first` and `second` hold the captured values.
class CallbackDispatcher(val tag: Int, val first: Any?, val second: Any?) :
    MenuClickListener {

    /**
     * Returns true when the tag's branch claims the item id, and false for unknown tags and, in
     * tags 2 to 4, for ids those branches do not list.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // z is never reassigned, so every early `return z` returns false.
        var z = false
        when (tag) {
            2 -> {
                // In tag 2 the model comes first and the view second; a caller that swaps them
                // makes the `as` casts throw ClassCastException.
                val gallery = first as Gallery
                val cardView2 = second as GalleryCardView
                val itemId = item.itemId
                // The author-targeted actions read gallery.user and do nothing when it is null,
                // yet the branch still returns true.
                if (itemId == 2131952645) {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            handler.host.openUser(user)
                        }
                    }
                } else if (itemId == 2131951756) {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            handler.host.viewModel?.toggleBlock(user)
                        }
                    }
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131953062) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            (listener as GalleryCardHandler).setPinned(gallery, true)
                        }
                    } else {
                        // Only this last id reaches unpinning; every other id leaves with false
                        // before the listener is touched. For example, 2131953062 calls setPinned
                        // with true, 2131953080 with false, and any other id returns false.
                        if (itemId != 2131953080) {
                            return z
                        }
                        val listener = cardView2.listener
                        if (listener != null) {
                            (listener as GalleryCardHandler).setPinned(gallery, false)
                        }
                    }
                } else {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            // toggleFollow receives null as its first argument here, with the
                            // gallery's user as the second.
                            handler.host.toggleFollow(null, user)
                        }
                    }
                }
                return true
            }
            3 -> {
                // Tag 3 reverses the order: the view is first and the photo second.
                val photoCardView = first as PhotoCardView
                val photo = second as Photo
                val itemId = item.itemId
                if (itemId == 2131952095) {
                    photoCardView.listener?.onPhotoDelete(photo)
                } else if (itemId == 2131953157) {
                    photoCardView.listener?.onPhotoShare(photo)
                } else if (itemId == 2131953142) {
                    photoCardView.listener?.onPhotoSetAsCover(photo)
                } else if (itemId == 2131951916) {
                    photoCardView.listener?.onPhotoComment(photo)
                } else if (itemId == 2131951699) {
                    photoCardView.listener?.onPhotoAddToGallery(photo)
                } else if (itemId == 2131952645) {
                    photoCardView.listener?.onUserClick(photo.user)
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131951756) {
                        photoCardView.listener?.onUserFollow(photo.user)
                    } else if (itemId == 2131953099) {
                        photoCardView.listener?.onPhotoReport(photo)
                    } else if (itemId == 2131952013) {
                        photoCardView.listener?.onPhotoEdit(photo)
                    } else if (itemId == 2131953062) {
                        photoCardView.listener?.onPhotoRemoveConfirm(photo, true)
                    } else {
                        if (itemId != 2131953080) {
                            return z
                        }
                        photoCardView.listener?.onPhotoRemoveConfirm(photo, false)
                    }
                } else {
                    photoCardView.listener?.onPhotoAuthorClick(photo)
                }
                // Reached by every recognized id, including when the card's listener is null and
                // no call is made.
                return true
            }
            4 -> {
                // Story first, card view second; this branch calls cardListener rather than
                // listener.
                val pointStory = first as Story
                val quasaTixCardView = second as QuasaTixCardView
                val itemId = item.itemId
                if (itemId == 2131952645) {
                    val createdBy = pointStory.createdBy
                    if (createdBy != null) {
                        quasaTixCardView.cardListener?.onUserClick(createdBy)
                    }
                } else if (itemId == 2131953157) {
                    quasaTixCardView.cardListener?.onStoryShare(pointStory)
                } else if (itemId == 2131951756) {
                    val createdBy = pointStory.createdBy
                    if (createdBy != null) {
                        quasaTixCardView.cardListener?.onUserFollow(createdBy)
                    }
                } else if (itemId == 2131953062) {
                    // The two ids that pin and unpin in tags 2 and 3 map here to onStoryLike with
                    // true and false.
                    quasaTixCardView.cardListener?.onStoryLike(pointStory, true)
                } else {
                    if (itemId != 2131953080) {
                        return z
                    }
                    quasaTixCardView.cardListener?.onStoryLike(pointStory, false)
                }
                return true
            }
            5 -> {
                // View first, user second; the user is passed to the listener without a null
                // check.
                val photographerCardView = first as PhotographerCardView
                val user = second as User
                val itemId = item.itemId
                if (itemId == 2131952645) {
                    photographerCardView.listener?.onUserClick(user)
                } else if (itemId == 2131951756) {
                    photographerCardView.listener?.onUserFollow(user)
                }
                // Unlike the other branches, any item id returns true here, even one that matches
                // neither check.
                return true
            }
            // The release row's retry menu of an older release screen was here; the release screen
            // now handles its own row menu (import from device, cancel), so other tags do nothing.
            else -> return false
        }
    }
}

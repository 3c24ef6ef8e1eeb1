/*
 * Handles values delivered to a photo cards fragment, with caseIndex choosing how. Case 0 replaces
 * the card with the same photo id, case 1 gives every card of the updated user the new owner and
 * writes each card back to FeedStore, and case 2 shows a snackbar. Any other index removes the
 * blocked user's cards from both the adapter and the store. Each change to the adapter's items is
 * followed by a notify call at the same position.
 */
package app.explore2

import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.explore.indexpage.PhotoCardsFragment

class PhotoCardsObserver(val fragment: PhotoCardsFragment, val caseIndex: Int) : Function1<Any?, Unit> {
  override fun invoke(value: Any?) {
    when (caseIndex) {
      0 -> {
        // Replace the card showing the updated photo.
        val updatedPhoto = value as Photo
        val photoCards = fragment.photoCardsAdapter
        var photoIdx = 0
        for (item in photoCards.items) {
          val card = item as Photo
          if (updatedPhoto.id == card.id) {
            photoCards.items[photoIdx] = updatedPhoto
            photoCards.notifyItemChanged(photoIdx)
            // Stops at the first match, so at most one card is replaced per update.
            break
          }
          photoIdx++
        }
      }
      1 -> {
        // Refresh every card whose owner is the updated user.
        val updatedUser = value as User
        val photoCards = fragment.photoCardsAdapter
        var photoIdx = 0
        for (item in photoCards.items) {
          val card = item as Photo
          val owner = card.user
          if (owner != null && owner.id == updatedUser.id) {
            photoCards.items[photoIdx] = card.withUser(updatedUser)
            photoCards.notifyItemChanged(photoIdx)
            FeedStore.getInstance().updateItem(photoCards.items[photoIdx] as Identifiable, false)
          }
          photoIdx++
        }
      }
      2 -> {
        val message = value as SnackbarMessage
        val snackbarLayout = fragment.binding.snackbarLayout
        Snackbars.make(snackbarLayout, message, 0).show()
      }
      else -> {
        // Pair of blocked user id and whether the block took effect.
        val pair = value as Pair<*, *>
        // Nothing changes when the block did not take effect.
        if (pair.second as Boolean) {
          val photoCards = fragment.photoCardsAdapter
          // May be null when the view model has no feed loader.
          val baseUrl = fragment.viewModel.feedLoader?.resolvedUrl
          val blockedUserId = (pair.first as Number).toInt()
          val iterator = photoCards.items.iterator()
          while (iterator.hasNext()) {
            val card = iterator.next() as Photo
            val owner = card.user
            if (owner != null && owner.id == blockedUserId) {
              // The position is read before the iterator removes the card, because
              // notifyItemRemoved needs the slot it held. indexOf gives the first equal element.
              val index = photoCards.items.indexOf(card)
              FeedStore.getInstance().removeItems(baseUrl, listOf(card.withUser(owner.withBlocking(true))))
              // Removing through the iterator keeps the loop from failing with a
              // ConcurrentModificationException.
              iterator.remove()
              photoCards.notifyItemRemoved(index)
            }
          }
        }
      }
    }
  }
}

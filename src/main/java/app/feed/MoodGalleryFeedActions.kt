/*
 * Routes the callbacks of mood-gallery and photographer cards to the shared UserActionsDelegate,
 * its nullable dialog object, or an activity launch. User callbacks are forwarded to delegate
 * methods. Opening a gallery starts MoodGalleryDetailFragment through Dispatcher, with arguments
 * built from the gallery id and slug. The class keeps no state of its own, and every launch reads
 * delegate.fragment through requireActivity or requireContext, so these callbacks must only arrive
 * while that fragment is attached.
 */
package app.feed

import android.view.View
import app.diskcache.FeedStore
import app.diskcache.SlideShowPhotoViewItem
import app.feed.images.ShareLinks
import app.foryou.listeners.MoodCardListener
import app.foryou.listeners.PhotographerCardListener
import app.navigation.Dispatcher
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.User
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment
import utils.ResultUtils

class MoodGalleryFeedActions(val delegate: UserActionsDelegate) : MoodCardListener, PhotographerCardListener {
  override fun onUserClick(user: User) {
    delegate.openMessenger(user)
  }

  override fun onUserFollow(user: User) {
    // When delegate.dialog is null the call does nothing.
    delegate.dialog?.toggleBlock(user)
  }

  override fun onUserMenuClick(
    view: View,
    user: User,
  ) {
    delegate.openProfile(view, user)
  }

  override fun onMoodGalleryClick(
    view: View,
    moodGallery: MoodGallery,
  ) {
    // A gallery without a slug cannot be opened, so a null slug makes the click do nothing.
    moodGallery.slug?.let {
      Dispatcher.startActivityWithFlags(
        delegate.fragment.requireActivity(),
        MoodGalleryDetailFragment::class.java,
        ResultUtils.createArgs(moodGallery.id, it),
        null,
      )
    }
  }

  override fun onMoodGalleryAction(
    view: View,
    moodGallery: MoodGallery,
  ) {
    delegate.dialog?.showCardMenu(
      ForYouFeedTypeEnum.MOOD_GALLERY,
      moodGallery,
      view,
    )
  }

  override fun onUserCardClick(
    view: View,
    user: User,
  ) {
    delegate.toggleFollow(view, user)
  }

  override fun onMoodGalleryOpenExternal(moodGallery: MoodGallery) {
    // With no canonicalPath there is nothing to share, so no intent is built.
    moodGallery.canonicalPath?.let {
      val fragment = delegate.fragment
      val intent = ShareLinks.questShareIntent(fragment.requireContext(), it)
      fragment.startActivity(intent)
    }
  }

  override fun onMoodGalleryTapped(
    view: View,
    moodGallery: MoodGallery,
  ) {
    // The view item is recorded before the slug check, so a tap is recorded even when the slug is
    // null and no screen opens.
    FeedStore.getInstance().record(SlideShowPhotoViewItem(), false)
    moodGallery.slug?.let {
      Dispatcher.startActivityWithFlags(
        delegate.fragment.requireActivity(),
        MoodGalleryDetailFragment::class.java,
        ResultUtils.createArgs(moodGallery.getId(), it),
        null,
      )
    }
  }

  override fun onUserTapped(
    view: View,
    user: User,
  ) {
    delegate.openProfile(view, user)
  }
}

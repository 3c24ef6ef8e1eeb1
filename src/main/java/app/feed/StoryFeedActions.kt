/*
 * Handles story card callbacks: sharing, liking or unliking, showing the card menu, and opening
 * the story detail activity. A like or unlike sends a one-entry query map. The request is chosen
 * by the toggle flag, and a success hands the story id and toggle to the dialog object's
 * updateStoryDeleted. Opening a story sends its id and a view source as intent extras; the source
 * is remapped when the feed source is Explore.
 */
package app.feed

import android.content.Intent
import android.view.View
import app.core.InsetsHolder
import app.feed.images.ShareSheetHelper
import app.foryou.listeners.QuasaTixCardListener
import app.graphql.operations.ApiClient
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import java.util.TreeMap
import di.ServiceLocator
import analytics.FeedSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class StoryFeedActions(val delegate: UserActionsDelegate) : InsetsHolder, QuasaTixCardListener {
  override fun onUserClick(user: User) {
    delegate.openMessenger(user)
  }

  override fun onUserFollow(user: User) {
    delegate.dialog?.toggleBlock(user)
  }

  override fun onUserMenuClick(
    view: View,
    user: User,
  ) {
    delegate.openProfile(view, user)
  }

  override fun onStoryShare(story: Story) {
    // A story without a canonicalPath shows no sheet; the image URL is null when the story has no
    // photos.
    story.canonicalPath?.let { path ->
      val sheet =
        ShareSheetHelper.createShareSheet(
          null,
          "story",
          story.photosInStory?.firstOrNull()?.getImageUrlForSize(26),
          story.slug,
          null,
          path,
        )
      sheet.show(delegate.fragment.requireActivity().supportFragmentManager, null)
    }
  }

  override fun onStoryLike(
    story: Story,
    toggle: Boolean,
  ) {
    val vm = delegate.dialog ?: return
    val id = story.id

    // Query parameters are given as alternating keys and values.
    val keysAndValues = arrayOf<Any>("storyId", id)
    // With a single pair, the loop runs once at index 0 and gives the map storyId to the story's
    // id.
    val params = TreeMap<String, Any>(NaturalOrderComparator())
    for (index in keysAndValues.indices step 2) {
      val key = keysAndValues[index]
      if (key !is String) {
        throw IllegalArgumentException("QueryMap keys only support the String type")
      }
      params[key] = keysAndValues[index + 1]
    }

    // toggle true sends likeStory through ApiClient.instance(); false sends unlikeStory through
    // the client from ServiceLocator.
    val source =
      if (toggle) {
        ApiClient.instance().likeStory(params)
      } else {
        ServiceLocator.getApiClient().unlikeStory(params)
      }

    // The request runs on the Schedulers.io() scheduler and delivers on AndroidSchedulers.mainThread(); errors are swallowed,
    // so on failure the story state is left as it was.
    vm.disposables.add(
      source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        {
          vm.updateStoryDeleted(id, toggle)
        },
        {
        },
      ),
    )
  }

  override fun onStoryCardClick(
    view: View,
    story: Story,
  ) {
    // The card menu is opened with the STORY feed type, so the menu knows which kind of item it
    // holds.
    delegate.dialog?.showCardMenu(
      ForYouFeedTypeEnum.STORY,
      story,
      view,
    )
  }

  override fun onStoryOpen(story: Story) {
    // Stories opened from Explore are reported with their own source.
    val source =
      delegate.eventListener.let {
        // Any source other than Explore passes through unchanged.
        if (it == FeedSource.Explore) {
          FeedSource.ExploreStories
        } else {
          it
        }
      }

    val context = delegate.fragment.requireContext()
    // The intent names QuasaTixDetailActivity directly and is started from the fragment's context.
    val intent = Intent(context, QuasaTixDetailActivity::class.java)
    intent.putExtra(QuasaTixDetailActivity.KEY_STORY_ID, story.id)
    intent.putExtra(QuasaTixDetailActivity.KEY_VIEW_SOURCE, source)

    context.startActivity(intent)
  }

  override fun onIntentLaunch(intent: Intent) {
    // The given intent is started as it is, with no extras or flags added.
    delegate.fragment.requireContext().startActivity(intent)
  }
}

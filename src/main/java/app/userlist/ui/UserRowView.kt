/*
 * User row that wraps an inflated RelativeLayout layout inside this LinearLayout and fills it from
 * the assigned user in bindUser. showUsername switches the row between two modes. When true, the
 * follow toggle is hidden, the subtitle shows the username, and no FeedStore subscription is made
 * on attach. When false, the toggle shows the follow state, the subtitle shows the follower count,
 * and userObserver is registered under the user's cursor from attach until detach. user must be
 * assigned before attach or bindUser, since both read it at call time.
 */
package app.userlist.ui

import androidx.viewbinding.ViewBindings
import com.ixnoto.viewer.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import app.albumphotos.ClickActionListener
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.gallery.detail.PhotoUserBinder
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import databinding.GalleryHeaderBinding
import de.hdodenhof.circleimageview.CircleImageView

class UserRowView
@JvmOverloads
constructor(context: Context, var listener: UserRowListener? = null) :
    LinearLayout(context, null, 0) {
  var user: User? = null
  // The same instance is added on attach and removed on detach.
  val userObserver = PhotoUserBinder(16, this)
  val binding: GalleryHeaderBinding
  var showUsername = false
  // Records the user subscribed on attach, so detach removes under the same cursor even if user
  // has changed since.
  private var attachedUser: User? = null
  init {
    // Inflated without attaching, then added as the single child, so the binding's root is this
    // inflated view; that root must be a RelativeLayout for the cast below.
    val view = LayoutInflater.from(context).inflate(R.layout.list_item_user_row_view, this, false)
    addView(view)
    // Looks up a required child of the inflated row, failing with its resource name when missing.
    fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id))
    val followToggle = requireChild<ToggleButton>(R.id.follow_toggle)
    val avatarView = requireChild<CircleImageView>(R.id.avatar_view)
    val subtitleView = requireChild<TextView>(R.id.subtitle_view)
    val titleView = requireChild<TextView>(R.id.title_view)
    val unionBadgeView = requireChild<ImageView>(R.id.union_badge_view)
    binding =
        GalleryHeaderBinding(
            view as RelativeLayout,
            followToggle,
            avatarView,
            subtitleView,
            titleView,
            unionBadgeView,
            15)
    // The follow toggle's clicks go to a ClickActionListener built with 5 and this row.
    followToggle.setOnClickListener(ClickActionListener(5, this))
  }

  // With user null, nothing is changed, so the views keep whatever they last showed.
  fun bindUser() {
    val user = this.user
    if (user != null) {
      val isCurrentUser = User.isCurrentUser(user.id)
      // The toggle is shown (0, VISIBLE) only for someone other than the current user when
      // showUsername is false; otherwise it is made INVISIBLE (4) and keeps its space.
      if (!isCurrentUser && !showUsername) {
        (binding.followToggle as ToggleButton).visibility = 0
        (binding.followToggle as ToggleButton).isChecked = user.isFollowing
        (binding.followToggle as ToggleButton).isEnabled = true
      } else {
        (binding.followToggle as ToggleButton).visibility = 4
      }
      (binding.nameView as TextView).text = user.displayName
      if (showUsername) {
        (binding.subtitleView as TextView).text = user.username
      } else {
        (binding.subtitleView as TextView).text = user.formattedFollowersCount
      }
      DispatchHolder.getInstance().loadInto(user.avatarUrl, binding.avatarView as CircleImageView)
      (binding.avatarView as CircleImageView).transitionName = "avatar_" + user.id
      // The badge is VISIBLE (0) when crownFlag is set and GONE (8) otherwise, taking no space.
      var crownFlag = 8
      if (user.crownFlag) {
        crownFlag = 0
      }
      (binding.unionBadgeImageView as ImageView).visibility = crownFlag
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val user = this.user
    // In username mode nothing is registered and attachedUser stays null.
    if (user != null && !showUsername) {
      attachedUser = user
      val feedStore = FeedStore.getInstance()
      var item: Identifiable = user
      val itemCursor = ItemCursor(item)
      // Prefers the store's cached copy; if there is none, the bound user is stored so the
      // dispatch below has an item.
      val latestItem = (feedStore.itemStore as CacheStore).get(itemCursor) as Identifiable?
      item = latestItem ?: item
      if (latestItem == null) {
        feedStore.updateItem(item, false)
      }
      // The current item is pushed to this observer, with code 1, only when addListener returns
      // true.
      if (feedStore.addListener(userObserver, itemCursor)) {
        FeedStore.dispatchToListeners(
          listOf(userObserver), item, 1)
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Falls back to the current user when nothing was recorded on attach; for example, in username
    // mode removeListener is still called with that user's cursor.
    val boundUser = attachedUser ?: user
    attachedUser = null
    if (boundUser != null) {
      val feedStore = FeedStore.getInstance()
      val item = boundUser as Identifiable
      val itemCursor = ItemCursor(item)
      // Code 2 is dispatched only when removeListener returns true.
      if (feedStore.removeListener(userObserver, itemCursor)) {
        FeedStore.dispatchToListeners(
          listOf(userObserver), item, 2)
      }
    }
  }
}

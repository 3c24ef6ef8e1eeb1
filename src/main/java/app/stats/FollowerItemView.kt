/*
 * Shows one follower as a fixed-size card with an avatar, a name and a follow toggle, and keeps a
 * listener on the shared feed store while the card is on screen. The hosting list calls bind to
 * set the follower, and the three views hand their taps to FollowerClickListener with the matching
 * click type. Attaching to the window registers dataListener under the follower's cursor, and
 * detaching removes it. Because both window callbacks read the lateinit follower, bind has to run
 * before the view is attached.
 */
package app.stats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import views.ViewFinder as BindingUtils
import app.diskcache.CacheStore
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.diskcache.FeedStore
import app.recycler.ItemBindable
import app.gallery.detail.PhotoUserBinder
import app.util.DensityUtils as ViewUtils
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import com.ixnoto.components.views.LayoutViews
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Collections

class FollowerItemView(val listener: SessionStore?,
                       context: Context) : RelativeLayout(context), ItemBindable {

    val binding: LayoutViews
    lateinit var follower: User
    /**
     * The same instance is added on attach and removed on detach, so the store can match the two
     * calls.
     */
    val dataListener = PhotoUserBinder(9, this)

    init {
        LayoutInflater.from(getContext()).inflate(2131558851, this)
        // Each lookup throws NullPointerException with the resource name when the inflated layout
        // lacks the view, so a layout mismatch fails when the view is built rather than later at
        // bind.
        val avatar = BindingUtils.findChildViewById(this, 2131363580) as CircleImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363580))
        val followButton = BindingUtils.findChildViewById(this, 2131363581) as ToggleButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363581))
        val name = BindingUtils.findChildViewById(this, 2131363582) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363582))
        binding = LayoutViews(23, this, avatar, followButton, name)
        // The size is fixed at 105 by 190 dp, converted to pixels for the current screen density.
        layoutParams = RelativeLayout.LayoutParams(ViewUtils.dpToPx(105f), ViewUtils.dpToPx(190f))
        // The avatar and the name both lead to opening the profile, and the toggle leads to the
        // follow action.
        avatar.setOnClickListener(FollowerClickListener(this, FollowerClickListener.USER_CLICK))
        name.setOnClickListener(FollowerClickListener(this, FollowerClickListener.PROF_CLICK))
        followButton.setOnClickListener(FollowerClickListener(this, FollowerClickListener.FOLL_CLICK))
    }

    override fun bind(dataItem: Identifiable) {
        follower = dataItem as User
        // A banned or deleted user gets a fixed string and image with the follow toggle gone; the
        // click listener also ignores taps for such users.
        if (follower.isBannedOrDeleted) {
            (binding.f as TextView).text = resources.getString(2131952328)
            (binding.d as CircleImageView).setImageResource(2131231654)
            (binding.e as ToggleButton).visibility = View.GONE
        } else {
            // Setting the transition name per user gives each avatar a unique name for Android
            // shared-element transitions; for example, id 42 gives "avatar_42".
            DispatchHolder.getInstance().loadInto(follower.avatarUrl, binding.d as CircleImageView)
            (binding.d as CircleImageView).transitionName = "avatar_${follower.id}"
            (binding.f as TextView).text = follower.displayName
            (binding.e as ToggleButton).visibility = View.VISIBLE
            (binding.e as ToggleButton).isChecked = follower.following
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FeedStore.getInstance().apply {
            val item = follower ?: return
            val cursor =  ItemCursor(item)
            // A copy already held in the cache for this cursor is preferred; otherwise the bound
            // follower is put into the store and used.
            val listenerItem = (cache as CacheStore).getItemFromCache(cursor) as Identifiable? ?: item.also { putItem(it, false) }
            // Only when addListener reports a new registration is the item sent to this one
            // listener, with code 1, so it starts from the stored state.
            if (addListener(dataListener, cursor)) {
                FeedStore.dispatchToListeners(Collections.singletonList(dataListener), listenerItem, 1)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FeedStore.getInstance().apply {
            val item = follower ?: return
            val cursor =  ItemCursor(item)
            // This mirrors the registration in onAttachedToWindow, dispatching code 2 only when a
            // listener was actually removed, so a detached card stops following store updates.
            if (removeListener(dataListener, cursor)) {
                FeedStore.dispatchToListeners(Collections.singletonList(dataListener), item, 2)
            }
        }
    }
}

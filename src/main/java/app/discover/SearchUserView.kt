/*
 * Shows one user as a fixed-height card and keeps that user registered with FeedStore while the
 * card is on screen. The user must be set before the view is attached. onAttachedToWindow
 * registers userBinder under the user's cursor, and onDetachedFromWindow unregisters it. Each of
 * them pushes the user to the binder only when addListener or removeListener returns true.
 */
package app.discover

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.discover.UserCardBinding as GalleryHeaderBinding
import app.diskcache.FeedStore
import app.discover2.BellListener
import app.gallery.detail.PhotoUserBinder
import app.scroll.ActionListener
import app.util.DensityUtils
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import java.util.Collections

class SearchUserView @JvmOverloads constructor(context: Context) : RelativeLayout(context, null, 0) {

	var user: User? = null
	var userFollowListener: BellListener? = null
	var userCardClickListener: ActionListener? = null

	val binding: GalleryHeaderBinding = GalleryHeaderBinding.inflate(
			LayoutInflater.from(context), this
	)
	private val userBinder = PhotoUserBinder(8, this)

	init {
		layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(300.0f))
		binding.followToggleButton.setOnClickListener(UserCardClickListener(this, 0))
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		val dataStore = FeedStore.getInstance()
		// The property is copied to a local so that the smart cast holds even though the mutable
		// property could change.
		val user = user
		if (user != null) {
			val cursor = ItemCursor(user)
			var freshUser: User? = dataStore.getItem(cursor, User::class.java) as User?
			if (freshUser == null) {
				freshUser = user
				dataStore.updateItem(freshUser, false)
			}
			if (dataStore.addListener(userBinder, cursor)) {
				val singleton = Collections.singletonList(userBinder)
				FeedStore.dispatchToListeners(singleton, freshUser, 1)
			}
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		if (user != null) {
			val dataStore = FeedStore.getInstance()
			val user = user ?: return
			val cursor = ItemCursor(user)
			if (dataStore.removeListener(userBinder, cursor)) {
				val singleton = Collections.singletonList(userBinder)
				FeedStore.dispatchToListeners(singleton, user, 2)
			}
		}
	}

}

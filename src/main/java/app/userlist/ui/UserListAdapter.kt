/*
 * Adapter for a fixed list of users in which every content row is a UserRowView. Each row is built
 * with the follow listener and given full width with content-fitted height. All rows share view
 * type 0, so every holder can be bound to any user.
 */
package app.userlist.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.CallbackDispatcher
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder
import databinding.FragmentUserListBinding as CallableFutureHolder
import menu.ClickDispatcher
import com.ixnoto.core.models.User

/**
 * A [RecyclerView.Adapter] to display a list of users.
 *
 * Does not support pagination.
 */
class UserListAdapter(
  private val onItemClickListener: CallbackDispatcher,
  private val onUserFollowListener: CallableFutureHolder
) : LoadingFooterAdapter() {

  /**
   * Assigning or mutating this list does not notify the adapter; callers must do so themselves.
   */
  var users = mutableListOf<User>()

  override fun getContentCount(): Int {
    return users.size
  }

  override fun getContentViewType(contentPosition: Int): Int = 0

  override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, contentPosition: Int) {
    // The cast below holds because createContentViewHolder only ever creates UserRowView rows.
    // Setting user only stores it; UserRowView reads it in bindUser and on attach.
    val user = users[contentPosition]
    (holder.itemView as UserRowView).user = user
  }

  override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val userRowView = UserRowView(parent.context, onUserFollowListener)
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    userRowView.layoutParams = RecyclerView.LayoutParams(-1, -2)
    val holder = ProgressViewHolder(userRowView)
    userRowView.setOnClickListener(ClickDispatcher(onItemClickListener, holder, this, 8))
    return holder
  }
}

/*
 * Adapter for a paged list of users shown as ConstraintUserRowView rows, optionally followed by
 * one footer row that displays totalCount as a plural followers string. setItems appends a page
 * and notifies only the inserted range, while updateItems and clear replace everything. The footer
 * exists only while totalCount is positive and showFooter is true, and it always occupies the last
 * content position.
 */
package app.userlist.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerClickAction
import app.emptystate.EmptyStateListener as PaginatedAdapter
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder
import menu.ClickDispatcher
import com.ixnoto.core.models.User
import app.dispatch4.CallbackDispatcher as UserFollowHandler
import com.ixnoto.viewer.R
import app.rx.RxUtils

class PaginatedUserAdapter(
  private val totalCount: Int,
  private val onItemClickListener: BannerClickAction,
  private val onUserFollowListener: UserFollowHandler
) : LoadingFooterAdapter(), PaginatedAdapter {

  /**
   * Changing this does not notify the adapter, so the footer row appears or disappears only after
   * the caller refreshes it.
   */
  var showFooter: Boolean = false
  var users = arrayListOf<User>()

  override fun setItems(nextUsers: List<Any?>) {
    // New rows start at the old size, before any footer; for example, 5 users plus a page of 3
    // notifies an insertion of 3 items at position 5.
    val position = users.size
    users.addAll(nextUsers as List<User>)
    notifyItemRangeInserted(position, nextUsers.size)
  }

  override fun updateItems(data: List<Any?>) {
    // Copies into a fresh list, so later changes to the caller's list do not reach the adapter.
    users = ArrayList(data as List<User>)
    notifyDataSetChanged()
  }

  override fun getContentCount(): Int {
    // Example: 3 users, totalCount 10 and showFooter true give 4; with totalCount 0, the result is
    // 3.
    val isNotEmpty = totalCount > 0 && showFooter
    return if (isNotEmpty) users.size + 1 else users.size
  }

  override fun clear() {
    users.clear()
    notifyDataSetChanged()
  }

  override fun getContentViewType(contentPosition: Int): Int {
    // Same condition as getContentCount, so the footer is the final position (3 in the example
    // above).
    if (
        totalCount > 0 &&
        showFooter &&
        contentPosition == getContentCount() - 1) {
      return VIEW_TYPE_FOOTER
    }
    return 0
  }

  /**
   * For the footer, the cast yields null, so Kotlin skips the assignment without evaluating
   * users[contentPosition], which would be out of range at that index.
   */
  override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, contentPosition: Int) {
    (holder.itemView as? ConstraintUserRowView)?.user = users[contentPosition]
  }

  override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (viewType) {
      VIEW_TYPE_FOOTER -> {
        // The text is set once at creation from totalCount, which is fixed for this adapter.
        val view = FooterView(parent.context)
        (view.binding.target as TextView).text = view.context.resources.getQuantityString(
            R.plurals.common_followers_count,
            totalCount,
            RxUtils.formatCount(totalCount))
        return ProgressViewHolder(view)
      }
      else -> {
        val userRowView = ConstraintUserRowView(parent.context)
        userRowView.onUserFollowListener = onUserFollowListener
        val holder = ProgressViewHolder(userRowView)
        // Row clicks go to a ClickDispatcher holding the item click action, this holder, this
        // adapter and 9.
        userRowView.setOnClickListener(ClickDispatcher(onItemClickListener, holder, this, 9))
        return holder
      }
    }
  }

  companion object {
    private const val VIEW_TYPE_FOOTER = 1
  }
}

/*
 * Shows a list of users in a RecyclerView as SearchUserView cards, while LoadingFooterAdapter
 * handles the loading footer. Each UserListView method changes the list and then sends the
 * matching change notice.
 */
package app.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.discover2.BellListener
import app.emptystate.UserListView
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder
import app.scroll.ActionListener
import com.ixnoto.core.models.User

class UserListAdapter : LoadingFooterAdapter(), UserListView {

    var followListener: BellListener? = null
    var cardClickListener: ActionListener? = null
    /**
     * This must be set through setUsers before any other member reads it, or the access throws.
     */
    lateinit var users: ArrayList<User>

    override fun addUsers(newUsers: MutableList<User>) {
        val currentSize = users.size
        users.addAll(newUsers)
        // For example, with 10 users and 5 new ones, this notifies an insert at positions 10 to
        // 14.
        notifyItemRangeInserted(currentSize, newUsers.size)
    }

    override fun setUsers(newUsers: MutableList<User>) {
        users = ArrayList(newUsers.toList())
        notifyDataSetChanged()
    }

    override fun getContentCount(): Int {
        return users.size
    }

    override fun clear() {
        users.clear()
        notifyDataSetChanged()
    }

    override fun getContentViewType(position: Int): Int {
        return 0
    }

    /**
     * The listeners are copied when the view is created, so setting them later does not reach
     * cards that were already built.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ProgressViewHolder(SearchUserView(parent.context).apply {
            userCardClickListener = this@UserListAdapter.cardClickListener
            userFollowListener = this@UserListAdapter.followListener
        })
    }

    override fun bindContentViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        (holder.itemView as SearchUserView).user = user
    }

}

/*
 * Lists users for an adapter view and starts a user search on construction, sending the current
 * user's id and a null cursor. Results arrive on the main thread at a UsersResultCallback, which
 * gathers them and asks for further pages. On failure, the callback switches the adapter to a
 * single placeholder row. Filtering goes to a SearchFilter. Rows are UserRowView views, or one
 * padded TextView in placeholder mode.
 */
package app.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.util.DensityUtils
import app.graphql.operations.ApiClient
import app.userlist.ui.UserRowView
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import search.filter.SearchFilter

class UserListAdapter(context: Context) : ArrayAdapter<User>(context, R.layout.user_cell_view) {
    val disposables = CompositeDisposable()
    val uniqueUsers = HashSet<User>()
    var showPlaceholder = false
    var users: List<User> = ArrayList()

    init {
        loadUsers(null)
    }

    /**
     * Each subscription is kept in disposables. The callback calls this again with the next page's
     * cursor for as long as hasNextPage is true.
     */
    fun loadUsers(endCursor: String?) {
        val currentId = User.currentUser?.id
        val params = QueryMap("id", currentId, "endCursor", endCursor).toMap()
        disposables.add(ApiClient.getInstance().searchUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UsersResultCallback(this, 0)::invoke, UsersResultCallback(this, 1)::invoke))
    }

    /**
     * In placeholder mode the count is exactly one row, whatever users holds.
     */
    override fun getCount(): Int {
        return if (showPlaceholder) 1
        else users.size
    }

    override fun getItem(position: Int) = if (showPlaceholder) null else users[position]

    override fun getFilter(): Filter = SearchFilter(this, 1)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        if (showPlaceholder) {
            if (convertView is TextView) {
                return convertView
            }
            val textView = TextView(context)
            val padding = DensityUtils.dpToPx(16f)
            textView.setText(R.string.photo_comment_invite_search_placeholder_text)
            textView.setPadding(padding, padding, padding, padding)
            return textView
        }
        val user = users[position]
        // A recycled UserRowView is rebound to this position's user. Any other view is replaced by
        // a new row.
        return (convertView as? UserRowView ?: UserRowView(context)).apply { this.showUsername = true ; this.user = user ; bindUser() }
    }
}

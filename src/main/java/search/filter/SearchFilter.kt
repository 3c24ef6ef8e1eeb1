package search.filter

import android.database.Cursor
import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.Filter
import com.ixnoto.core.models.User
import app.comment.ui.UserListAdapter
import keywords.TagSuggestions
import app.dispatch4.CursorSuggestions
import java.util.Locale

// kind 0 filters cursor suggestions, 1 filters users, anything else filters tags
class SearchFilter private constructor(val kind: Int, target: Any?) : Filter() {
    var target: Any? = null

    /**
     * Public entry point; the adapter becomes target and must match the kind, because each branch
     * casts target to a different type.
     */
    constructor(adapter: ArrayAdapter<*>, kind: Int) : this(kind, adapter)
    override fun convertResultToString(obj: Any?): CharSequence {
        return when (kind) {
            0 -> (target as CursorSuggestions).convertToString(obj as Cursor?)
            1 -> {
                if (obj !is User) {
                    super.convertResultToString(obj)
                } else {
                    obj.username
                }
            }
            else -> {
                super.convertResultToString(obj)
            }
        }
    }

    public override fun performFiltering(charSequence: CharSequence?): FilterResults {
        return when(kind) {
            0 -> {
                val substring = if (charSequence == null) {
                    ""
                } else {
                    charSequence.toString()
                }
                val cursorSuggestions = target as CursorSuggestions
                // A visibility value of 0 is View.VISIBLE; the query is skipped unless both the
                // anchor and its window are showing.
                val cursor: Cursor? = if (cursorSuggestions.anchorView.visibility == 0 && cursorSuggestions.anchorView.windowVisibility == 0) {
                    try {
                        cursorSuggestions.querySuggestions(cursorSuggestions.source, substring)?.let {
                            // Reading count makes the cursor load its rows here on the filter
                            // thread rather than later on the UI thread.
                            it.count
                            it
                        }
                    } catch (e: RuntimeException) {
                        // A failed query yields no results instead of crashing the background
                        // filter.
                        null
                    }
                } else {
                    null
                }
                val filterResults = FilterResults()
                if (cursor != null) {
                    filterResults.count = cursor.count
                    filterResults.values = cursor
                } else {
                    filterResults.count = 0
                    filterResults.values = null
                }
                filterResults
            }
            1 -> {
                val results = FilterResults()
                if (charSequence != null) {
                    val userListAdapter = target as UserListAdapter
                    if (userListAdapter.remoteMode) {
                        // In remote mode no local list is built; count 1 with null values marks a
                        // query that does not end in a space.
                        if (TextUtils.lastIndexOf(charSequence, ' ') != charSequence.length - 1) {
                            results.count = 1
                        }
                    } else {
                        // An empty query copies the whole list, so later changes to allUsers do
                        // not reach the published results.
                        if (charSequence == "") {
                            results.values = ArrayList(userListAdapter.allUsers)
                            results.count = userListAdapter.allUsers.size
                        } else {
                            // Match is a case-insensitive substring on display name or username,
                            // e.g. "ann" matches "JoAnne".
                            val searchVal = charSequence.toString().lowercase(Locale.getDefault())
                            val matches = ArrayList<User>()
                            for (user in userListAdapter.allUsers) {
                                if (user.displayName.lowercase(Locale.getDefault()).contains(searchVal) || user.username.lowercase(Locale.getDefault()).contains(searchVal)) {
                                    matches.add(user)
                                }
                            }
                            results.values = matches
                            results.count = matches.size
                        }
                    }
                }
                results
            }
            else -> {
                val tagPrefix = charSequence?.toString()
                val tagSuggestions = target as TagSuggestions
                tagSuggestions.query = tagPrefix
                val results = FilterResults()
                val tagSearchVal = charSequence?.toString() ?: ""
                val suggestions = if (tagSearchVal.isEmpty()) {
                    ArrayList<String>()
                } else {
                    val matches = ArrayList<String>()
                    for (tag in tagSuggestions.tags) {
                        // Tags are assumed stored in lower case; the prefix is lowered to compare
                        // and then written back in the user's casing, e.g. "Sun" on "sunset" gives
                        // "Sunset".
                        if (tag.startsWith(tagSearchVal.lowercase(Locale.getDefault()))) {
                            matches.add(tag.replaceFirst(tagSearchVal.lowercase(Locale.getDefault()), tagSearchVal))
                        }
                    }
                    matches
                }
                results.values = suggestions
                results.count = suggestions.size
                results
            }
        }
    }

    public override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        when(kind) {
            0 -> {
                val cursorSuggestions = target as CursorSuggestions
                val cursor = (cursorSuggestions as CursorHolder).cursor
                val values = filterResults!!.values
                // Swapping in the cursor that is already shown would close it, so a same cursor or
                // null results are ignored.
                if (values != null && values !== cursor) {
                    cursorSuggestions.changeCursor(values as Cursor?)
                }
            }
            1 -> {
                val users = filterResults?.values as? List<User>
                // Null results, from a null query or remote mode, become an empty list, so the
                // adapter never holds null.
                val userList: List<User> = if (users == null) {
                    ArrayList()
                } else {
                    users
                }
                val userListAdapter = target as UserListAdapter
                userListAdapter.filteredUsers = userList
                // An empty result invalidates the list instead of only refreshing it, so the
                // dropdown can hide.
                if ((filterResults?.count ?: 0) > 0) {
                    userListAdapter.notifyDataSetChanged()
                } else {
                    userListAdapter.notifyDataSetInvalidated()
                }
            }
            else -> {
                val strings = filterResults?.values as? MutableList<String>
                val tagList: MutableList<String> = if (strings == null) {
                    ArrayList()
                } else {
                    strings
                }
                val tagSuggestions = target as TagSuggestions
                tagSuggestions.results = tagList
                if (filterResults != null && filterResults.count > 0) {
                    tagSuggestions.notifyDataSetChanged()
                } else {
                    tagSuggestions.notifyDataSetInvalidated()
                }
            }
        }
    }

    init {
        this.target = target
    }
/**
 * No-argument form makes a kind 0 filter with no target; filtering with it fails on the
 * CursorSuggestions cast.
 */
constructor() : this(0, null)
}

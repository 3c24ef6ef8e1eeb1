/*
 * Filters autocomplete suggestions for a target adapter, choosing its behaviour by kind: users for
 * kind 1 and keyword tags otherwise. performFiltering builds a FilterResults from the target's
 * data. publishResults then casts the values back, stores them on the target and notifies it, so
 * target must have the type kind expects before filter() runs. Under Android's Filter contract,
 * filtering runs off the main thread and publishing runs on it.
 */
package search.filter

import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.Filter
import com.ixnoto.core.models.User
import app.comment.ui.UserListAdapter
import keywords.TagSuggestions
import java.util.Locale

// kind 1 filters users, anything else filters tags
class SearchFilter private constructor(val kind: Int, target: Any?) : Filter() {
    /**
     * The init block sets this from the constructor argument. Kind 1 casts it to UserListAdapter
     * and other kinds cast it to TagSuggestions, so the no-argument constructor leaves it null
     * until it is assigned.
     */
    var target: Any? = null

    constructor(adapter: ArrayAdapter<*>, kind: Int) : this(kind, adapter)
    /**
     * Gives the text that a picked result turns into: a User becomes its username, and anything
     * else uses Filter's default.
     */
    override fun convertResultToString(obj: Any?): CharSequence {
        return when (kind) {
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

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        return when(kind) {
            1 -> {
                val results = FilterResults()
                if (charSequence != null) {
                    val userListAdapter = target as UserListAdapter
                    // While the placeholder shows, only a count is reported and values stay null,
                    // so publishing stores an empty user list. The count is 1 unless the last
                    // space is the final character: "ab c" has its last space at 2 against a final
                    // index of 3, giving 1, while "ab " (2 vs 2) and "" (-1 vs -1) give 0.
                    if (userListAdapter.showPlaceholder) {
                        if (TextUtils.lastIndexOf(charSequence, ' ') != charSequence.length - 1) {
                            results.count = 1
                        }
                    } else {
                        if (charSequence == "") {
                            results.values = ArrayList(userListAdapter.uniqueUsers)
                            results.count = userListAdapter.uniqueUsers.size
                        } else {
                            // A non-empty query keeps users whose display name or username
                            // contains it, with all three lowercased in the default locale.
                            val searchVal = charSequence.toString().lowercase(Locale.getDefault())
                            val matches = ArrayList<User>()
                            for (user in userListAdapter.uniqueUsers) {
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
                // The raw query, including null, is stored on the target before any matching.
                tagSuggestions.prefix = tagPrefix
                val results = FilterResults()
                val tagSearchVal = charSequence?.toString() ?: ""
                val suggestions = if (tagSearchVal.isEmpty()) {
                    ArrayList<String>()
                } else {
                    val matches = ArrayList<String>()
                    for (tag in tagSuggestions.allKeywords) {
                        // Only the query is lowercased, so a tag matches only if its own leading
                        // characters already equal the lowercased query. The matched part is then
                        // replaced with the query as typed: query "Kot" turns tag "kotlin" into
                        // "Kotlin".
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

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        when(kind) {
            1 -> {
                // Missing or non-list values fall back to an empty list, so the adapter never
                // receives null.
                val users = filterResults?.values as? List<User>
                val userList: List<User> = if (users == null) {
                    ArrayList()
                } else {
                    users
                }
                val userListAdapter = target as UserListAdapter
                userListAdapter.users = userList
                // A positive count refreshes the list and zero invalidates it, which includes
                // placeholder queries that end in a space.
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
                tagSuggestions.filteredKeywords = tagList
                // Null results or zero matching tags invalidate the suggestions instead of
                // refreshing them.
                if (filterResults != null && filterResults.count > 0) {
                    tagSuggestions.notifyDataSetChanged()
                } else {
                    tagSuggestions.notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * This runs after the property initializer, so it replaces target's null default with the
     * constructor argument.
     */
    init {
        this.target = target
    }
constructor() : this(0, null)
}

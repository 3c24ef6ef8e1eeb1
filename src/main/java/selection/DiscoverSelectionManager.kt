/*
 * A singleton over a SharedPreferences file whose name comes from UserSessionStore. Reads return
 * what was last written for that user, and writes go through apply, so they are saved in the
 * background.
 */
package selection

import android.content.Context
import android.content.SharedPreferences
import app.core.AppGlobals
import app.core.UserSessionStore

/**
 * The discover filters that the user chose (DiscoverFilterFragment): the names of the selected
 * categories and whether undiscovered photographers are shown (1) or not (0), kept in the
 * signed-in user's preferences.
 */
class DiscoverSelectionManager private constructor() {

    /**
     * A getter, not a stored field: the file is looked up again on every access, so after a user
     * change, reads and writes reach the new user's file.
     */
    val preferences: SharedPreferences
        get() = AppGlobals.getContext().getSharedPreferences(UserSessionStore.currentUserPrefsName, Context.MODE_PRIVATE)

    /**
     * Copies the stored set, which SharedPreferences does not allow callers to change; when no set
     * is saved, the result is empty.
     */
    val selectedCategories: Set<String>
        get() = preferences.getStringSet(SELECTED_CATEGORIES, null)?.toSet() ?: emptySet()

    fun updateSelectedCategories(categories: List<String>) {
        // Duplicate names collapse into one entry.
        preferences.edit().putStringSet(SELECTED_CATEGORIES, categories.toSet()).apply()
    }

    fun updateUndiscoveredFilter(showUndiscovered: Boolean) {
        preferences.edit().putInt(UNDISCOVERED_FILTER, if (showUndiscovered) 1 else 0).apply()
    }

    companion object {
        private const val SELECTED_CATEGORIES = "selectedCategories"
        private const val UNDISCOVERED_FILTER = "undiscoveredFilter"
        private val instance = DiscoverSelectionManager()

        @JvmStatic
        fun getInstance(): DiscoverSelectionManager = instance
    }
}

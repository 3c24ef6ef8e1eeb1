/*
 * Registers a recent-suggestions provider that stores query text only. The AUTHORITY and MODE set
 * here have to match the values that SearchRecentSuggestions writers pass in.
 */
package com.ixnoto.viewer.search

import android.content.SearchRecentSuggestionsProvider

/**
 * The recent search queries (authority "com.ixnoto.PxSuggestionProvider", queries only): SearchActivity
 * saves each query through SearchRecentSuggestions, and logging out clears them.
 */
class PxSuggestionProvider : SearchRecentSuggestionsProvider() {
    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    companion object {
        const val AUTHORITY = "com.ixnoto.PxSuggestionProvider"
        const val MODE = DATABASE_MODE_QUERIES
    }
}

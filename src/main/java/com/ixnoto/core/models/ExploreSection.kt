/*
 * ExploreSection pairs a numeric code with a display name and uses the code as its Identifiable
 * id. Two sections with the same code therefore share an id even when their names differ.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class ExploreSection(val code: Int, val name: String) : Identifiable {
    override fun getId(): Int {
        return code
    }

    /**
     * The codes run from 0 to 12 without gaps, and each becomes the id of a section built with it.
     */
    companion object {
        const val CODE_POPULAR_PHOTOS = 0
        const val CODE_EDITORS_CHOICE = 1
        const val CODE_ACTIVE_QUESTS = 2
        const val CODE_FEATURED_GALLERIES = 3
        const val CODE_FRESH_PHOTOS = 4
        const val CODE_FEATURED_PHOTO_STORIES = 5
        const val CODE_MOOD_GALLERIES = 6
        const val CODE_FEATURED_PHOTOGRAPHERS = 7
        const val CODE_FEATURED_BLOGS = 8
        const val CODE_TOP_CATEGORIES = 9
        const val CODE_CAMPAIGN_BANNER = 10
        const val CODE_UPCOMING = 11
        const val CODE_QUEST_WINNING_PHOTOS = 12
    }
}

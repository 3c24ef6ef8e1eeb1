package com.ixnoto.sdk.models

import app.diskcache.Identifiable

/**
 * Groups a list of users under a type string. id defaults to -1 and is exposed through getId for
 * Identifiable.
 */
data class DiscoverPeopleItem(
    internal val id: Int = DEFAULT_ID,
    var objects: List<User> = listOf(),
    val type: String
) : Identifiable {

    override fun getId(): Int {
        return id
    }

    companion object {
        private const val DEFAULT_ID = -1
        /**
         * These are the known values for type.
         */
        const val OBJECT_TYPE_FEATURED_PHOTOGRAPHERS = "featured_photographers"
        const val OBJECT_TYPE_AMBASSADORS = "ambassador"
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ObjectType
}

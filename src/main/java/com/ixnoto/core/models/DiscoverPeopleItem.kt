/*
 * Groups a list of users under a type string. getId satisfies Identifiable from the internal id,
 * which defaults to -1, and ObjectType names the two accepted type constants for lint checks.
 */
package com.ixnoto.core.models

import androidx.annotation.StringDef
import app.diskcache.Identifiable

data class DiscoverPeopleItem(
    internal val id: Int = -1,
    var objects: List<User> = listOf(),
    val type: String
) : Identifiable {

    override fun getId(): Int {
        return id
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(OBJECT_TYPE_AMBASSADORS, OBJECT_TYPE_FEATURED_PHOTOGRAPHERS)
    annotation class ObjectType

    companion object {
        const val OBJECT_TYPE_AMBASSADORS = "ambassador"
        const val OBJECT_TYPE_FEATURED_PHOTOGRAPHERS = "featured_photographers"
    }
}

/*
 * Describes the MediaDirectUpload GraphQL object type for Apollo, with no key fields or
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MediaDirectUpload {
    companion object {
        val type: ObjectType = ObjectType(
            "MediaDirectUpload",
            listOf(),
            listOf(),
        )
    }
}

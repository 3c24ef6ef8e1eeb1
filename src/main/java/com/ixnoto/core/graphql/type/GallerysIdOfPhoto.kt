/*
 * Supplies the Apollo descriptor for the GallerysIdOfPhoto object type, with no key fields or
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class GallerysIdOfPhoto {
    companion object {
        val type: ObjectType = ObjectType("GallerysIdOfPhoto",
                emptyList(),
                emptyList(),)
    }
}

/*
 * Holds the Apollo ObjectType descriptor named LicensingPhotoResizeImage, listing Node as its only
 * implemented interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LicensingPhotoResizeImage {
    companion object {
        val type = ObjectType(
            "LicensingPhotoResizeImage",
            listOf(),
            listOf(Node.type))
    }
}

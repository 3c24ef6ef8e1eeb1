package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only the parameter `galleryLegacyId` is required.
 */
data class PublishGalleryInput(
    val clientMutationId: Optional<*> = Absent,
    val galleryLegacyId: kotlin.String
)

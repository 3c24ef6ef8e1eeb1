package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Only the parameter `galleryLegacyId` is required.
 */
data class PublishGalleryInput(
    val clientMutationId: Optional<String?> = Absent,
    val galleryLegacyId: kotlin.String
)

package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/** 画廊创建入参。 */
data class CreateGalleryInput(
    val clientMutationId: Optional<String?> = Absent,
    val name: String,
    val privacy: GalleryPrivacy,
    val publicSlug: Optional<String?> = Absent,
    val description: Optional<String?> = Absent,
)

package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/** 画廊创建入参。 */
data class CreateGalleryInput(
    val clientMutationId: Optional<String?> = Absent,
    val name: String,
    val privacy: GalleryPrivacy,
    val publicSlug: Optional<String?> = Absent,
    val description: Optional<String?> = Absent,
)

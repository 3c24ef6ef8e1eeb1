/*
 * Holds the gallery fields of a fragment response, where only id is required and every other field
 * may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.GalleryPrivacy

/**
 * The nested photos, cover, creator and selectedBy hold their own fragment data types.
 */
data class GalleryBasic(
    val id: String,
    val name: String?,
    val galleryNotSafeForWork: Boolean?,
    val galleryPrivacy: GalleryPrivacy?,
    val publishedAt: String?,
    val privateToken: String?,
    val description: String?,
    val publicSlug: String?,
    val isLikedByMe: Boolean?,
    val photos: Photos3?,
    val cover: Cover?,
    val creator: Creator3?,
    val editorsChoiceFlag: Boolean?,
    val selectedBy: SelectedBy3?
) : ResponseData

/** The names that the gallery fragment holders (GalleryBasicFragment, GalleryFragment) use. */
typealias GQLGalleryBasic = GalleryBasic
typealias GQLGallery = Gallery2

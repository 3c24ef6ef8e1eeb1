/*
 * Holds one grid row of the quality screen: either a tier title with no photo, or a photo under
 * its tier.
 */
package app.upload.quality

import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.viewer.upload.PhotoUploadInfo2

data class PhotoItemAndTitle(
    val isTitle: Boolean,
    val photoCategory: QualityTierType,
    val photoUploadInfo: PhotoUploadInfo2?,
) {
    constructor(photoCategory: QualityTierType) : this(true, photoCategory = photoCategory, photoUploadInfo = null)

}

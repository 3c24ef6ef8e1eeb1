/*
 * Models a content resource that can be built from a partial payload. It exposes its id and image
 * map through the overridden getters, and turns its raw type name into a localized label.
 */
package com.ixnoto.sdk.models

import android.content.res.Resources
import com.ixnoto.type.ResourceState
import com.ixnoto.viewer.R
import app.diskcache.Identifiable
import java.util.Date

/**
 * Only id is required; every other field has a default, so partial server payloads still
 * construct. Implements Identifiable alongside BaseImage.
 */
data class Resource(
    internal val id: Int,
    val typeName: String? = null,
    val title: String? = null,
    val description: String? = null,
    val startTime: Date? = null,
    val timeZone: String? = null,
    val link: String? = null,
    val customResourceSlug: String? = null,
    val customResourceType: String? = null,
    val state: ResourceState? = ResourceState.`$UNKNOWN`,
    val price: Double = 0.0,
    val currency: String? = null,
    val location: Location? = null,
    val creator: User? = null,
    val images: Map<Int, ImageData>? = null,
    val disabled: Boolean? = false
) : BaseImage(), Identifiable {

    /**
     * getResourceTypeName matches these five strings exactly, including case, against typeName;
     * any other value gets an empty label.
     */
    companion object {
        const val VIDEO_RESOURCE_TYPE_NAME = "VideoResource"
        const val ARTICLE_RESOURCE_TYPE_NAME = "ArticleResource"
        const val OTHER_RESOURCE_TYPE_NAME = "OtherResource"
        const val WORKSHOP_RESOURCE_TYPE_NAME = "WorkshopResource"
        const val LIVE_STREAM_RESOURCE_TYPE_NAME = "LivestreamResource"

        /**
         * JvmStatic lets Java callers write Resource.builder() instead of going through Companion;
         * the returned builder is empty and still needs an id before build().
         */
        @JvmStatic
        fun builder() = ResourceBuilder()
    }

    /**
     * The id property is internal, so this public override is how code outside the module reads
     * it.
     */
    override fun getId(): Int {
        return id
    }

    /**
     * Passes the nullable images map to BaseImage unchanged, so a Resource built without images
     * returns null here.
     */
    override fun getImagesMap(): Map<Int, ImageData>? {
        return images
    }

    /**
     * The label comes from Android string resources, so it follows the current configuration's
     * locale. A null or unrecognized typeName returns an empty string rather than throwing.
     */
    fun getResourceTypeName(res: Resources): String {
        return when (typeName) {
            VIDEO_RESOURCE_TYPE_NAME -> res.getString(R.string.video)
            ARTICLE_RESOURCE_TYPE_NAME -> res.getString(R.string.article)
            WORKSHOP_RESOURCE_TYPE_NAME -> res.getString(R.string.workshop)
            // For OtherResource a non-null customResourceType wins, so customResourceType
            // "Podcast" shows as "Podcast"; only a null falls back to the generic other label.
            OTHER_RESOURCE_TYPE_NAME -> customResourceType ?: res.getString(R.string.other)
            LIVE_STREAM_RESOURCE_TYPE_NAME -> res.getString(R.string.webinar_live_stream)
            else -> ""
        }
    }

}

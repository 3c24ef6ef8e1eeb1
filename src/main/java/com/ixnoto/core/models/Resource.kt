/*
 * Holds one resource record as an immutable value and moves it through Android Parcel.
 * writeToParcel emits the fields in a fixed order and the nested Creator reads them back in that
 * same order, so adding, removing or reordering a field means changing both together. Nullable
 * strings rely on Parcel's own null handling. The nullable enum, the nested objects, the image map
 * and the disabled flag are each preceded by a 0/1 presence int. ResourceBuilder, reached through
 * builder(), offers stepwise construction, and getResourceTypeName turns the raw typeName into a
 * display label.
 */
package com.ixnoto.core.models

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.ResourceState
import com.ixnoto.viewer.R
import java.util.Date

/**
 * Only id has no default. Every other field defaults, notably state to ResourceState.UNKNOWN__ and
 * disabled to false, though both may still be passed as null.
 */
data class Resource(      
        // required fields
        internal val id: Int,
        val typeName: String? = null,
        val title: String? = null,
        val description: String? = null,
        val startTime: Date? = null,
        val timeZone: String? = null,
        val link: String? = null,
        val customResourceSlug: String? = null,
        val customResourceType: String? = null,
        val state: ResourceState? = ResourceState.UNKNOWN__,
        val price: Double = 0.0,
        val currency: String? = null,
        val location: Location? = null,
        val creator: User? = null,
        val images: Map<Int, ImageData>? = null,
        val disabled: Boolean? = false,

) : BaseImage(), Identifiable, Parcelable{
        /**
         * Hands the images map to BaseImage unchanged; it is null when no images were supplied.
         */
        override fun getImagesMap(): Map<Int, ImageData>? {
                return images
        }

        override fun getId() = id

        /**
         * Compares typeName against the companion's constants and returns the matching localized
         * string. For OtherResource a present customResourceType wins, e.g. typeName
         * "OtherResource" with customResourceType "Podcast" yields "Podcast". A null or
         * unrecognised typeName returns an empty string rather than throwing.
         */
        fun getResourceTypeName(res: Resources) : String {
                return when (typeName) {
                        WORKSHOP_RESOURCE_TYPE_NAME -> res.getString(R.string.workshop)
                        ARTICLE_RESOURCE_TYPE_NAME -> res.getString(R.string.article)
                        OTHER_RESOURCE_TYPE_NAME -> customResourceType ?: res.getString(R.string.other)
                        VIDEO_RESOURCE_TYPE_NAME -> res.getString(R.string.video)
                        LIVE_STREAM_RESOURCE_TYPE_NAME -> res.getString(R.string.webinar_live_stream)
                        else -> ""
                }
        }

        companion object {
                @JvmField
                val WORKSHOP_RESOURCE_TYPE_NAME = "WorkshopResource"
                @JvmField
                val ARTICLE_RESOURCE_TYPE_NAME = "ArticleResource"
                @JvmField
                val OTHER_RESOURCE_TYPE_NAME = "OtherResource"
                @JvmField
                val VIDEO_RESOURCE_TYPE_NAME = "VideoResource"
                @JvmField
                val LIVE_STREAM_RESOURCE_TYPE_NAME = "LivestreamResource"

                @JvmField
                val CREATOR: Parcelable.Creator<Resource> = Creator()

                @JvmStatic
                fun builder(): ResourceBuilder {
                        return ResourceBuilder()
                }
        }

        class Creator : Parcelable.Creator<Resource> {
                override fun createFromParcel(parcel: Parcel): Resource {
                        val id= parcel.readInt()
                        val typeName= parcel.readString()
                        val title= parcel.readString()
                        val description= parcel.readString()
                        // Pairs with writeSerializable in writeToParcel; a null startTime comes
                        // back as null.
                        val startTime = parcel.readSerializable() as Date?
                        val timeZone= parcel.readString()
                        val link= parcel.readString()
                        val customResourceSlug = parcel.readString()
                        val customResourceType = parcel.readString()
                        // A 0 flag means state was null. Otherwise the enum name follows, and
                        // valueOf throws IllegalArgumentException if that name is not a
                        // ResourceState constant.
                        val state= if (parcel.readInt() == 0)  null else ResourceState.valueOf(parcel.readString()!!)
                        val price= parcel.readDouble()
                        val currency= parcel.readString()
                        val location= if (parcel.readInt() == 0)  null else Location.CREATOR.createFromParcel(parcel)
                        val creator= if (parcel.readInt() == 0)  null else User.CREATOR.createFromParcel(parcel)
                        // Layout is flag, entry count, then that many pairs of int key and
                        // ImageData; LinkedHashMap keeps the written order.
                        val images= if (parcel.readInt() == 0)  null else {
                                val size = parcel.readInt()
                                val imagesMap = LinkedHashMap<Int, ImageData>(size)
                                var i = 0
                                while (i != size) {
                                        imagesMap[parcel.readInt()] = ImageData.CREATOR.createFromParcel(parcel)
                                        i++
                                }
                                imagesMap
                        }

                        // Presence flag, then 1 for true or 0 for false, so null stays distinct
                        // from false.
                        val disabled= if (parcel.readInt() == 0)  null else parcel.readInt() !=0

                        return Resource(id, typeName, title, description, startTime, timeZone, link, customResourceSlug,customResourceType, state, price, currency, location, creator, images, disabled)
                }

                override fun newArray(size: Int): Array<Resource?> {
                        return arrayOfNulls(size)
                }
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(id)
                out.writeString(typeName)
                out.writeString(title)
                out.writeString(description)
                out.writeSerializable(startTime)
                out.writeString(timeZone)
                out.writeString(link)
                out.writeString(customResourceSlug)
                out.writeString(customResourceType)

                // Strings need no flag because writeString encodes null. The enum, though, is
                // written by name after a presence flag so createFromParcel can tell null apart.
                if (state == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeString(state.name)
                }

                out.writeDouble(price)
                out.writeString(currency)

                if (location == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        location.writeToParcel(out, flags)
                }

                if (creator == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        creator.writeToParcel(out, flags)
                }

                if (images == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(images.size)
                        // Entries go out in the map's own iteration order and are read back into a
                        // LinkedHashMap in that order.
                        for ((key, value) in images) {
                                out.writeInt(key)
                                value.writeToParcel(out, flags)
                        }
                }

                if (disabled == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (disabled) 1 else 0)
                }
        }
}

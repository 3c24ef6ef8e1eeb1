/*
 * Describes a discover photo entry with titles, subtitles and an optional photo, and makes it
 * identifiable and parcelable. The parcel holds four strings, then a 0/1 flag, then the photo's
 * own parcel data only when the flag is 1. The creator reads these back in the same order. The
 * companion also resolves string resources, either in the app context's current locale or in
 * English.
 */
package com.ixnoto.core.models.discover

import app.core.BaseApplication
import app.diskcache.Identifiable

import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable

import com.ixnoto.core.models.Photo

import java.util.Locale

data class DiscoverPhotoItem(
    val title: String? = "",
    val titleForReference: String? = "",
    val subtitle: String? = "",
    val subtitleForReference: String? = "",
    val photo: Photo?
) : Identifiable, Parcelable {

    /**
     * The id is the photo id passed through toInt(), so photo id 42 gives 42, while every item
     * without a photo gets the same id, -1.
     */
    override fun getId(): Any = photo?.let { it.id.toInt() } ?: -1

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(titleForReference)
        writeString(subtitle)
        writeString(subtitleForReference)
        // The flag tells the reader whether photo data follows, since a null photo writes nothing
        // else.
        if (photo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            photo.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverPhotoItem> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                DiscoverPhotoItem(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else Photo.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<DiscoverPhotoItem?> = arrayOfNulls(size)
        }

        /**
         * Get a builder for creating this class
         *
         * @return DiscoverPhotoItemBuilder
         */
        @JvmStatic
        fun builder(): DiscoverPhotoItemBuilder = DiscoverPhotoItemBuilder()

        @JvmStatic
        fun resString(resource: Int): String {
            // Resolves against the app context's current configuration, so the text follows its
            // active locale.
            return BaseApplication
                .getAppContext()
                .resources.getString(resource)
        }

        @JvmStatic
        fun enResString(resource: Int): String {
            val configuration = Configuration(BaseApplication.getAppContext().resources.configuration).apply {
                // Changes a copy's locale; the shared app context's configuration and assets are left
                // alone, only a separate context's Resources are built from this configuration.
                locale = Locale("en")
            }
            val res = BaseApplication.getAppContext().createConfigurationContext(configuration).resources
            return res.getString(resource)
        }
    }
}

/*
 * Carries licensing feedback for one photo as an optional feedback code, title, message, model and
 * property release lists, and a view type. writeToParcel flattens these into a Parcel in a fixed
 * order, and createFromParcel reads them back in that same order. Enums travel as their names, the
 * nullable code sits behind a 0/1 presence flag, and each release is handed to LicensingRelease's
 * own parcel methods.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode

data class LicensingPhotoFeedback (
        var photoId: Int,
        val code: LicensingPhotoFeedbackCode? = null,
        val title: String? = "",
        val message: String? = "",
        var modelReleases: MutableList<LicensingRelease> = mutableListOf(),
        var propertyReleases: MutableList<LicensingRelease> = mutableListOf(),
        var viewType: FeedBackViewType = FeedBackViewType.NORMAL
): Parcelable, Identifiable {
    override fun describeContents(): Int = 0

    @get:JvmName("id")
    val id: Int
        get() = 0

    override fun getId(): Int = id

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(photoId)
            // The 0/1 marker tells the reader whether a name string follows. A null code writes
            // only 0, so the next value read is the title.
            if (code == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by name. If a LicensingPhotoFeedbackCode constant is renamed,
                // valueOf throws when it reads a parcel holding the old name.
                writeString(code.name)
            }
            writeString(title)
            writeString(message)
            writeInt(modelReleases.size)
            modelReleases.forEach {
                // Each release writes itself inline into the same parcel. The matching read only
                // lines up if it consumes exactly those values.
                it.writeToParcel(dest, flags)
            }
            writeInt(propertyReleases.size)
            propertyReleases.forEach {
                it.writeToParcel(dest, flags)
            }
            writeString(viewType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<LicensingPhotoFeedback> {
        override fun createFromParcel(parcel: Parcel): LicensingPhotoFeedback {
            val photoId = parcel.readInt()
            val code = if (parcel.readInt() == 0) {
                null
            } else {
                LicensingPhotoFeedbackCode.valueOf(parcel.readString()!!)
            }
            val title = parcel.readString()
            val message = parcel.readString()
            // Each release list is written as its size followed by the items
            val modelReleases = mutableListOf<LicensingRelease>().apply {
                repeat(parcel.readInt()) {
                    // parcelableCreator gets LicensingRelease's Parcelable creator, which reads
                    // one release from the parcel's current position.
                    add(parcelableCreator<LicensingRelease>().createFromParcel(parcel))
                }
            }
            val propertyReleases = mutableListOf<LicensingRelease>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<LicensingRelease>().createFromParcel(parcel))
                }
            }
            val viewType = FeedBackViewType.valueOf(parcel.readString()!!)
            return LicensingPhotoFeedback(photoId, code, title, message, modelReleases, propertyReleases, viewType)
        }

        override fun newArray(size: Int): Array<LicensingPhotoFeedback?> {
            return arrayOfNulls(size)
        }
    }
}

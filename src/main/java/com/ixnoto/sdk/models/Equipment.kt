/*
 * Holds one equipment record as an immutable data class that can be passed between Android
 * components as a Parcelable and looked up by its integer id through getId. The constructor is
 * internal, so outside code creates instances through builder(). CREATOR rebuilds instances from a
 * Parcel written by writeToParcel. The companion also lists the camera type strings.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable

import app.diskcache.Identifiable as BaseModel

data class Equipment
internal constructor(
    internal val id: Int = -1,
    val name: String? = null,
    val friendlyName: String? = null,
    val features: String? = null,
    val slug: String? = null,
    val isVerified: Boolean = false,
    val cameraType: String? = null,
) : BaseModel, Parcelable {

    // Returns the stored id boxed as Int?. It is -1 when no id was given and is never null here.
    override fun getId(): Int? = id

    // True only when cameraType holds a non-whitespace character: null, "" and " " give false,
    // while "dslr" gives true.
    fun isCamera() = cameraType.isNullOrBlank().not()

    // The field order here must match the reads in CREATOR: an int, four strings, the flag, then
    // cameraType. The Boolean goes out as 1 or 0 and is read back as != 0, so any other order
    // would shift every later field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(friendlyName)
            writeString(features)
            writeString(slug)
            writeInt(if (isVerified) 1 else 0)
            writeString(cameraType)
        }
    }

    override fun describeContents() = 0

    companion object {
        const val CAMERA_TYPE_DSLR = "dslr"
        const val CAMERA_TYPE_MIRRORLESS = "mirrorless"
        const val CAMERA_TYPE_COMPACT = "compact"
        const val CAMERA_TYPE_SMARTPHONE = "smartphone"
        const val CAMERA_TYPE_ACTION_CAMERA = "action_camera"
        const val CAMERA_TYPE_DRONE = "drone"
        const val CAMERA_TYPE_FILM = "film"
        const val CAMERA_TYPE_MEDIUM_FORMAT = "medium_format"
        const val CAMERA_TYPE_FILM_SCANNER = "film_scanner"

        @Retention(AnnotationRetention.SOURCE)
        annotation class CameraType

        @JvmField
        val CREATOR: Parcelable.Creator<Equipment> = object : Parcelable.Creator<Equipment> {
            override fun createFromParcel(source: Parcel): Equipment {
                return Equipment(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Equipment?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun builder(): EquipmentBuilder {
            return EquipmentBuilder()
        }
    }
}

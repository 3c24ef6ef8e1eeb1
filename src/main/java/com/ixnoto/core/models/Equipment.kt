/*
 * Equipment describes a piece of gear, with an optional camera type taken from a fixed set of
 * string constants. Android components pass it between them as a Parcelable. writeToParcel writes
 * the seven fields in declared order, and the nested Creator reads them back in that same order,
 * so both lists must change together. It exposes its id through Identifiable. Instances come from
 * the constructor defaults or from EquipmentBuilder.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef
import app.diskcache.Identifiable

/**
 * When no id is given it defaults to -1, and every text field defaults to null.
 */
data class Equipment(
    internal val id: Int = -1,
    val name: String? = null,
    val friendlyName: String? = null,
    val features: String? = null,
    val slug: String? = null,
    @get:JvmName("isVerified")
    val isVerified: Boolean = false,
    @Equipment.Companion.CameraType
    val cameraType: String? = null,
) : Parcelable, Identifiable {
    override fun getId() = id

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(friendlyName)
            writeString(features)
            writeString(slug)
            // The flag is stored as an int, 1 for true and 0 for false. The Creator reads any
            // nonzero value back as true.
            writeInt(if (isVerified) 1 else 0)
            writeString(cameraType)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<Equipment> = Creator()

        @JvmStatic
        fun builder(): EquipmentBuilder {
            return EquipmentBuilder()
        }

        const val CAMERA_TYPE_ACTION_CAMERA = "action_camera"

        const val CAMERA_TYPE_COMPACT = "compact"

        const val CAMERA_TYPE_DRONE = "drone"

        const val CAMERA_TYPE_DSLR = "dslr"

        const val CAMERA_TYPE_FILM = "film"

        const val CAMERA_TYPE_FILM_SCANNER = "film_scanner"

        const val CAMERA_TYPE_MEDIUM_FORMAT = "medium_format"

        const val CAMERA_TYPE_MIRRORLESS = "mirrorless"

        const val CAMERA_TYPE_SMARTPHONE = "smartphone"

        /**
         * This limits which strings may be passed where CameraType is annotated, but only at lint
         * time. SOURCE retention means nothing is checked at runtime, so any string can still
         * reach cameraType.
         */
        @StringDef(
            CAMERA_TYPE_ACTION_CAMERA, CAMERA_TYPE_COMPACT, CAMERA_TYPE_DRONE, CAMERA_TYPE_DSLR,
            CAMERA_TYPE_FILM, CAMERA_TYPE_FILM_SCANNER, CAMERA_TYPE_MEDIUM_FORMAT,
            CAMERA_TYPE_MIRRORLESS, CAMERA_TYPE_SMARTPHONE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class CameraType
    }

    /**
     * This is true when cameraType holds any non-whitespace text: "dslr" gives true, while null,
     * "" or "  " give false. The value is not checked against the constants.
     */
    val isCamera: Boolean
        get() = !cameraType.isNullOrBlank()

    class Creator() : Parcelable.Creator<Equipment> {
        override fun createFromParcel(parcel: Parcel): Equipment {
            with(parcel) {
                // The arguments are positional and must match the write order: id, name,
                // friendlyName, features, slug, verified flag, cameraType.
                return Equipment(
                    readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString()
                )
            }
        }

        // The slots start as null, and the caller fills the array.
        override fun newArray(size: Int): Array<Equipment?> = arrayOfNulls(size)
    }
}

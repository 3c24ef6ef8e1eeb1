/*
 * Records one viewed object for view logging, with an identity string for DataItem and a parcel
 * form. The secondary constructors turn string labels and numeric category ids into enums. getId
 * builds the identity from some of the fields. writeToParcel and CREATOR must write and read the
 * fields in the same order.
 */
package com.ixnoto.core.viewlogger.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.StatsTrackingViewType
import app.diskcache.Identifiable as DataItem

data class PhotoViewRecord(
    var objectId: Int? = 0,
    var objectType: StatsTrackingViewType = StatsTrackingViewType.PHOTO,
    var source: String? = null,
    var photoCategory: PhotoCategory = PhotoCategory.UNKNOWN__
) : DataItem, Parcelable {

    /** ViewsLogger's records: the viewed item's type by its label ("photo", "profile"), the photo's category by its id. */
    constructor(objectId: Int, type: String) : this(objectId, StatsTrackingViewType.safeValueOf(type.uppercase()))

    /**
     * Also takes the view source and a numeric category id, which is mapped to a PhotoCategory;
     * the type label is upper-cased first, so "photo" is looked up as PHOTO.
     */
    constructor(objectId: Int, type: String, source: String?, categoryId: Int) :
        this(objectId, StatsTrackingViewType.safeValueOf(type.uppercase()), source, app.feed.images.PhotoCategoryMapper.categoryFromId(categoryId))

    /**
     * Joins the class name, objectId, objectType and source, e.g. PhotoViewRecord:42;PHOTO;null
     * when source is null. photoCategory is left out, so records that differ only in category
     * share an id.
     */
    override fun getId(): Any {
        return CLASS_NAME + ":" + objectId + ";" + objectType + ";" + source
    }

    @SuppressLint("DefaultLocale")
    override fun toString(): String = "Object ID: %d; Type: %s; Source: %s;".format(
        objectId,
        objectType,
        source
    )

    companion object {
        private const val CLASS_NAME = "PhotoViewRecord"

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoViewRecord> = object : Parcelable.Creator<PhotoViewRecord> {
            override fun createFromParcel(parcel: Parcel): PhotoViewRecord {
                // Reads in writeToParcel's order: a presence flag, the id only when the flag is
                // nonzero, then the type name, source and category name.
                return PhotoViewRecord(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    StatsTrackingViewType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    PhotoCategory.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<PhotoViewRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 1 or 0 flag comes before the value so that a null objectId survives the round trip,
        // since Parcel has no nullable int.
        out.writeInt(if (objectId == null) 0 else 1)
        objectId?.let { out.writeInt(it) }
        // Enums are written by name and read back with valueOf, so a name must still match a
        // constant when the parcel is read.
        out.writeString(objectType.name)
        out.writeString(source)
        out.writeString(photoCategory.name)
    }
}

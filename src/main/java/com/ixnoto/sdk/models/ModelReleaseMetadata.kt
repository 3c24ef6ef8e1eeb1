/*
 * Carries a model release's optional numeric id, invitation link, name parts and feedback strings,
 * exposes the id through Identifiable, and travels through a Parcel. The write side and the read
 * side mirror each other field by field, so a field added to one must be added to the other at the
 * same position.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable

data class ModelReleaseMetadata(internal val id: Int? = null, val invitationLink: String? = "", val firstName: String? = "", val lastName: String? = "",
                                var feedbacks: List<String> = emptyList()) : Parcelable, Identifiable {
    override fun getId(): Int? = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A presence flag precedes the optional id
        writeInt(if (null != id) 1 else 0)
        // Example: id 7 writes 1 then 7, while a null id writes only 0, and the reader skips its
        // second readInt when it reads 0.
        if (null != id) writeInt(id)
        writeString(invitationLink)
        writeString(firstName)
        writeString(lastName)
        writeStringList(feedbacks)
    }

    class Creator : Parcelable.Creator<ModelReleaseMetadata> {
        /**
         * Kotlin evaluates these arguments left to right, which matches the order writeToParcel
         * wrote them in.
         */
        override fun createFromParcel(source: Parcel): ModelReleaseMetadata = ModelReleaseMetadata(
                source.readInt().takeIf { 0 != it }?.let { source.readInt() },
                source.readString(),
                source.readString(),
                source.readString(),
                source.createStringArrayList()
        )

        override fun newArray(size: Int): Array<ModelReleaseMetadata?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelReleaseMetadata> = Creator()
    }
}

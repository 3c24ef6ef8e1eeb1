/*
 * Models a status page's active-maintenance response: a page summary plus a list of scheduled
 * maintenances, each carrying its own incident updates, with a check for whether any maintenance
 * is under way. Every class implements Parcelable by hand, so it can be written into and read back
 * from an Android Parcel. Writing goes top-down, with the outer writeToParcel calling each nested
 * object's writeToParcel inline, and reading mirrors that through each class's Parcel constructor
 * and CREATOR. Field order in each writer and its matching constructor must stay identical,
 * because the Parcel holds no field names.
 */
package com.ixnoto.network.models.statuspage

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class StatusPageActiveMaintenanceResult(
    val page: Page = Page(),
    val scheduledMaintenances: List<ScheduledMaintenance> = emptyList()
) : Parcelable {
    /**
     * Returns true as soon as one maintenance has a status equal to in_progress, compared exactly
     * and case-sensitively; an empty list gives false.
     */
    fun isSiteInMaintenance(): Boolean {
        return this.scheduledMaintenances.any { it.status == "in_progress" }
    }
    /**
     * The four nullable dates have no defaults, so every construction must pass them, even as
     * null.
     */
    data class ScheduledMaintenance(
        val createdAt: Date = Date(),
        val id: String = "",
        val impact: String = "",
        val incidentUpdates: List<IncidentUpdate> = emptyList(),
        val monitoringAt: Date?,
        val name: String = "",
        val pageId: String = "",
        val resolvedAt: Date?,
        val scheduledFor: Date?,
        val scheduledUntil: Date?,
        val shortlink: String = "",
        val status: String = "",
        val updatedAt: String = ""
    ) : Parcelable {
        data class IncidentUpdate(
            val body: String = "",
            val createdAt: String = "",
            val displayAt: String = "",
            val id: String = "",
            val incidentId: String = "",
            val status: String = "",
            val updatedAt: String = ""
        ) : Parcelable {
            /**
             * Reads the seven strings in the order writeToParcel writes them; since no field can
             * hold null, a parcel written by this class never yields null here for the !! to
             * reject.
             */
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                    writeString(body)
                    writeString(createdAt)
                    writeString(displayAt)
                    writeString(id)
                    writeString(incidentId)
                    writeString(status)
                    writeString(updatedAt)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<IncidentUpdate> =
                    object : Parcelable.Creator<IncidentUpdate> {
                        override fun createFromParcel(source: Parcel): IncidentUpdate =
                            IncidentUpdate(source)

                        override fun newArray(size: Int): Array<IncidentUpdate?> = arrayOfNulls(size)
                    }
            }
        }

        /**
         * Reads fields in declaration order, as writeToParcel writes them. Nullable dates go
         * through readSerializable, which returns the null that writeSerializable(null) stored.
         * Incident updates come as a count and then that many records, e.g. an int 2 followed by
         * two runs of seven strings.
         */
        constructor(source: Parcel) : this(
            source.readSerializable() as Date,
            source.readString()!!,
            source.readString()!!,
            List(source.readInt()) { IncidentUpdate.CREATOR.createFromParcel(source) },
            source.readSerializable() as Date?,
            source.readString()!!,
            source.readString()!!,
            source.readSerializable() as Date?,
            source.readSerializable() as Date?,
            source.readSerializable() as Date?,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeSerializable(createdAt)
                writeString(id)
                writeString(impact)
                // The count must precede the entries so the Parcel constructor's List(readInt())
                // knows how many updates to read back.
                writeInt(incidentUpdates.size)
                incidentUpdates.forEach { it.writeToParcel(this, 0) }
                writeSerializable(monitoringAt)
                writeString(name)
                writeString(pageId)
                writeSerializable(resolvedAt)
                writeSerializable(scheduledFor)
                writeSerializable(scheduledUntil)
                writeString(shortlink)
                writeString(status)
                writeString(updatedAt)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScheduledMaintenance> =
                object : Parcelable.Creator<ScheduledMaintenance> {
                    override fun createFromParcel(source: Parcel): ScheduledMaintenance =
                        ScheduledMaintenance(source)

                    override fun newArray(size: Int): Array<ScheduledMaintenance?> = arrayOfNulls(size)
                }
        }
    }

    data class Page(
        val id: String = "",
        val name: String = "",
        val updatedAt: String = "",
        val url: String = ""
    ) : Parcelable {
        /**
         * Reads id, name, updatedAt and url in the order writeToParcel writes them.
         */
        constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(id)
                writeString(name)
                writeString(updatedAt)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
                override fun createFromParcel(source: Parcel): Page = Page(source)
                override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the page first, then a count and that many maintenances, matching writeToParcel below.
     */
    constructor(source: Parcel) : this(
        Page.CREATOR.createFromParcel(source),
        List(source.readInt()) { ScheduledMaintenance.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Nested objects are written inline rather than with writeParcelable, so no class name
            // is stored; the reader must call the matching CREATOR directly, as the Parcel
            // constructor does.
            page.writeToParcel(this, 0)
            writeInt(scheduledMaintenances.size)
            scheduledMaintenances.forEach { it.writeToParcel(this, 0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusPageActiveMaintenanceResult> =
            object : Parcelable.Creator<StatusPageActiveMaintenanceResult> {
                override fun createFromParcel(source: Parcel): StatusPageActiveMaintenanceResult =
                    StatusPageActiveMaintenanceResult(source)

                override fun newArray(size: Int): Array<StatusPageActiveMaintenanceResult?> = arrayOfNulls(size)
            }
    }
}

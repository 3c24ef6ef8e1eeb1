/*
 * Carries a status-page result (one page plus its scheduled maintenances, each holding incident
 * updates) so it can be passed between Android components as a Parcelable. Each class writes its
 * fields to a Parcel in a fixed order and reads them back in the same order through a secondary
 * constructor, which its CREATOR calls. Lists are flattened as an element count followed by each
 * element's own fields. The outer result writes the page first and then the maintenances, so
 * reading must follow that order exactly.
 */
package com.ixnoto.core.models.statuspage

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class StatusPageActiveMaintenanceResult(
        val page: Page = Page(),
        val scheduledMaintenances: List<ScheduledMaintenance> = listOf()
) : Parcelable {

    /**
     * True as soon as one maintenance has status exactly "in_progress" (case-sensitive); an empty
     * list gives false, so a default-constructed result reports no maintenance.
     */
    fun isSiteInMaintenance(): Boolean {
        return scheduledMaintenances.any { it.status == "in_progress" }
    }

    data class Page(
            val id: String = "",
            val name: String = "",
            val updatedAt: String = "",
            val url: String = ""
    ) : Parcelable {
        /**
         * Reads the four strings in the same order writeToParcel writes them; the !! throws if a
         * null string is read, so a parcel from another writer must never hold nulls here.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(updatedAt)
            parcel.writeString(url)
        }

        /**
         * Zero tells the Parcelable contract that no file descriptors or other special objects are
         * written; the other classes return zero for the same reason.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this CREATOR by name when unparceling a Page; the outer result's parcel
         * constructor also calls it directly.
         */
        companion object CREATOR : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
                return Page(parcel)
            }

            override fun newArray(size: Int): Array<Page?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The four nullable dates have no defaults, so every caller must pass them explicitly, even
     * when the value is null.
     */
    data class ScheduledMaintenance(
            val createdAt: Date = Date(),
            val id: String = "",
            val impact: String = "",
            val incidentUpdates: List<IncidentUpdate> = listOf(),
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
        /**
         * Field order here must mirror writeToParcel one-for-one; swapping two reads would
         * silently put one string into another field, or fail a Date cast.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<IncidentUpdate>().apply {
                    // Reads the count that writeToParcel puts before the list, then that many
                    // updates; with a count of 2, two blocks of seven strings are consumed before
                    // monitoringAt is read.
                    repeat(parcel.readInt()) {
                        add(IncidentUpdate.createFromParcel(parcel))
                    }
                },
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(createdAt)
            parcel.writeString(id)
            parcel.writeString(impact)
            // The size goes first so that the reader knows how many IncidentUpdate blocks to
            // consume, because the elements themselves carry no end marker.
            parcel.writeInt(incidentUpdates.size)
            incidentUpdates.forEach {
                it.writeToParcel(parcel, flags)
            }
            // writeSerializable accepts null, so an unset date comes back as null through the "as
            // Date?" cast in the constructor.
            parcel.writeSerializable(monitoringAt)
            parcel.writeString(name)
            parcel.writeString(pageId)
            parcel.writeSerializable(resolvedAt)
            parcel.writeSerializable(scheduledFor)
            parcel.writeSerializable(scheduledUntil)
            parcel.writeString(shortlink)
            parcel.writeString(status)
            parcel.writeString(updatedAt)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ScheduledMaintenance> {
            override fun createFromParcel(parcel: Parcel): ScheduledMaintenance {
                return ScheduledMaintenance(parcel)
            }

            override fun newArray(size: Int): Array<ScheduledMaintenance?> {
                return arrayOfNulls(size)
            }
        }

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
             * Seven strings read in declaration order, matching writeToParcel below; any null read
             * throws at the !!.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(body)
                parcel.writeString(createdAt)
                parcel.writeString(displayAt)
                parcel.writeString(id)
                parcel.writeString(incidentId)
                parcel.writeString(status)
                parcel.writeString(updatedAt)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<IncidentUpdate> {
                override fun createFromParcel(parcel: Parcel): IncidentUpdate {
                    return IncidentUpdate(parcel)
                }

                override fun newArray(size: Int): Array<IncidentUpdate?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The page is read first and with no count, because writeToParcel always writes exactly one
     * page before the list.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            Page.createFromParcel(parcel),
            arrayListOf<ScheduledMaintenance>().apply {
                // Rebuilds the list from the count written by writeToParcel; a count of zero
                // yields an empty list.
                repeat(parcel.readInt()) {
                    add(ScheduledMaintenance.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The page is written inline without a class name, so the reader must call
        // Page.createFromParcel directly and not readParcelable.
        page.writeToParcel(parcel, flags)
        parcel.writeInt(scheduledMaintenances.size)
        scheduledMaintenances.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusPageActiveMaintenanceResult> {
        override fun createFromParcel(parcel: Parcel): StatusPageActiveMaintenanceResult {
            return StatusPageActiveMaintenanceResult(parcel)
        }

        override fun newArray(size: Int): Array<StatusPageActiveMaintenanceResult?> {
            return arrayOfNulls(size)
        }
    }

}

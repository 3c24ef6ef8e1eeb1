/*
 * Rebuilds many unrelated Parcelable types from a Parcel through one creator object, whose kind is
 * fixed at construction and picks both the reading branch in createFromParcel and the element type
 * in newArray. Some branches hand the parcel straight to a constructor. Others read primitives in
 * a fixed sequence that must match the order the writer used. Kinds 10 to 18 instead walk a
 * bounded object: readObjectHeader yields an end position, each field starts with an int header
 * whose low 16 bits name the field, and checkEnd receives that end once the loop stops.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import androidx.fragment.app.Z_2
import androidx.versionedparcelable.ParcelImpl
import app.holders.ParcelableHolderA
import app.holders.ParcelableHolderB
import app.holders.ParcelableHolderC
import app.holders.ParcelableHolderD
import app.holders.ParcelableHolderE
import app.holders.ParcelableSettings
import app.holders.ParcelableSource
import app.intents.IndexedIntent
import app.intents.NamedList
import app.intents.StatusHolder
import app.owners.ParcelableOwner
import app.records.CompositeRecord
import app.records.GeofenceRecord
import app.records.ParcelFieldLists
import app.records.ParcelFieldTypes
import app.state.ParcelableInt
import app.tasks.PropertyRecord
import app.ui.animation.ParcelableCarrier
import app.util.ParcelHelper
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import parcel.ConnectionStatus
import parcel.ItemParcelable

/**
 * Shared Parcelable creator; [kind] selects which type is read from the parcel.
 */
class MultiTypeParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Dispatches once on kind, and every branch returns directly. Each read advances the parcel's
     * data position, so the parcel must already sit at the start of this object's data when this
     * is called.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                // Kind 0 reads base, then ratio, then an int flag. Only a flag of exactly 1 is
                // followed by a nested Parcelable, so 0 or any other value leaves extra null.
                val runnable = FragmentRunnable()
                runnable.ratio = 0.0f
                runnable.extra = null
                runnable.base = 0.0f
                runnable.base = parcel.readFloat()
                runnable.ratio = parcel.readFloat()
                if (parcel.readInt() == 1) {
                    // The nested value is loaded with the class loader of FragmentRunnable.
                    runnable.extra = parcel.readParcelable<Parcelable>(FragmentRunnable::class.java.classLoader)
                }
                return runnable
            }
            1 -> {
                // Kinds 1 to 6, 8 and 9 give the whole parcel to the target's constructor, which
                // reads its own fields in its own order.
                return ParcelableCarrier(parcel)
            }
            2 -> {
                return ParcelImpl(parcel)
            }
            3 -> {
                return ParcelableSource(parcel)
            }
            4 -> {
                return ParcelableHolderC(parcel)
            }
            5 -> {
                return ParcelableHolderD(parcel)
            }
            6 -> {
                return ParcelableHolderE(parcel)
            }
            7 -> {
                // Kind 7 reads three ints and then four strings, in that order. The last three
                // constructor arguments do not come from the parcel and are always null, null and
                // false.
                val first = parcel.readInt()
                val second = parcel.readInt()
                val third = parcel.readInt()
                val text1 = parcel.readString()
                val text2 = parcel.readString()
                val text3 = parcel.readString()
                val text4 = parcel.readString()
                return ParcelableSettings(first, second, third, text1, text2, text3, text4, null, null, false)
            }
            8 -> {
                return ParcelableHolderA(parcel)
            }
            9 -> {
                return ParcelableHolderB(parcel)
            }
            10 -> {
                // readObjectHeader returns the data position where this object ends. The loop
                // below keeps reading field headers while the position is before it.
                val end = ParcelHelper.readObjectHeader(parcel)
                var expiration = 0L
                var latitude = 0.0
                var longitude = 0.0
                var radius = 0.0f
                var loiteringDelay = -1
                var transitions = 0
                var type: Short = 0
                var responsiveness = 0
                var id: String? = null
                // Fields may arrive in any order. A repeated id overwrites the earlier value, so
                // the last one wins, and ids that never appear keep the defaults set above, such
                // as a loiteringDelay of -1.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // the field id is held in the low 16 bits of the header
                    when (header and 0xFFFF) {
                        // For example, a header of 0x00080004 masks to 4 and is read as latitude.
                        // The full header, upper bits included, is passed on to each ParcelHelper
                        // call.
                        1 -> id = ParcelHelper.readString(parcel, header)
                        2 -> expiration = ParcelHelper.readLong(parcel, header)
                        3 -> {
                            // Field 3 is checked against a size of 4 before its int is narrowed
                            // with toShort, which keeps only the low 16 bits: 65537 becomes 1 and
                            // 40000 becomes -25536.
                            ParcelHelper.ensureSize(parcel, header, 4)
                            type = parcel.readInt().toShort()
                        }
                        4 -> latitude = ParcelHelper.readDouble(parcel, header)
                        5 -> longitude = ParcelHelper.readDouble(parcel, header)
                        6 -> radius = ParcelHelper.readFloat(parcel, header)
                        7 -> transitions = ParcelHelper.readInt(parcel, header)
                        8 -> responsiveness = ParcelHelper.readInt(parcel, header)
                        9 -> loiteringDelay = ParcelHelper.readInt(parcel, header)
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                // checkEnd is given the same end offset that bounded the loop.
                ParcelHelper.checkEnd(parcel, end)
                // Arguments follow the constructor's order, not the field ids: transitions (id 7)
                // comes second and type (id 3) third.
                return GeofenceRecord(id, transitions, type, latitude, longitude, radius, expiration, responsiveness, loiteringDelay)
            }
            11 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                val defaultKey = ParcelFieldTypes.defaultKey
                // entries starts from a shared default list and is replaced only when field 8 is
                // present.
                var entries = ParcelFieldLists.defaultList
                var first = 0
                var second = 0
                var third = 0
                var text1: String? = null
                var text2: String? = null
                var text3: String? = null
                var parent: CompositeRecord? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> first = ParcelHelper.readInt(parcel, header)
                        2 -> second = ParcelHelper.readInt(parcel, header)
                        3 -> text1 = ParcelHelper.readString(parcel, header)
                        4 -> text2 = ParcelHelper.readString(parcel, header)
                        5 -> third = ParcelHelper.readInt(parcel, header)
                        6 -> text3 = ParcelHelper.readString(parcel, header)
                        // Field 7 nests another CompositeRecord read through
                        // CompositeRecord.CREATOR, so a record can carry a parent chain as deep as
                        // the parcel holds.
                        7 -> parent = ParcelHelper.readParcelable(parcel, header, CompositeRecord.CREATOR) as CompositeRecord?
                        8 -> entries = ParcelHelper.readTypedList(parcel, header, ItemParcelable.CREATOR)
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                // third, read from id 5, is passed after the three strings to match the
                // constructor's parameter order.
                return CompositeRecord(first, second, text1, text2, text3, third, entries, parent)
            }
            12 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                var geofences: List<*>? = null
                var initialTrigger = 0
                var tag: String? = ""
                var attributionTag: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        // Field 1 is a typed list of GeofenceRecord, the same type kind 10 builds.
                        // geofences stays null if the field is absent.
                        1 -> geofences = ParcelHelper.readTypedList(parcel, header, GeofenceRecord.CREATOR)
                        2 -> initialTrigger = ParcelHelper.readInt(parcel, header)
                        3 -> tag = ParcelHelper.readString(parcel, header)
                        4 -> attributionTag = ParcelHelper.readString(parcel, header)
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                return GeofencingRequest(geofences, initialTrigger, tag, attributionTag)
            }
            13 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                // workSource starts as a new empty WorkSource and impersonation as null. Field 16
                // replaces the former with whatever readParcelable yields, which may be null.
                var workSource: WorkSource? = WorkSource()
                var maxDelay = 0L
                var priority = 102
                var maxUpdates = Integer.MAX_VALUE
                var minDistance = 0.0f
                var interval = 3600000L
                var waitForAccurate = false
                var granularity = 0
                var throttle = 0
                var bypass = false
                var moduleId: String? = null
                var impersonation: CompositeRecord? = null
                var minInterval = 600000L
                var expiration = Long.MAX_VALUE
                var duration = Long.MAX_VALUE
                var maxAge = -1L
                // Any id not present keeps the default set above, for example priority 102 and
                // maxUpdates at Integer.MAX_VALUE.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> priority = ParcelHelper.readInt(parcel, header)
                        2 -> interval = ParcelHelper.readLong(parcel, header)
                        3 -> minInterval = ParcelHelper.readLong(parcel, header)
                        5 -> expiration = ParcelHelper.readLong(parcel, header)
                        6 -> maxUpdates = ParcelHelper.readInt(parcel, header)
                        7 -> minDistance = ParcelHelper.readFloat(parcel, header)
                        8 -> maxDelay = ParcelHelper.readLong(parcel, header)
                        9 -> waitForAccurate = ParcelHelper.readBoolean(parcel, header)
                        10 -> duration = ParcelHelper.readLong(parcel, header)
                        11 -> maxAge = ParcelHelper.readLong(parcel, header)
                        12 -> granularity = ParcelHelper.readInt(parcel, header)
                        13 -> throttle = ParcelHelper.readInt(parcel, header)
                        14 -> moduleId = ParcelHelper.readString(parcel, header)
                        15 -> bypass = ParcelHelper.readBoolean(parcel, header)
                        16 -> workSource = ParcelHelper.readParcelable(parcel, header, WorkSource.CREATOR) as WorkSource?
                        17 -> impersonation = ParcelHelper.readParcelable(parcel, header, CompositeRecord.CREATOR) as CompositeRecord?
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                // The call follows LocationRequest's parameter order rather than the ids. maxDelay
                // from id 8 is the fourth argument, and expiration (id 5) is placed before
                // duration (id 10).
                return LocationRequest(priority, interval, minInterval, maxDelay, expiration, duration, maxUpdates, minDistance, waitForAccurate, maxAge, granularity, throttle, moduleId, bypass, workSource, impersonation)
            }
            14 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                // Kind 14 reads only field 1 and skips every other header. Without field 1, the
                // result is built from the value LocationResult.c held before the loop.
                var locations = LocationResult.c
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if (header and 0xFFFF != 1) {
                        ParcelHelper.skipField(parcel, header)
                        continue
                    }
                    locations = ParcelHelper.readTypedList(parcel, header, Location.CREATOR)
                }
                ParcelHelper.checkEnd(parcel, end)
                return LocationResult(locations)
            }
            15 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                // Only ids 2 and 3 are read. A missing one leaves its coordinate at 0.0, so an
                // object holding neither yields 0.0, 0.0.
                var latitude = 0.0
                var longitude = 0.0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> latitude = ParcelHelper.readDouble(parcel, header)
                        3 -> longitude = ParcelHelper.readDouble(parcel, header)
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                return LatLng(latitude, longitude)
            }
            16 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                var first = 0
                var second = 0
                // intent stays null unless field 3 is present, and both ints default to 0.
                var intent: Intent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> first = ParcelHelper.readInt(parcel, header)
                        2 -> second = ParcelHelper.readInt(parcel, header)
                        3 -> intent = ParcelHelper.readParcelable(parcel, header, Intent.CREATOR) as Intent?
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                return IndexedIntent(first, second, intent)
            }
            17 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                var values: List<*>? = null
                var name: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        // Field 1 is read as a list of strings and field 2 as the name. The
                        // constructor takes the name first.
                        1 -> values = ParcelHelper.readStringList(parcel, header)
                        2 -> name = ParcelHelper.readString(parcel, header)
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                return NamedList(name, values)
            }
            18 -> {
                val end = ParcelHelper.readObjectHeader(parcel)
                var code = 0
                // status and owner are nested objects read through their own creators, and each
                // stays null when its field is absent.
                var status: ConnectionStatus? = null
                var owner: ParcelableOwner? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> code = ParcelHelper.readInt(parcel, header)
                        2 -> status = ParcelHelper.readParcelable(parcel, header, ConnectionStatus.CREATOR) as ConnectionStatus?
                        3 -> owner = ParcelHelper.readParcelable(parcel, header, ParcelableOwner.CREATOR) as ParcelableOwner?
                        else -> ParcelHelper.skipField(parcel, header)
                    }
                }
                ParcelHelper.checkEnd(parcel, end)
                return StatusHolder(code, status, owner)
            }
            19 -> {
                // value is read after the constructor has been given the parcel, so it comes from
                // wherever the constructor left the read position.
                val holder = ParcelableInt(parcel)
                holder.value = parcel.readInt()
                return holder
            }
            20 -> {
                val record = PropertyRecord(parcel)
                // After the constructor has had the parcel, six more values are read in a fixed
                // order: string, float, int flag, string, int, int.
                record.name = parcel.readString()
                record.weight = parcel.readFloat()
                // Only an int of exactly 1 gives true. 0, 2 and -1 all give false.
                record.enabled = parcel.readInt() == 1
                record.label = parcel.readString()
                record.count = parcel.readInt()
                record.limit = parcel.readInt()
                return record
            }
            21 -> {
                // Kinds 21 and 23 let the support-library constructors read the parcel themselves.
                return MediaBrowserCompat.MediaItem(parcel)
            }
            22 -> {
                // The parcel holds a platform MediaDescription. It is read with the platform
                // creator and then converted to the compat type.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
            }
            23 -> {
                return MediaMetadataCompat(parcel)
            }
            24 -> {
                // The style int is read before the float value, so the writer must emit them in
                // the same order.
                val ratingStyle = parcel.readInt()
                val ratingValue = parcel.readFloat()
                return RatingCompat(ratingStyle, ratingValue)
            }
            25 -> {
                // Kinds 25, 27 and 28 pass the parcel to the constructor of the class named in the
                // call.
                return androidx.activity.result.a_2(parcel)
            }
            26 -> {
                // The sender is required: if the read yields null, !! throws NullPointerException.
                // The fill-in intent may be null. Each read uses the class loader of the expected
                // class.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val fillInIntent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // The flags mask is read before the flags values and is passed to the constructor
                // in the same order.
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                return androidx.activity.result.i(sender, fillInIntent, flagsMask, flagsValues)
            }
            27 -> {
                return androidx.fragment.app.b_2(parcel)
            }
            28 -> {
                return androidx.fragment.app.c_2(parcel)
            }
            else -> {
                // Every kind outside 0 to 28, negative ones included, lands here and reads a
                // string followed by an int.
                val info = Z_2()
                info.b = parcel.readString()
                info.c = parcel.readInt()
                return info
            }
        }
    }

    /**
     * newArray must list the same kinds as createFromParcel. The cast is unchecked, and each array
     * keeps its specific element class at runtime, so storing an object of another type in it
     * throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // For example, kind 15 with size 3 gives an array of three null LatLng slots, and any
        // unlisted kind gives Z_2 slots, matching the fallback branch above.
        return when (kind) {
            0 -> arrayOfNulls<FragmentRunnable>(size)
            1 -> arrayOfNulls<ParcelableCarrier>(size)
            2 -> arrayOfNulls<ParcelImpl>(size)
            3 -> arrayOfNulls<ParcelableSource>(size)
            4 -> arrayOfNulls<ParcelableHolderC>(size)
            5 -> arrayOfNulls<ParcelableHolderD>(size)
            6 -> arrayOfNulls<ParcelableHolderE>(size)
            7 -> arrayOfNulls<ParcelableSettings>(size)
            8 -> arrayOfNulls<ParcelableHolderA>(size)
            9 -> arrayOfNulls<ParcelableHolderB>(size)
            10 -> arrayOfNulls<GeofenceRecord>(size)
            11 -> arrayOfNulls<CompositeRecord>(size)
            12 -> arrayOfNulls<GeofencingRequest>(size)
            13 -> arrayOfNulls<LocationRequest>(size)
            14 -> arrayOfNulls<LocationResult>(size)
            15 -> arrayOfNulls<LatLng>(size)
            16 -> arrayOfNulls<IndexedIntent>(size)
            17 -> arrayOfNulls<NamedList>(size)
            18 -> arrayOfNulls<StatusHolder>(size)
            19 -> arrayOfNulls<ParcelableInt>(size)
            20 -> arrayOfNulls<PropertyRecord>(size)
            21 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            22 -> arrayOfNulls<MediaDescriptionCompat>(size)
            23 -> arrayOfNulls<MediaMetadataCompat>(size)
            24 -> arrayOfNulls<RatingCompat>(size)
            25 -> arrayOfNulls<androidx.activity.result.a_2>(size)
            26 -> arrayOfNulls<androidx.activity.result.i>(size)
            27 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
            28 -> arrayOfNulls<androidx.fragment.app.c_2>(size)
            else -> arrayOfNulls<Z_2>(size)
        } as Array<Any?>
    }
}

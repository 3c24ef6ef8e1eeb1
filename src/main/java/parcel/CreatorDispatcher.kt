/*
 * Builds one of seventeen known object kinds from parcel bytes, or a ParcelHolder as a fallback,
 * choosing the kind by the integer `type` fixed at construction, and writes ServiceRequest objects
 * back out in the matching field layout. Most branches read a tagged layout.
 * ParcelHelper.readObjectHeader yields an end position, each field header then selects a field
 * until that position is reached, unknown ids are skipped, and checkEnd receives the same end.
 * Branches 1, 4, 5, 6 and the fallback instead read plain values in a fixed order, and branch 13
 * hands the parcel to BinderWrapper. newArray and createFromParcel share one type-to-class
 * mapping, so a new kind must be added to both under the same number.
 */
package parcel

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.ixnoto.core.graphql.type.ReleaseType
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.BinderWrapper
import holder.ParcelHolder
import keywords.KeywordFlag
import media.TrackItem
import app.upload.release.LicensingRelease2
import app.upload.release.LicensingReleaseResult
import app.upload.release.MediaDirectUpload
import service.CallMarker
import service.Config
import service.ConnectionInfo
import service.FollowingProfileCardComponentBinding
import service.ItemList
import service.Option
import service.ParcelableOwner
import service.ServiceRequest
import app.util.ParcelHelper
import app.utils.parcel.ParcelUtils

/**
 * Each instance acts as the Parcelable.Creator for a single kind, because `type` never changes
 * after construction.
 */
class CreatorDispatcher(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Returns an all-null array of the requested size whose element type matches what
     * createFromParcel builds for the same type. Any type outside 0 to 16 falls back to
     * ParcelHolder, just as createFromParcel does.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<AiDataKeywordData?>(size)
        1 -> arrayOfNulls<KeywordFlag?>(size)
        2 -> arrayOfNulls<Scope?>(size)
        3 -> arrayOfNulls<Status?>(size)
        4 -> arrayOfNulls<LicensingReleaseResult?>(size)
        5 -> arrayOfNulls<LicensingRelease2?>(size)
        6 -> arrayOfNulls<MediaDirectUpload?>(size)
        7 -> arrayOfNulls<TrackItem?>(size)
        8 -> arrayOfNulls<ItemList?>(size)
        9 -> arrayOfNulls<ConnectionInfo?>(size)
        10 -> arrayOfNulls<CallMarker?>(size)
        11 -> arrayOfNulls<ParcelableOwner?>(size)
        12 -> arrayOfNulls<Option?>(size)
        13 -> arrayOfNulls<BinderWrapper?>(size)
        14 -> arrayOfNulls<FollowingProfileCardComponentBinding?>(size)
        15 -> arrayOfNulls<Config?>(size)
        16 -> arrayOfNulls<ServiceRequest?>(size)
        else -> arrayOfNulls<ParcelHolder?>(size)
    }
    /**
     * Reads one object starting at the parcel's current position. The branch is picked by the
     * constructor's type, never by anything read from the parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> {
            // readObjectHeader returns the absolute position where this object's fields end, and
            // the loop runs until dataPosition reaches it. Fields can therefore arrive in any
            // order, and a field that never appears keeps its initial value here (0, null or
            // false).
            val end = ParcelHelper.readObjectHeader(parcel)
            var score = 0
            var weight = 0
            var category: String? = null
            var muted = false
            // Each pass reads a field header int and hands it to the matching reader, which uses
            // it to consume that field's payload. If an id repeats, the later value overwrites the
            // earlier one.
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                // the low 16 bits of a field header hold the field id
                when (param and 0xFFFF) {
                    2 -> category = ParcelHelper.readString(parcel, param)
                    3 -> score = ParcelHelper.readInt(parcel, param)
                    4 -> weight = ParcelHelper.readInt(parcel, param)
                    1 -> muted = ParcelHelper.readBoolean(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            // Receives the same end the loop stopped at. Every tagged branch makes this call
            // before constructing its result.
            ParcelHelper.checkEnd(parcel, end)
            // Field 1 is read into muted but passed last, so wire ids and constructor order
            // differ: 2 goes to category, 3 to score, 4 to weight and 1 to muted.
            AiDataKeywordData(category, score, weight, muted)
        }
        // Fixed layout with no header: a string, then an int where any nonzero value becomes true,
        // so 2 gives true and 0 gives false.
        1 -> KeywordFlag(parcel.readString(), parcel.readInt() != 0)
        2 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var scopeUri: String? = null
            var version = 0
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    2 -> scopeUri = ParcelHelper.readString(parcel, param)
                    1 -> version = ParcelHelper.readInt(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Scope takes the version from field 1 before the URI from field 2, the reverse of the
            // order the locals are declared in.
            Scope(version, scopeUri)
        }
        3 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var code = 0
            var message: String? = null
            var intent: PendingIntent? = null
            var connectionStatus: ConnectionStatus? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    1 -> code = ParcelHelper.readInt(parcel, param)
                    2 -> message = ParcelHelper.readString(parcel, param)
                    // The nested object is decoded with the given CREATOR and cast to the expected
                    // nullable type. If field 3 is absent, intent stays null.
                    3 -> intent = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        PendingIntent.CREATOR
                    ) as PendingIntent?
                    4 -> connectionStatus = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        ConnectionStatus.CREATOR
                    ) as ConnectionStatus?
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            Status(code, message, intent, connectionStatus)
        }
        // Reads two nested objects back to back with no header, so the LicensingRelease2 bytes
        // must come first and the MediaDirectUpload bytes directly after. Swapping these calls
        // would misread both objects.
        4 -> LicensingReleaseResult(
            LicensingRelease2.CREATOR.createFromParcel(parcel),
            MediaDirectUpload.CREATOR.createFromParcel(parcel)
        )
        // Reads five strings in fixed order. The fifth is an enum constant name passed to
        // ReleaseType.valueOf, so a null fifth string throws NullPointerException from `!!`, and a
        // name matching no constant throws IllegalArgumentException.
        5 -> LicensingRelease2(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ReleaseType.valueOf(parcel.readString()!!)
        )
        // Reads two strings in fixed order with no header, which is the same layout branch 4 reads
        // inline after LicensingRelease2.
        6 -> MediaDirectUpload(
            parcel.readString(), parcel.readString()
        )
        7 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var source = 0
            var trackId: Uri? = null
            var volume = 0
            var number = 0
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    // The track id is a Uri read as a nested parcelable, and it stays null if
                    // field 2 is absent.
                    2 -> trackId = ParcelHelper.readParcelable(parcel, param, Uri.CREATOR) as Uri?
                    3 -> volume = ParcelHelper.readInt(parcel, param)
                    4 -> number = ParcelHelper.readInt(parcel, param)
                    1 -> source = ParcelHelper.readInt(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Constructor order follows field ids 1 to 4: source, trackId, volume, number.
            TrackItem(source, trackId, volume, number)
        }
        8 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var version = 0
            var items: ArrayList<ConnectionInfo>? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    1 -> version = ParcelHelper.readInt(parcel, param)
                    // readTypedList decodes each element with ConnectionInfo.CREATOR. If field 2
                    // is missing, the result stays null rather than becoming an empty list.
                    2 -> items = ParcelHelper.readTypedList(
                        parcel,
                        param,
                        ConnectionInfo.CREATOR
                    ) as ArrayList<ConnectionInfo>?
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            ItemList(version, items)
        }
        9 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            // jitter alone defaults to -1 instead of 0, so a parcel lacking field 9 yields -1 for
            // it.
            var jitter = -1
            var interval = 0
            var requestId: String? = null
            var sessionId: String? = null
            var startTime: Long = 0
            var endTime: Long = 0
            var socketTimeout = 0
            // This local `type` shadows the dispatcher's `type` property for the rest of the
            // branch, so field 2 lands here and not in the property.
            var type = 0
            var code = 0
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    1 -> interval = ParcelHelper.readInt(parcel, param)
                    2 -> type = ParcelHelper.readInt(parcel, param)
                    3 -> socketTimeout = ParcelHelper.readInt(parcel, param)
                    4 -> startTime = ParcelHelper.readLong(parcel, param)
                    5 -> endTime = ParcelHelper.readLong(parcel, param)
                    6 -> requestId = ParcelHelper.readString(parcel, param)
                    7 -> sessionId = ParcelHelper.readString(parcel, param)
                    8 -> code = ParcelHelper.readInt(parcel, param)
                    9 -> jitter = ParcelHelper.readInt(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Argument order follows field ids 1 to 9 exactly, which differs from the declaration
            // order of the locals above.
            ConnectionInfo(interval, type, socketTimeout, startTime, endTime, requestId, sessionId, code, jitter)
        }
        10 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var version = 0
            var extra: Account? = null
            var user = 0
            var extras: GoogleSignInAccount? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    3 -> user = ParcelHelper.readInt(parcel, param)
                    4 -> extras = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        GoogleSignInAccount.CREATOR
                    ) as GoogleSignInAccount?
                    1 -> version = ParcelHelper.readInt(parcel, param)
                    2 -> extra = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        Account.CREATOR
                    ) as Account?
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Arguments follow id order: version (1), the Account (2), user (3) and the
            // GoogleSignInAccount (4).
            CallMarker(version, extra, user, extras)
        }
        11 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var width = 0
            // Another local named `type`, here a Boolean filled from field 4, which shadows the
            // class property within this branch.
            var type = false
            var isLoading = false
            var workerId: IBinder? = null
            var workerLoading: ConnectionStatus? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    3 -> workerLoading = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        ConnectionStatus.CREATOR
                    ) as ConnectionStatus?
                    2 -> workerId = ParcelHelper.readBinder(parcel, param)
                    1 -> width = ParcelHelper.readInt(parcel, param)
                    5 -> isLoading = ParcelHelper.readBoolean(parcel, param)
                    4 -> type = ParcelHelper.readBoolean(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Constructor order is width (1), workerId (2), workerLoading (3), type (4), isLoading
            // (5). The `when` cases above are listed out of that order, which has no effect
            // because the ids are distinct.
            ParcelableOwner(width, workerId, workerLoading, type, isLoading)
        }
        12 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var id = 0
            var supported = false
            var enabled = false
            var timeMode = 0
            var durationMs = 0
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    1 -> id = ParcelHelper.readInt(parcel, param)
                    3 -> enabled = ParcelHelper.readBoolean(parcel, param)
                    4 -> timeMode = ParcelHelper.readInt(parcel, param)
                    5 -> durationMs = ParcelHelper.readInt(parcel, param)
                    2 -> supported = ParcelHelper.readBoolean(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Field ids map in order: 1 to id, 2 to supported, 3 to enabled, 4 to timeMode, 5 to
            // durationMs.
            Option(id, supported, enabled, timeMode, durationMs)
        }
        // No header is read here, because BinderWrapper's own constructor consumes its bytes from
        // the parcel.
        13 -> BinderWrapper(parcel)
        14 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var extras: Bundle? = null
            var tags: Array<ItemParcelable>? = null
            var duration = 0
            var config: Config? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    1 -> extras = ParcelHelper.readBundle(parcel, param)
                    2 -> tags = ParcelHelper.readTypedArray(
                        parcel,
                        param,
                        ItemParcelable.CREATOR
                    ) as Array<ItemParcelable>?
                    3 -> duration = ParcelHelper.readInt(parcel, param)
                    4 -> {
                        config = ParcelHelper.readParcelable(
                            parcel,
                            param,
                            Config.CREATOR
                        ) as Config?
                    }
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Built with the no-arg constructor and filled in afterwards. Field 2's tags go into
            // `features` and field 3's duration into `version`, so the property names differ from
            // the local names.
            FollowingProfileCardComponentBinding().apply {
                this.extras = extras
                features = tags
                version = duration
                this.config = config
            }
        }
        15 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var suggestedConfig: Option? = null
            var showSuggestedItem = false
            var showDefaultItem = false
            var staticTokens: IntArray? = null
            var dividerId = 0
            var divider: IntArray? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param and 0xFFFF) {
                    // Fields 4 and 6 both arrive as int arrays, and only the id decides which one
                    // becomes staticTokens and which becomes divider. If the writer swapped their
                    // ids, the two would be exchanged with no error.
                    6 -> divider = ParcelHelper.readIntArray(parcel, param)
                    1 -> suggestedConfig = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        Option.CREATOR
                    ) as Option?
                    2 -> showSuggestedItem = ParcelHelper.readBoolean(parcel, param)
                    3 -> showDefaultItem = ParcelHelper.readBoolean(parcel, param)
                    4 -> staticTokens = ParcelHelper.readIntArray(parcel, param)
                    5 -> dividerId = ParcelHelper.readInt(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            Config(suggestedConfig, showSuggestedItem, showDefaultItem, staticTokens, dividerId, divider)
        }
        16 -> {
            val end = ParcelHelper.readObjectHeader(parcel)
            var version = 0
            var sessionId = 0
            var callerId = 0
            // Unlike the other branches, several defaults are non-null. extras starts as an empty
            // Bundle, and scopes and features start from ServiceRequest's defaults, so a missing
            // field 6, 7 or 10 does not produce null.
            var extras: Bundle? = Bundle()
            var scopes: Array<Scope>? = ServiceRequest.DEFAULT_SCOPES
            var callback: IBinder? = null
            var extra: Account? = null
            var features: Array<ItemParcelable>? = ServiceRequest.DEFAULT_FEATURES
            // Evaluated once before the loop, so optionalFeatures keeps the default array even
            // when field 10 later replaces features. Only field 11 changes it.
            var optionalFeatures = features
            var callingPackage: String? = null
            var useCredentials = false
            var fromHost = false
            var apiLevel = 0
            var accountName: String? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                // Ids 1 to 8 and 10 to 15 are handled, and any other id, including 9, goes to
                // skipField.
                when (param and 0xFFFF) {
                    1 -> version = ParcelHelper.readInt(parcel, param)
                    2 -> sessionId = ParcelHelper.readInt(parcel, param)
                    3 -> callerId = ParcelHelper.readInt(parcel, param)
                    4 -> callingPackage = ParcelHelper.readString(parcel, param)
                    5 -> callback = ParcelHelper.readBinder(parcel, param)
                    6 -> scopes = ParcelHelper.readTypedArray(
                        parcel,
                        param,
                        Scope.CREATOR
                    ) as Array<Scope>?
                    7 -> extras = ParcelHelper.readBundle(parcel, param)
                    8 -> extra = ParcelHelper.readParcelable(
                        parcel,
                        param,
                        Account.CREATOR
                    ) as Account?
                    10 -> features = ParcelHelper.readTypedArray(
                        parcel,
                        param,
                        ItemParcelable.CREATOR
                    ) as Array<ItemParcelable>?
                    11 -> optionalFeatures = ParcelHelper.readTypedArray(
                        parcel,
                        param,
                        ItemParcelable.CREATOR
                    ) as Array<ItemParcelable>?
                    12 -> useCredentials = ParcelHelper.readBoolean(parcel, param)
                    13 -> apiLevel = ParcelHelper.readInt(parcel, param)
                    14 -> fromHost = ParcelHelper.readBoolean(parcel, param)
                    15 -> accountName = ParcelHelper.readString(parcel, param)
                    else -> ParcelHelper.skipField(parcel, param)
                }
            }
            ParcelHelper.checkEnd(parcel, end)
            // Arguments are passed in field-id order from 1 to 15, skipping 9, with the Account
            // read from field 8 in the eighth position.
            ServiceRequest(
                version,
                sessionId,
                callerId,
                callingPackage,
                callback,
                scopes,
                extras,
                extra,
                features,
                optionalFeatures,
                useCredentials,
                apiLevel,
                fromHost,
                accountName
            )
        }
        else -> ParcelHolder().apply {
            // Fallback layout: a plain int, then a parcelable resolved with ParcelHolder's class
            // loader. This read order must match the order in which the holder's values were
            // written.
            this.version = parcel.readInt()
            this.value =
                parcel.readParcelable(ParcelHolder::class.java.classLoader)
        }
    }
    companion object {
        /**
         * Static, so it can be called without a CreatorDispatcher instance. It writes fields under
         * ids 1 to 8 and 10 to 15, the same set the type-16 branch reads.
         */
        @JvmStatic
        fun writeToParcel(parcel: ServiceRequest, into: Parcel, out: Int) {
            // writeHeader returns a handle that finishHeader needs at the end, so every field
            // write must happen between the two calls.
            val header = ParcelUtils.writeHeader(into, 20293)
            val param = parcel.versionCode
            // Each int field is written as writeShortPair with its field id and 4, followed by the
            // four-byte value from writeInt. The reader matches on that id, so id 2 below lands in
            // sessionId.
            ParcelUtils.writeShortPair(into, 1, 4)
            into.writeInt(param)
            ParcelUtils.writeShortPair(into, 2, 4)
            into.writeInt(parcel.sessionId)
            ParcelUtils.writeShortPair(into, 3, 4)
            into.writeInt(parcel.callerId)
            ParcelUtils.writeString(into, 4, parcel.callingPackage)
            ParcelUtils.writeBinder(into, 5, parcel.callback)
            // `out` is the flags argument of this method and is passed on to each nested
            // parcelable write.
            ParcelUtils.writeParcelableArray(into, 6, parcel.scopes, out)
            ParcelUtils.writeBundle(into, 7, parcel.extras)
            ParcelUtils.writeParcelable(
                into,
                8,
                parcel.account,
                out
            )
            // Id 9 is never written, and the reader has no case for it either.
            ParcelUtils.writeParcelableArray(into, 10, parcel.features, out)
            ParcelUtils.writeParcelableArray(into, 11, parcel.optionalFeatures, out)
            ParcelUtils.writeShortPair(into, 12, 4)
            // Booleans go out as the int 1 or 0 under their own id, here 12 for useCredentials and
            // 14 below for fromHost.
            into.writeInt(if (parcel.useCredentials) 1 else 0)
            ParcelUtils.writeShortPair(into, 13, 4)
            into.writeInt(parcel.apiLevel)
            val value = if (parcel.fromHost) 1 else 0
            ParcelUtils.writeShortPair(into, 14, 4)
            into.writeInt(value)
            ParcelUtils.writeString(into, 15, parcel.accountName)
            // Closes the object using the handle from writeHeader. It must be the last call so
            // that every field falls inside the object.
            ParcelUtils.finishHeader(into, header)
        }
    }
}

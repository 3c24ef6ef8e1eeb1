/*
 * Reads length-prefixed fields from Android Parcels and also holds unrelated helpers: fragment
 * arguments, opening links in a custom tab or web view fallback, and tinting text field icons. A
 * parse starts with readObjectHeader, which checks the object header and returns the end offset.
 * Fields are then read by passing each field's int header to a read method or to skipField; the
 * header's upper 16 bits, or a following int, give the field's byte length. checkEnd then confirms
 * the parcel stopped exactly at that end. Link opening shares one browser package cached in
 * CustomTabsPackageCache across calls.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.view.View
import android.widget.ImageView.ScaleType
import androidx.browser.customtabs.CustomTabsIntent
import app.core.BaseApplication
import app.customtabs.CustomTabsPackageCache
import com.google.android.gms.common.api.Api.Client as ResultCallback
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks as ClientOptions
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener as ConnectionCallbacks
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException as ParcelParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import app.diskcache.FeedStore
import compat.ContextColorHelper as DrawableTintHelper
import app.utils.parcel.ParcelUtils
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.viewer.membership.UpgradeMembershipDialog
import com.ixnoto.viewer.quests.PulsepxEntranceBottomSheet
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays
import java.util.Collections

/**
 * Subclasses must supply the icon and text-input hooks; the client methods have defaults, but the
 * default buildClient only throws.
 */
abstract class ParcelHelper {
    open fun buildClient(
        applicationContext: Context?, looper: Looper?, feedStore: FeedStore?,
        optionsResolver: Any?, options: ClientOptions?, connectionCallback: ConnectionCallbacks?
    ): ResultCallback? {
        // Reached through createClient unless a subclass overrides one of the two, so the default
        // path always ends in this exception.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    open fun createClient(
        context: Context?,
        looper: Looper?,
        feedStore: FeedStore?,
        optionsResolver: Any?,
        options: ClientOptions?,
        connectionCallback: ConnectionCallbacks?
    ): ResultCallback? {
        // Forwards every argument unchanged, so overriding buildClient alone is enough to make
        // createClient work.
        return buildClient(context, looper, feedStore, optionsResolver, options, connectionCallback)
    }

    open fun getEmptyList(optionsResolver: Any?): List<Any?> {
        // The argument is ignored; the result is the shared immutable empty list, so callers
        // cannot add to it.
        return Collections.emptyList()
    }

    /**
     * These hooks carry no shared logic here; their behavior is entirely the subclass's.
     */
    abstract fun hasIcon(): Boolean
    abstract fun setIconActivated(activated: Boolean)
    abstract fun setIconChecked(checked: Boolean)
    abstract fun applyInputFilters(filters: Array<InputFilter?>?): Array<InputFilter?>?
    abstract fun applyTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    companion object {
        @JvmStatic
        fun skipField(parcel: Parcel, header: Int) {
            // For a header whose upper 16 bits are all set, this also consumes the following int,
            // so the jump below starts after it.
            val readSize = readSize(parcel, header)
            // Moves past the payload without interpreting it; e.g. position 100 and size 12 leave
            // the parcel at 112.
            parcel.setDataPosition(parcel.dataPosition() + readSize)
        }

        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean {
            // Signed comparison: bytes 0x80 to 0xBF are -128 to -65 as Byte and give false, while
            // 0xC0 (-64) and all of 0x00 to 0x7F give true.
            return b > -65
        }

        // Murmur3 mixing step
        @JvmStatic
        fun hashInt(value: Int): Int {
            // Int multiplication wraps silently, so the result spans the whole int range; an input
            // of 0 maps to 0.
            return Integer.rotateLeft(value * -862048943, 15) * 461845907
        }

        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            // The object header's low 16 bits hold the id checked below, and its size follows the
            // same rule as a field header.
            val header: Int = parcel.readInt()
            // The size is read before the id is checked, so a bad header may already have consumed
            // an extra int when the exception is thrown.
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            // toChar keeps only the low 16 bits, so the size bits above them do not affect the
            // match.
            if (header.toChar() != '\u4f45') {
                throw ParcelParseException(
                    "Expected object header. Got 0x" + Integer.toHexString(header), parcel
                )
            }
            // end is where the object's fields stop; the caller is expected to pass it to checkEnd
            // once every field is read.
            val end: Int = dataPosition + readSize
            // end below the start means the addition overflowed; end beyond dataSize means the
            // declared size runs past the data. E.g. start 40, size 20 and dataSize 50 give end
            // 60, which throws.
            return if (end < dataPosition || end > parcel.dataSize()) {
                throw ParcelParseException(
                    "Size read is invalid start=" + dataPosition + " end=" + end, parcel
                )
            } else {
                end
            }
        }

        // The size sits in the upper 16 bits, or follows as an int when those bits are all set
        @JvmStatic
        fun readSize(parcel: Parcel, header: Int): Int {
            // Example: header 0x00080003 returns 8 without reading more; header 0xFFFF0003 matches
            // the mask and returns the next int from the parcel, advancing it by four bytes.
            return if ((header and -0x10000) != -0x10000) {
                // shr is arithmetic, so the mask drops sign-extended bits; e.g. 0x80010003 shifts
                // to 0xFFFF8001 and masks to 0x8001.
                header shr 16 and 0xffff
            } else parcel.readInt()
        }

        @JvmStatic
        fun readDouble(parcel: Parcel, header: Int): Double {
            // Only a declared size of exactly 8 passes; no repositioning follows because the read
            // length then equals the declared size.
            checkHeaderSize(parcel, header, 8)
            return parcel.readDouble()
        }

        @JvmStatic
        fun readFloat(parcel: Parcel, header: Int): Float {
            // Floats are stored in a 4-byte slot.
            checkHeaderSize(parcel, header, 4)
            return parcel.readFloat()
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            // Booleans occupy a full 4-byte int slot; any nonzero value reads as true.
            checkHeaderSize(parcel, header, 4)
            return if (parcel.readInt() != 0) true else false
        }

        @JvmStatic
        fun readString(parcel: Parcel, header: Int): String? {
            // Every variable-length reader below follows this pattern: read the size, remember the
            // payload start, treat size 0 as null, read, then jump to start plus size.
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            // A zero size leaves the parcel right after the header, which is already the field's
            // end.
            if (readSize == 0) {
                return null
            }
            val readString = parcel.readString()
            // Repositioning from the declared size, not from how far readString moved, keeps the
            // next header aligned even if the payload has padding or trailing bytes.
            parcel.setDataPosition(dataPosition + readSize)
            return readString
        }

        @JvmStatic
        fun checkHeaderSize(parcel: Parcel, header: Int, expectedSize: Int) {
            // Consumes the extended size int when present, so the caller's following read begins
            // at the payload.
            val readSize = readSize(parcel, header)
            // Example: readInt on a header declaring 8 bytes throws with "Expected size 4 got 8
            // (0x8)".
            if (readSize != expectedSize) {
                val hexString = Integer.toHexString(readSize)
                throw ParcelParseException(
                    "Expected size " + expectedSize + " got " + readSize + " (0x" + hexString + ")",
                    parcel
                )
            }
        }

        @JvmStatic
        fun checkSize(parcel: Parcel, size: Int, expectedSize: Int) {
            // Same check as checkHeaderSize, for a size the caller already has, so nothing is read
            // from the parcel here.
            if (size != expectedSize) {
                val hexString = Integer.toHexString(size)
                throw ParcelParseException(
                    "Expected size " + expectedSize + " got " + size + " (0x" + hexString + ")",
                    parcel
                )
            }
        }

        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            // A size mismatch throws before any payload byte is read.
            checkHeaderSize(parcel, header, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun readIntArray(parcel: Parcel, header: Int): IntArray? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            // createIntArray reads its own length prefix from the payload; the declared size only
            // decides where reading resumes.
            val createIntArray = parcel.createIntArray()
            parcel.setDataPosition(dataPosition + readSize)
            return createIntArray
        }

        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            // Longs need a declared size of exactly 8.
            checkHeaderSize(parcel, header, 8)
            return parcel.readLong()
        }

        @JvmStatic
        fun readLongArray(parcel: Parcel, header: Int): LongArray? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            val createLongArray = parcel.createLongArray()
            parcel.setDataPosition(dataPosition + readSize)
            return createLongArray
        }

        @JvmStatic
        fun <T> readTypedArray(
            parcel: Parcel, header: Int,
            creator: Parcelable.Creator<T>?
        ): Array<T>? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            // With a nonzero size, a null creator fails here with a NullPointerException; a zero
            // size returns null without needing one.
            val createTypedArray = parcel.createTypedArray(creator!!)
            parcel.setDataPosition(dataPosition + readSize)
            return createTypedArray
        }

        @JvmStatic
        fun <T> readTypedList(
            parcel: Parcel, header: Int,
            creator: Parcelable.Creator<T>?
        ): ArrayList<T?>? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            // Elements may be null in the returned list, as its ArrayList<T?> type allows.
            val createTypedArrayList = parcel.createTypedArrayList(creator!!)
            parcel.setDataPosition(dataPosition + readSize)
            return createTypedArrayList
        }

        @JvmStatic
        fun readStringList(parcel: Parcel, header: Int): ArrayList<String?>? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            val createStringArrayList = parcel.createStringArrayList()
            parcel.setDataPosition(dataPosition + readSize)
            return createStringArrayList
        }

        @JvmStatic
        fun readBinder(parcel: Parcel, header: Int): IBinder? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            // Reads a strong binder reference; the declared size still governs the final position.
            val readStrongBinder = parcel.readStrongBinder()
            parcel.setDataPosition(dataPosition + readSize)
            return readStrongBinder
        }

        @JvmStatic
        fun readBundle(parcel: Parcel, header: Int): Bundle? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            // readBundle is called here with no class loader argument.
            val readBundle = parcel.readBundle()
            parcel.setDataPosition(dataPosition + readSize)
            return readBundle
        }

        @JvmStatic
        fun <T : Parcelable?> readParcelable(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>
        ): T? {
            val readSize = readSize(parcel, header)
            val dataPosition: Int = parcel.dataPosition()
            if (readSize == 0) {
                return null
            }
            // The creator reads from the current position; however many bytes it consumes, the
            // position is then reset from the declared size.
            val parcelable = creator.createFromParcel(parcel)
            parcel.setDataPosition(dataPosition + readSize)
            return parcelable
        }

        @JvmStatic
        fun checkEnd(parcel: Parcel, end: Int) {
            // Any difference throws, whether reading stopped short of end or went past it, so
            // every field, including ones passed to skipField, must be consumed.
            if (parcel.dataPosition() != end) {
                throw ParcelParseException("Overread allowed size end=$end", parcel)
            }
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            // Only null triggers the exception; the message itself may be null.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun launchCoroutine(
            function: Function2<*, *, *>,
            t: Any?,
            continuation: Continuation<Any?>
        ) {
            // The unchecked cast treats the function as a suspend lambda with a receiver, and t
            // becomes that receiver.
            try {
                @Suppress("UNCHECKED_CAST")
                (function as suspend Any?.() -> Any?).startCoroutine(t, continuation)
            } catch (th: Throwable) {
                // A failure while starting is handed to the continuation as a failed result and
                // then rethrown, so both the continuation and the caller see the same throwable.
                continuation.resumeWith(Result.failure(th))
                throw th
            }
        }

        /** Arguments of the messenger screen (kind 4): the other user's id and display name. */
        @JvmStatic
        fun createArgs(kind: Int, userLegacyId: String?, userDisplayName: String?): Bundle {
            // Keys are fixed strings; null values are stored as null entries.
            val bundle = Bundle()
            bundle.putString("userLegacyId", userLegacyId)
            bundle.putString("userDisplayName", userDisplayName)
            return bundle
        }

        @JvmStatic
        fun newEntranceBottomSheet(str: String?): PulsepxEntranceBottomSheet {
            val pulsepxEntranceBottomSheet = PulsepxEntranceBottomSheet()
            val bundle = Bundle()
            // The URL goes under the sheet's own key constant on a fresh instance; a null str is
            // stored as a null entry.
            bundle.putString(PulsepxEntranceBottomSheet.urlArgKey, str)
            pulsepxEntranceBottomSheet.setArguments(bundle)
            return pulsepxEntranceBottomSheet
        }

        @JvmStatic
        fun createUpgradeDialog(showFreeTrialButton: Boolean): UpgradeMembershipDialog {
            val upgradeMembershipDialog = UpgradeMembershipDialog()
            val bundle = Bundle()
            // The flag goes under the dialog's key constant on a fresh instance each call.
            bundle.putBoolean(UpgradeMembershipDialog.freeTrialArgKey, showFreeTrialButton)
            upgradeMembershipDialog.setArguments(bundle)
            return upgradeMembershipDialog
        }

        @JvmStatic
        fun getScreenLocation(v: View): Point {
            val location: IntArray = IntArray(2)
            // getLocationOnScreen writes x into index 0 and y into index 1.
            v.getLocationOnScreen(location)
            return Point(location[0], location[1])
        }

        @JvmStatic
        fun openUrlResource(context: Context, resId: Int) {
            // All four public entry points build the same custom tab intent: title shown and
            // toolbar colored from one color resource.
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            // OR with -0x1000000 sets the alpha byte to 0xFF, forcing an opaque toolbar; e.g.
            // 0x00336699 becomes 0xFF336699.
            builder.setToolbarColor(
                context.getResources().getColor(2131100628) or -0x1000000)
            val customTabsIntent: CustomTabsIntent = builder.build()
            // The URL text is looked up through the application context, while the toolbar color
            // comes from the passed context.
            openUrl(
                context,
                customTabsIntent,
                Uri.parse(BaseApplication.getContext().getString(resId))
            )
        }

        @JvmStatic
        fun openUrl(context: Context, str: String?) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setToolbarColor(
                context.getResources().getColor(2131100628) or -0x1000000)
            val customTabsIntent: CustomTabsIntent = builder.build()
            openUrl(context, customTabsIntent, Uri.parse(str))
        }

        @JvmStatic
        fun openUri(context: Context, uri: Uri) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setToolbarColor(
                context.getResources().getColor(2131100628) or -0x1000000)
            val customTabsIntent: CustomTabsIntent = builder.build()
            openUrl(context, customTabsIntent, uri)
        }

        @JvmStatic
        fun openUrlWithTitle(context: Context, urlString: String, title: String) {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setToolbarColor(
                context.getResources().getColor(2131100628) or -0x1000000)
            val customTabsIntent: CustomTabsIntent = builder.build()
            openUrlWithTitle(context, customTabsIntent, Uri.parse(urlString), title)
        }

        @JvmStatic
        fun openUrl(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri) {
            // An empty title is passed on; the title is only used by the web view fallback on the
            // plain VIEW path.
            openUrlWithTitle(context, customTabsIntent, uri, "")
        }

        @JvmStatic
        fun openUrlWithTitle(
            context: Context,
            customTabsIntent: CustomTabsIntent,
            uri: Uri,
            title: String
        ) {
            // This is the intent held by customTabsIntent, so setting package and data below
            // changes that same object.
            val intent: Intent = customTabsIntent.intent
            // A null cache means either not yet computed or computed with no result, so in the
            // second case the lookup below repeats on each call.
            var packageName = CustomTabsPackageCache.packageName
            if (packageName == null) {
                val packageManager: PackageManager = context.getPackageManager()
                // A generic http VIEW intent serves as a probe for which apps act as browsers.
                val intent2 = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
                // packageName now holds the default handler's package, or stays null when nothing
                // resolves.
                val resolveActivity: ResolveInfo? = packageManager.resolveActivity(intent2, 0)
                if (resolveActivity != null) {
                    packageName = resolveActivity.activityInfo.packageName
                }
                // Every activity that can view the probe URL is a candidate; only those whose
                // package also answers the custom tabs service action are kept.
                val queryIntentActivities: List<ResolveInfo> = packageManager.queryIntentActivities(intent2, 0)
                val customTabsPackages = ArrayList<String?>()
                for (resolveInfo: ResolveInfo in queryIntentActivities) {
                    val intent3 = Intent()
                    intent3.setAction("android.support.customtabs.action.CustomTabsService")
                    intent3.setPackage(resolveInfo.activityInfo.packageName)
                    if (packageManager.resolveService(intent3, 0) != null) {
                        customTabsPackages.add(resolveInfo.activityInfo.packageName)
                    }
                }
                // With no candidate the cache stays null, and the plain VIEW path below is taken.
                if (customTabsPackages.isEmpty()) {
                    CustomTabsPackageCache.packageName = null
                } else if (customTabsPackages.size == 1) {
                    CustomTabsPackageCache.packageName = customTabsPackages.get(0)
                } else {
                    // The default browser is only preferred when no activity declares specialized URL handlers
                    var hasSpecializedHandler = false
                    // The scan runs only when a default package exists; a RuntimeException from
                    // the query is swallowed, leaving the flag false.
                    if (!TextUtils.isEmpty(packageName)) {
                        try {
                            val queryIntentActivities2: List<ResolveInfo> = context.getPackageManager()
                                .queryIntentActivities(intent2, 64)
                            if (queryIntentActivities2.size != 0) {
                                for (resolveInfo2: ResolveInfo in queryIntentActivities2) {
                                    val intentFilter: IntentFilter? = resolveInfo2.filter
                                    // A match needs a resolved filter that declares at least one
                                    // data authority and one data path, with activity info
                                    // present.
                                    if (intentFilter != null && intentFilter.countDataAuthorities() > 0 && intentFilter.countDataPaths() > 0 && resolveInfo2.activityInfo != null) {
                                        hasSpecializedHandler = true
                                        break
                                    }
                                }
                            }
                        } catch (unused: RuntimeException) {
                        }
                    }
                    // The default browser wins only if it also supports custom tabs; otherwise the
                    // fixed package names are tried in order, and if none is present the cache is
                    // left unchanged.
                    if (!TextUtils.isEmpty(packageName) && !hasSpecializedHandler && customTabsPackages.contains(packageName)) {
                        CustomTabsPackageCache.packageName = packageName
                    } else if (customTabsPackages.contains("com.android.chrome")) {
                        CustomTabsPackageCache.packageName = "com.android.chrome"
                    } else if (customTabsPackages.contains("com.chrome.beta")) {
                        CustomTabsPackageCache.packageName = "com.chrome.beta"
                    } else if (customTabsPackages.contains("com.chrome.dev")) {
                        CustomTabsPackageCache.packageName = "com.chrome.dev"
                    } else if (customTabsPackages.contains("com.google.android.apps.chrome")) {
                        CustomTabsPackageCache.packageName = "com.google.android.apps.chrome"
                    }
                }
                // From here the local value is the cached choice, not the default handler found
                // above.
                packageName = CustomTabsPackageCache.packageName
            }
            if (packageName == null) {
                try {
                    // With no custom tabs package, any app handling VIEW is used; any exception,
                    // such as no handler, falls back to the in-app web view with the title.
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                } catch (unused2: Exception) {
                    ParcelUtils.startActivityWithTransition(
                        context,
                        ParcelUtils.createWebViewIntent(context, uri, title)
                    )
                }
            } else {
                try {
                    // Restricts resolution to the chosen package, so if that package is no longer
                    // installed, startActivity throws ActivityNotFoundException.
                    intent.setPackage(packageName)
                    intent.setData(uri)
                    context.startActivity(intent, customTabsIntent.startAnimationBundle)
                } catch (e: ActivityNotFoundException) {
                    // The failure is reported and the URL opened in WebViewActivity; this fallback
                    // does not pass the title, and the cache is not cleared.
                    BaseApplication.reportException(e)
                    val putExtra: Intent = Intent(
                        context,
                        WebViewActivity::class.java
                    ).putExtra(WebViewActivity.EXTRA_NAVIGATION_URL, uri.toString())
                    ParcelUtils.startActivityWithTransition(context, putExtra)
                }
            }
        }

        @JvmStatic
        fun toScaleType(value: Int): ScaleType? {
            // 4 and any unlisted value, negatives included, map to CENTER, so the result is never
            // null.
            return when (value) {
                0 -> ScaleType.FIT_XY
                1 -> ScaleType.FIT_START
                2 -> ScaleType.FIT_CENTER
                3 -> ScaleType.FIT_END
                5 -> ScaleType.CENTER_CROP
                6 -> ScaleType.CENTER_INSIDE
                else -> ScaleType.CENTER
            }
        }

        @JvmStatic
        fun updateIconAccessibility(
            iconButton: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?
        ) {
            // hasOnClickListeners reflects the button's current listener, while the long-click
            // listener is only inspected, not installed here.
            val hasOnClickListeners = iconButton.hasOnClickListeners()
            val hasLongClickListener = onLongClickListener != null
            // Example: no click listener but a long-click listener make the button focusable and
            // long-clickable, yet neither clickable nor pressable.
            val focusable = hasOnClickListeners || hasLongClickListener
            iconButton.setFocusable(focusable)
            iconButton.setClickable(hasOnClickListeners)
            iconButton.setPressable(hasOnClickListeners)
            iconButton.setLongClickable(hasLongClickListener)
            // Uses the same focusable flag, so accessibility importance always changes together
            // with focusability.
            iconButton.setImportantForAccessibility(if (focusable) 1 else 2)
        }

        @JvmStatic
        fun applyIconTint(
            inputLayout: TextInputLayout,
            iconButton: CheckableImageButton,
            colorStateList: ColorStateList?,
            mode: PorterDuff.Mode?
        ) {
            // mutate gives the drawable its own state, so the tint below does not leak to other
            // users of the same drawable.
            var mutate: Drawable? = iconButton.getDrawable()
            if (mutate != null) {
                mutate = mutate.mutate()
                if (colorStateList != null && colorStateList.isStateful()) {
                    // The layout's state comes first and the button's is appended, so a state set
                    // on either one can select the color.
                    val drawableState: IntArray = inputLayout.getDrawableState()
                    val drawableState2: IntArray = iconButton.getDrawableState()
                    // Example: a layout state of length 3 and a button state of length 2 give a
                    // 5-element array, with the button's entries at indices 3 and 4.
                    val copyOf: IntArray = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                    System.arraycopy(
                        drawableState2, 0, copyOf, drawableState.size,
                        drawableState2.size
                    )
                    // One color from the merged state is applied as a fixed list, so the tint does
                    // not follow later state changes until this runs again.
                    DrawableTintHelper.setTintList(
                        mutate,
                        ColorStateList.valueOf(
                            colorStateList.getColorForState(
                                copyOf,
                                colorStateList.getDefaultColor()
                            )
                        )
                    )
                } else {
                    // A non-stateful or null list is passed through unchanged.
                    DrawableTintHelper.setTintList(mutate, colorStateList)
                }
                // A null mode leaves the existing tint mode in place.
                if (mode != null) {
                    DrawableTintHelper.setTintMode(mutate, mode)
                }
            }
            // Re-sets the image only when mutate returned a new instance; with no drawable both
            // sides are null and nothing changes.
            if (iconButton.getDrawable() !== mutate) {
                iconButton.setImageDrawable(mutate)
            }
        }

        @JvmStatic
        fun tintIconDrawable(
            inputLayout: TextInputLayout,
            iconButton: CheckableImageButton,
            colorStateList: ColorStateList?
        ) {
            val drawable: Drawable? = iconButton.getDrawable()
            // Unlike applyIconTint, nothing happens unless a drawable exists and the list is
            // stateful, and the tint mode is never touched.
            if (iconButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
                return
            }
            val drawableState: IntArray = inputLayout.getDrawableState()
            val drawableState2: IntArray = iconButton.getDrawableState()
            val copyOf: IntArray = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
            System.arraycopy(
                drawableState2, 0, copyOf, drawableState.size,
                drawableState2.size
            )
            // Falls back to the list's default color when the merged state matches no entry.
            val colorForState = colorStateList.getColorForState(
                copyOf, colorStateList.getDefaultColor()
            )
            val mutate: Drawable = drawable!!.mutate()
            DrawableTintHelper.setTintList(mutate, ColorStateList.valueOf(colorForState))
            // Always re-sets the image drawable, even when mutate returned the same instance.
            iconButton.setImageDrawable(mutate)
        }
    }
}

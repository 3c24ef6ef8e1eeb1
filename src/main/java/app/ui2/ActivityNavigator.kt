/*
 * Declares an abstract callback type for view dragging, clamping, scroll and panel state,
 * typefaces, messages and errors, and its companion holds static helpers. The helpers build
 * Intents and Bundles that open fragments through FragmentStackActivity. They also blend ARGB
 * colors in linear light, produce a persisted anonymous device id, check whether app tracing is
 * on, join collections into text and format date-time values as ISO 8601 strings. The companion's
 * reflective trace cache is filled by the first isTraceEnabled call that needs reflection.
 * AnonymousIdStore is filled lazily, under its lock, by getAnonymousDeviceId.
 */
package app.ui2

import common.HashCombiner
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.os.Trace
import android.view.View
import app.graphql.Adapter
import app.wrap.delegate.FeedPresenter
import app.feed.images.FragmentNavigator
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.upload.preview.PreviewImageDialogFragmentV2
import com.ixnoto.components.views.LayoutViews
import belvera.BelveRa
import analytics.AnonymousIdStore
import datetime.DateTimeValue
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import kotlin.math.pow

/**
 * Subclasses must supply the abstract drag, clamp, scroll, panel, typeface, message and error
 * callbacks; the open hooks below do nothing or return 0 unless overridden.
 */
abstract class ActivityNavigator : Adapter {
    abstract fun onReleased()
    abstract fun onSettled(state: Int)
    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean
    abstract fun setAllowed(allowed: Boolean)

    /**
     * The three open callbacks ignore their arguments, and getSomeDimension and getDefaultValue
     * both report 0 by default.
     */
    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {
    }

    open fun onStateChangedIndex(state: Int) {
    }

    open fun onEnabledChanged(enabled: Boolean) {
    }

    open fun getSomeDimension(child: View) = 0

    open fun getDefaultValue() = 0
    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int
    abstract fun clampViewPositionVertical(child: View, top: Int): Int
    abstract fun onScrollStateChanged(state: Int)
    abstract fun isInteractionEnabled(): Boolean
    abstract fun onError(err: Throwable)
    abstract fun onPanelStateChanged(slideOffset: Int)
    abstract fun applyTypeface(typeface: Typeface, isBold: Boolean)
    abstract fun onMessageReceived(remoteMessage: LayoutViews)
    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)
    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    companion object {
        // Reflective isTagEnabled(long) handle and the TRACE_TAG_APP value it is called with; both
        // stay unset until isTraceEnabled falls back to reflection, and once set the direct
        // Trace.isEnabled call is skipped.
        var traceEnabledMethod: Method? = null
        var traceTag = 0L

        var eventLogger: FeedPresenter? = null

        /** Launch FragmentStackActivity and pass in a fragment. */
        fun launchFragmentStack(
            context: Context, fragmentClass: Class<*>, args: Bundle?
        ) {
            // The fragment's Class object is stored as a Serializable extra, and its optional args
            // go under HeadlessFragmentStackActivity's keys even though the target is
            // FragmentStackActivity.
            val intent = Intent(context, FragmentStackActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, fragmentClass)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS, args)
            context.startActivity(intent)
        }

        /** Launch FragmentStackActivity with a fragment and get result. */
        fun launchFragmentStackForResult(
            activity: Activity, fragmentClass: Class<*>, args: Bundle?, requestCode: Int
        ) {
            // Same extras as launchFragmentStack; the result returns to the activity's
            // onActivityResult tagged with requestCode.
            val intent = Intent(activity, FragmentStackActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, fragmentClass)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS, args)
            activity.startActivityForResult(intent, requestCode)
        }

        // Standard sRGB decoding for a component in 0..1: the linear segment at or below 0.04045,
        // otherwise the 2.4 power curve; for example 0.5 becomes about 0.214.
        fun srgbToLinear(colorComponent: Float): Float =
            if (colorComponent <= 0.04045f) {
                colorComponent / 12.92f
            } else {
                ((colorComponent + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316)
                    .toFloat()
            }

        // Inverse of srgbToLinear; 0.0031308 is where the two segments meet (0.04045 / 12.92), so
        // 0.214 maps back to about 0.5.
        fun linearToSrgb(colorComponent: Float): Float =
            if (colorComponent <= 0.0031308f) {
                colorComponent * 12.92f
            } else {
                (colorComponent.toDouble().pow(0.4166666567325592) * 1.0549999475479126 -
                        0.054999999701976776).toFloat()
            }

        // Blends two packed ARGB colors: red, green and blue are unpacked to 0..1 and converted to
        // linear light, each channel is combined by HashCombiner.lerp with fraction, and the
        // result is encoded back to sRGB. Alpha skips the gamma conversion.
        fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal colors return at once, so the input comes back exactly instead of passing
            // through float conversion and rounding.
            if (startColor == endColor) {
                return startColor
            }
            val startAlpha = (startColor shr 24 and 0xff).toFloat() / 255.0f
            val startRed = srgbToLinear((startColor shr 16 and 0xff).toFloat() / 255.0f)
            val startGreen = srgbToLinear((startColor shr 8 and 0xff).toFloat() / 255.0f)
            val startBlue = srgbToLinear((startColor and 255).toFloat() / 255.0f)

            val endAlpha = (endColor shr 24 and 0xff).toFloat() / 255.0f
            val endRed = srgbToLinear((endColor shr 16 and 0xff).toFloat() / 255.0f)
            val endGreen = srgbToLinear((endColor shr 8 and 0xff).toFloat() / 255.0f)
            val endBlue = srgbToLinear((endColor and 255).toFloat() / 255.0f)

            // Each lerp call gets the end value first and the start value both second and last;
            // keep this argument order when editing.
            val blendedAlpha = HashCombiner.lerp(endAlpha, startAlpha, fraction, startAlpha)
            val blendedRed = HashCombiner.lerp(endRed, startRed, fraction, startRed)
            val blendedGreen = HashCombiner.lerp(endGreen, startGreen, fraction, startGreen)
            val blendedBlue = HashCombiner.lerp(endBlue, startBlue, fraction, startBlue)

            val resultRed = linearToSrgb(blendedRed) * 255.0f
            val resultGreen = linearToSrgb(blendedGreen) * 255.0f
            val resultBlue = linearToSrgb(blendedBlue) * 255.0f
            val resultAlpha = blendedAlpha * 255.0f

            // Repacks as alpha shl 24, red shl 16, green shl 8 and blue, each rounded to the
            // nearest integer from its 0..255 float.
            return Math.round(resultAlpha) shl 24 or
                    (Math.round(resultRed) shl 16) or
                    (Math.round(resultGreen) shl 8) or
                    Math.round(resultBlue)
        }

        // Returns the process-wide anonymous id. On first use it loads the id from the app-event
        // SharedPreferences, or it creates and saves a new one; later calls read AnonymousIdStore
        // without taking the lock.
        fun getAnonymousDeviceId(context: Context): String {
            if (AnonymousIdStore.currentAnonymousId() == null) {
                // Double-checked: the second null test under AnonymousIdStore's lock keeps two
                // threads from each creating and saving a different id.
                synchronized(AnonymousIdStore.lock()) {
                    if (AnonymousIdStore.currentAnonymousId() == null) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val prefs = context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences", 0
                        )
                        val anonymousGUID = prefs.getString("anonymousAppDeviceGUID", null)

                        // Once BelveRa has recorded a failure for AnonymousIdStore, the
                        // assignment is skipped. The id can then stay null, and the check below
                        // throws IllegalStateException.
                        if (!BelveRa.isReported(AnonymousIdStore::class.java)) {
                            try {
                                AnonymousIdStore.anonymousId = anonymousGUID
                            } catch (t: Throwable) {
                                BelveRa.reportCrash(t, AnonymousIdStore::class.java)
                            }
                        }

                        // Nothing was stored yet, or the stored value could not be assigned, so a
                        // new id made of XZ plus a random UUID string is created and written back.
                        if (AnonymousIdStore.currentAnonymousId() == null) {
                            val uuid = UUID.randomUUID()
                            val firstPart = "XZ" + uuid.toString()
                            if (!BelveRa.isReported(AnonymousIdStore::class.java)) {
                                try {
                                    AnonymousIdStore.anonymousId = firstPart
                                } catch (t: Throwable) {
                                    BelveRa.reportCrash(t, AnonymousIdStore::class.java)
                                }
                            }
                            // apply() writes asynchronously, and the value saved is read back from
                            // AnonymousIdStore rather than taken from firstPart.
                            prefs.edit()
                                .putString("anonymousAppDeviceGUID", AnonymousIdStore.currentAnonymousId())
                                .apply()
                        }
                    }
                }
            }
            val id = AnonymousIdStore.currentAnonymousId()
            // Throws IllegalStateException when neither path managed to assign an id.
            check(id != null) { "Required value was null." }
            return id
        }

        // Reports whether app-level tracing is active. It tries the public Trace.isEnabled() first
        // and falls back to reflection on Trace when that call is missing.
        fun isTraceEnabled(): Boolean {
            try {
                // Taken only while no reflective method is cached; after reflection has been used
                // once, every later call goes straight to the cached invoke below.
                if (traceEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
                // Fall back to the reflective lookup below.
            } catch (e: NoClassDefFoundError) {
                // Fall back to the reflective lookup below.
            }
            return try {
                if (traceEnabledMethod == null) {
                    // TRACE_TAG_APP is static, so getLong(null) reads it without an instance; the
                    // tag and method are cached together, so the lookup runs only once.
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    traceEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled", Long::class.javaPrimitiveType
                    )
                }
                traceEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is rethrown, unwrapped when it is a
                // RuntimeException; any other failure, such as a missing field or method, reports
                // tracing as off.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    } else {
                        throw RuntimeException(cause)
                    }
                }
                false
            }
        }

        // Returns null, not an empty string, for an empty collection. Each item's toString (null
        // items as "null") is appended with the delimiter and the last delimiter is cut off: [a,
        // b] with ", " builds "a, b, " and returns "a, b".
        fun joinWithDelimiter(list: Collection<*>, delimiter: String): String? {
            if (list.isEmpty()) {
                return null
            }

            val stringBuilder = StringBuilder()
            for (item in list) {
                stringBuilder.append(item).append(delimiter)
            }
            return stringBuilder.substring(0, stringBuilder.length - delimiter.length)
        }

        // Builds GalleryDetailFragment args from ids alone and flags it to open headless;
        // createGalleryBundle below passes the Gallery itself and sets no headless flag.
        fun createGalleryArgs(userId: Int, galleryId: Int): Bundle {
            val args = Bundle()
            args.putInt(GalleryDetailFragment.KEY_USER_ID, userId)
            args.putInt(GalleryDetailFragment.KEY_GALLERY_ID, galleryId)
            args.putBoolean(FragmentNavigator.OPEN_HEADLESS_KEY, true)
            return args
        }

        // The ids are copied out of the Gallery so that readers of the two id keys work with
        // either builder.
        fun createGalleryBundle(gallery: Gallery): Bundle {
            val galleryBundle = Bundle()
            galleryBundle.putParcelable(GalleryDetailFragment.KEY_GALLERY, gallery)
            galleryBundle.putInt(GalleryDetailFragment.KEY_USER_ID, gallery.userId)
            galleryBundle.putInt(GalleryDetailFragment.KEY_GALLERY_ID, gallery.id)
            return galleryBundle
        }

        /**
         * Creates a bundle with the necessary args to open [PreviewImageDialogFragmentV2].
         * @param imageUris is the ArrayList of image uris.
         * @param imageErrorFlags marks whether there was an error for the image at the
         *            same index of imageUris.
         * @param position is the position of the desired item in imageUris to show.
         */
        fun createPreviewArgs(
            imageUris: ArrayList<*>,
            imageErrorFlags: BooleanArray,
            position: Int
        ): Bundle {
            val args = Bundle()
            // The cast is unchecked, so the elements are not verified here; every item in
            // imageUris must be Parcelable for the bundle to be written out.
            @Suppress("UNCHECKED_CAST")
            args.putParcelableArrayList(PreviewImageDialogFragmentV2.keyBitmapList, imageUris as ArrayList<Parcelable>)
            args.putBooleanArray(PreviewImageDialogFragmentV2.keyImageErrorList, imageErrorFlags)
            args.putInt(PreviewImageDialogFragmentV2.keyPosition, position)
            return args
        }

        // Plain string keys; whatever reads these args must use the same isActiveQuests and
        // isLicensingQuests names.
        fun createQuestsArgs(activeQuests: Boolean, licensingQuests: Boolean): Bundle {
            val questArgs = Bundle()
            questArgs.putBoolean("isActiveQuests", activeQuests)
            questArgs.putBoolean("isLicensingQuests", licensingQuests)
            return questArgs
        }

        // Builds the string from the most significant field down and stops at the first missing
        // one: month 0 ends it after the year, day 0 after the month, and time appears only with a
        // full date. Returns an empty string when hasDate is false.
        fun formatIso8601(d: DateTimeValue): String {
            val sb = StringBuffer()
            if (d.hasDate) {
                // Locale.ENGLISH fixes ASCII digits and '.' as the decimal separator; the 0000
                // pattern zero-pads the year, so 987 becomes 0987.
                val df = DecimalFormat("0000", DecimalFormatSymbols(Locale.ENGLISH))
                sb.append(df.format(d.year.toLong()))
                if (d.month != 0) {
                    // The quoted '-' makes the pattern emit -MM; it is reused unchanged for the
                    // day, giving for example 2024-03-07.
                    df.applyPattern("'-'00")
                    sb.append(df.format(d.month.toLong()))
                    if (d.day != 0) {
                        sb.append(df.format(d.day.toLong()))
                        if (d.hasTime) {
                            sb.append('T')
                            df.applyPattern("00")
                            sb.append(df.format(d.hour.toLong()))
                            sb.append(':')
                            sb.append(df.format(d.minute.toLong()))
                            // Seconds appear only when the seconds or nanos are nonzero.
                            // ":00.#########" keeps up to nine fraction digits and drops trailing
                            // zeros: second 5 with nanos 250000000 gives :05.25, and second 5
                            // alone gives :05.
                            var decimalValue = 0.0
                            if (d.second != 0) {
                                decimalValue = d.second.toDouble()
                            }
                            if (decimalValue != 0.0 || d.nanos != 0) {
                                decimalValue += d.nanos.toDouble() / 1.0E9
                                df.applyPattern(":00.#########")
                                sb.append(df.format(decimalValue))
                            }
                            if (d.hasOffset) {
                                // The offset is taken at the value's own instant, so the zone's
                                // daylight-saving offset counts when it is in effect.
                                val time = d.calendar().timeInMillis
                                val offset = d.timeZone.getOffset(time)
                                if (offset == 0) {
                                    sb.append('Z')
                                } else {
                                    // Integer division truncates toward zero and the minutes use
                                    // the absolute remainder: -19800000 ms gives hours -5 and
                                    // minutes 30, written as -05:30 through the +00;-00 pattern.
                                    val hours = offset / 3600000
                                    val min = Math.abs(offset % 3600000) / 60000
                                    df.applyPattern("+00;-00")
                                    sb.append(df.format(hours.toLong()))
                                    df.applyPattern(":00")
                                    sb.append(df.format(min.toLong()))
                                }
                            }
                        }
                    }
                }
            }
            return sb.toString()
        }
    }
}

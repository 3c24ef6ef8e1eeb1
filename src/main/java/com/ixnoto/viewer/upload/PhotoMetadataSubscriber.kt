/*
 * Gathers metadata for an upload and pushes results into a ValueEmitter. The path variant either
 * emits empty AI data at once or posts a fresh AI request to the main looper. The photo variant
 * fills a PhotoUploadInfo2 in place: file name, image size, IPTC text and keywords, Exif camera
 * values in an ExifData builder, and sometimes device camera tags written into a JPEG. It ends by
 * resolving a location from the IPTC place names and GPS data, and that call's callbacks carry the
 * result onward. All this runs on the subscribing thread.
 */
package com.ixnoto.viewer.upload

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.drew.metadata.iptc.IptcDirectory
import com.ixnoto.core.models.AiData
import com.ixnoto.core.models.ExifData
import app.core.AppGlobals
import keywords.KeywordsHolder as DetailItem
import android.media.ExifInterface as ExifReader
import app.feed.images.DateFormats
import app.feed.images.FileNameResolver
import app.feed.images.ImageUtils
import app.feed.images.PhotoGeoHelper
import app.feed.images.PhotoLocationHandler
import keywords.Keyword
import numbers.DoubleMath
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import reactive.MappedResult
import reactive.ValueEmitter
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * kind selects the branch in subscribe: 0 for the path and view model pair, any other value for
 * the photo and context pair. The two public constructors set it.
 */
class PhotoMetadataSubscriber private constructor(
    val kind: Int,
    val cached: Boolean,
    val payload: Any,
    val target: Any,
) : MappedResult {
    constructor(photo: PhotoUploadInfo2, context: Context, cached: Boolean) : this(1, cached, photo, context)
    constructor(cached: Boolean, path: String, viewModel: PhotoUploadViewModel) : this(0, cached, path, viewModel)

    override fun subscribe(observer: ValueEmitter) {
        when (kind) {
            0 -> {
                val path = payload as String
                val viewModel = target as PhotoUploadViewModel
                val cached = cached
                if (!cached) {
                    // Nothing is emitted here; the posted DeferredAction calls requestAiData(true,
                    // true) on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(DeferredAction(0, viewModel), 0L)
                } else {
                    // Cached paths get a Pair with empty AiData, and onComplete is not called.
                    observer.onNext(Pair(path, AiData(null, null)))
                }
            }
            else -> {
                val photo = payload as PhotoUploadInfo2
                val context = target as Context
                val cached = cached
                val uri = photo.uri
                // Without a URI the photo is emitted unchanged and completed, skipping every read
                // below.
                if (uri == null) {
                    observer.onNext(photo)
                    observer.onComplete()
                    return
                }
                photo.fileName = FileNameResolver.getDisplayName(context, uri)
                val size = ImageUtils.readImageSize(context.contentResolver, uri)
                val builder = ExifData.builder()
                // Width and height are set before any parsing, so they are present even when no
                // Exif directory exists.
                builder.width(size.width)
                builder.height(size.height)
                val stream = context.contentResolver.openInputStream(uri)
                val metadata = ImageMetadataReader.readMetadata(stream)
                stream?.close()

                var headline: String? = null
                var country: String? = null
                var state: String? = null
                var city: String? = null
                var caption: String? = null
                val iptcDirectory = metadata.getFirstDirectoryOfType(IptcDirectory::class.java)
                // Headline, caption, keywords and place names are read only when an IPTC directory
                // with at least one tag exists; otherwise country, state and city stay null for
                // the location lookup.
                if (iptcDirectory != null && iptcDirectory.tagCount > 0) {
                    headline = iptcDirectory.getString(517)
                    caption = iptcDirectory.getString(632)
                    if (caption != null) {
                        if (caption.isNotEmpty()) {
                            // Only the first character is changed, so "sunset at dusk" becomes
                            // "Sunset at dusk"; an empty caption is stored as it is.
                            caption = StringBuilder()
                                .append(if (Character.isLowerCase(caption[0])) caption[0].titlecase(Locale.US) else caption[0].toString())
                                .append(caption.substring(1))
                                .toString()
                        }
                        photo.description = caption
                    }
                    val keywordList = ArrayList<Keyword>()
                    iptcDirectory.keywords?.let { keywords ->
                        val added = ArrayList<Boolean>(keywords.size)
                        for (keyword in keywords) {
                            added.add(keywordList.add(Keyword(keyword)))
                        }
                        // keywords is replaced only when the IPTC directory has a keyword list;
                        // the other two lists passed to DetailItem are empty.
                        photo.keywords = DetailItem(keywordList, emptyList(), emptyList())
                    }
                    country = iptcDirectory.getString(613)
                    state = iptcDirectory.getString(607)
                    city = iptcDirectory.getString(602)
                }
                // A headline wins. With no headline, a cached photo gets a null title and an
                // uncached one falls back to its file name.
                photo.title = if (headline != null || cached) headline else photo.fileName

                val ifd0 = metadata.getFirstDirectoryOfType(ExifIFD0Directory::class.java)
                val make = ifd0?.getString(271)
                val model = ifd0?.getString(272)
                // JPEG files without camera info get the device's make and model written into them
                if (make == null || model == null) {
                    val resolver = context.contentResolver
                    val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                    // The type from the URI's extension is tried first, and the resolver's type
                    // only when that gives null; only the four JPEG spellings below lead to
                    // writing.
                    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                        ?: resolver.getType(uri)
                    if (mimeType != null) {
                        when (mimeType) {
                            "image/jpeg", "image/jpg", "jpg", "jpeg" -> {
                                // Any failure while writing attributes is reported and swallowed,
                                // so metadata reading continues.
                                try {
                                    val path = uri.path!!
                                    val exifWriter = ExifReader(path)
                                    exifWriter.setAttribute("Make", Build.MANUFACTURER)
                                    exifWriter.setAttribute("Model", Build.MODEL)
                                    val dateString = DateFormats.exifDateTimeFormat.get().format(Date())
                                    // DateTime is set to the current time when the tags are
                                    // written, not to the capture time.
                                    exifWriter.setAttribute("DateTime", dateString)
                                    exifWriter.saveAttributes()
                                } catch (exception: Exception) {
                                    AppGlobals.reportException(exception)
                                }
                            }
                        }
                    }
                }

                val exifSubIFDDirectory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)
                if (exifSubIFDDirectory != null) {
                    // APEX aperture value, converted to an f-number
                    val apertureValue = exifSubIFDDirectory.getString(37378)?.split("/")
                    var apertureDouble = 0.0
                    // Values arrive as "numerator/denominator" strings. For example "5/1" gives
                    // sqrt(2)^5 ≈ 5.66, which the builder later formats as "5.7".
                    if (!apertureValue.isNullOrEmpty()) {
                        apertureDouble = if (apertureValue.size == 1) {
                            apertureValue.first().toDouble()
                        } else {
                            val divisor = apertureValue.last().toDouble()
                            if (divisor == 0.0) 1.0 else sqrt(2.0).pow(apertureValue.first().toDouble() / divisor)
                        }
                    }
                    val focalValue = exifSubIFDDirectory.getString(37386)?.split("/")
                    var focalDouble = 0.0
                    if (!focalValue.isNullOrEmpty()) {
                        // "50/1" yields 50.0 and becomes the string "50.0"; a zero denominator or
                        // a missing tag leaves 0.0.
                        focalDouble = if (focalValue.size == 1) {
                            focalValue.first().toDouble()
                        } else {
                            val divisor = focalValue.last().toDouble()
                            if (divisor == 0.0) 0.0 else focalValue.first().toDouble() / divisor
                        }
                    }
                    // APEX shutter speed value; the exposure time is 1 / 2^value
                    val shutterValue = exifSubIFDDirectory.getString(37377)?.split("/")
                    var shutterDouble = 0.0
                    // "7/1" gives 7.0, and the label becomes "1/" followed by 2^7 = 128 as
                    // formatted. A missing tag or zero denominator leaves 0.0, so the label is
                    // built from 2^0 = 1.
                    if (!shutterValue.isNullOrEmpty()) {
                        if (shutterValue.size == 1) {
                            shutterDouble = shutterValue.first().toDouble()
                        } else {
                            val divisor = shutterValue.last().toDouble()
                            if (divisor != 0.0) shutterDouble = shutterValue.first().toDouble() / divisor
                        }
                    }

                    // A missing date tag is parsed as an empty string; when parseDate returns
                    // null, takenAt stays null.
                    val takenAtString = (exifSubIFDDirectory.getString(36867) ?: "").let { dateString ->
                        val parsedDate = DateFormats.parseDate(dateString)
                        parsedDate?.let { DateFormats.takenAtFormat.get().format(it) }
                    }

                    // A non-empty value at tag 42032 suppresses the camera label. Otherwise make
                    // and model are joined with a space, or whichever one exists is used, and both
                    // may be null.
                    val cameraLabel = when {
                        exifSubIFDDirectory.getString(42032)?.isNotEmpty() == true -> null
                        make != null && model != null -> String.format("%s %s", make, model)
                        else -> model ?: make
                    }

                    // These fields are filled only when the sub-IFD directory exists.
                    builder
                        .aperture(String.format("%.1f", apertureDouble))
                        .camera(cameraLabel)
                        .focalLength(focalDouble.toString())
                        .iso(exifSubIFDDirectory.getString(34855))
                        .lens(exifSubIFDDirectory.getString(42036))
                        .shutterSpeed("1/" + DoubleMath.formatDouble(2.0.pow(shutterDouble)))
                        .takenAt(takenAtString)
                }
                // The ExifData is built and stored even when only width and height were set.
                photo.exifData = builder.build()

                // IPTC place names, which are null when absent, are passed together with the GPS
                // position read from the same URI.
                val locationObservable = PhotoGeoHelper.resolveLocation(
                    context,
                    country,
                    state,
                    city,
                    PhotoGeoHelper.readGpsLatLng(context, uri)
                )
                // This branch emits nothing after this point. The first adapter is the
                // ConsumerSingleObserver's success consumer and the second its error consumer, and
                // each wraps a PhotoLocationHandler that holds the photo and the observer.
                locationObservable.subscribe(
                    CallbackObserver(
                        FunctionAdapter2(22, PhotoLocationHandler(photo, observer)),
                        FunctionAdapter2(18, PhotoLocationHandler(observer, photo))
                    )
                )
            }
        }
    }
}

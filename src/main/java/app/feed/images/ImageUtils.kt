package app.feed.images

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import app.core.AppGlobals
import app.core.ImageSize
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import app.foryou.listeners.PhotoMenuListener
import com.ixnoto.core.rest.RestManager
import android.media.ExifInterface as ExifReader
import io.reactivex.rxjava3.core.Observable as EventStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Helpers for reading photo assets from a [Uri].
 *
 * - **Dimensions:** [readImageSize] decodes bounds only, falls back to EXIF width/height if needed, and
 *   swaps axes when EXIF indicates a 90 or 270 degree rotation.
 * - **Rotation:** [readExifRotation] maps EXIF orientation values to 0/90/180/270 degrees.
 * - **Sampling for memory safety:** [decodeSampled] chooses a power-of-two [BitmapFactory.Options.inSampleSize]
 *   based on the requested size so large originals are not fully decoded when unnecessary.
 * - **Async load:** [createLoader] creates an [EventStream] for the image.
 * - **Orientation:** [applyExifOrientation] rotates and mirrors a bitmap to match its EXIF orientation.
 */
object ImageUtils {

    /** Default rotation in degrees when EXIF does not specify a supported orientation. */
    const val DEFAULT_ROTATION = 0

    /**
     * Reads pixel dimensions for the image at [imageUri], oriented by its EXIF rotation.
     *
     * Steps:
     *
     * 1. Decode bounds only via [BitmapFactory.Options.inJustDecodeBounds] (no full bitmap allocation).
     * 2. If a bound is zero, read the EXIF width/height tags via [resolver].
     * 3. Call [readExifRotation]; if 90 or 270 degrees, swap width and height.
     *
     * @param resolver [ContentResolver] used to open the image; may be `null`.
     * @param imageUri Local asset URI (`content://`, `file://`, etc.).
     * @return [ImageSize] with oriented width and height; may be 0x0 if undecodable.
     */
    fun readImageSize(resolver: ContentResolver?, imageUri: Uri): ImageSize {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // A null resolver gives a null stream, and decoding it leaves outWidth and outHeight at
        // their defaults.
        var inputStream: InputStream? = resolver?.openInputStream(imageUri)
        BitmapFactory.decodeStream(inputStream, null, options)

        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e : IOException) {
                RestManager.log("IOException while calculating imageSize imageUri: $imageUri")
                RestManager.recordException(e)
            }
        } else {
            RestManager.log("InputStream is null while calculating the imageSize")
        }

        val imageWidth = options.outWidth
        val imageHeight = options.outHeight

        val imageSize = ImageSize(imageWidth, imageHeight)

        // Fall back to the EXIF dimensions when bounds decoding yields none
        if (imageWidth == 0 || imageHeight == 0) {
            // The EXIF stream opened here is never closed. A missing tag sets the size from
            // default 0, so 0x0 can still result.
            resolver?.openInputStream(imageUri)?.also {
                ExifReader(it).apply {
                    imageSize.width = getAttributeInt("ImageWidth", 0)
                    imageSize.height = getAttributeInt("ImageLength", 0)
                }
            }
        }

        // EXIF is read again from a fresh stream, so a URI that can be opened only once yields
        // rotation 0.
        val rotation = readExifRotation(resolver, imageUri)

        // At 90 or 270 degrees the stored sides are swapped, so a 4000x3000 image shown upright
        // reports 3000x4000.
        if (rotation == 90f || rotation == 270f) {
            val x = imageSize.height
            imageSize.height = imageSize.width
            imageSize.width = x
        }

        return imageSize
    }

    /**
     * Decodes a smaller [Bitmap] without fully decoding huge originals.
     *
     * Sets [BitmapFactory.Options.inSampleSize] so decoded dimensions approach [requestedSize], using powers of two.
     *
     * @param imageUri Source pixels.
     * @param requestedSize Target bounds; compared after reading full dimensions via [readImageSize].
     * @param contentResolver Opens the input stream.
     * @return Decoded bitmap, or `null` if [BitmapFactory.decodeStream] fails.
     */
    fun decodeSampled(imageUri: Uri, requestedSize: ImageSize, contentResolver: ContentResolver): Bitmap? {

        // First decode with inJustDecodeBounds=true to check dimensions
        val fullSize = readImageSize(contentResolver, imageUri)

        // Calculate inSampleSize
        val options = BitmapFactory.Options().apply {
            // Setting out sizes has no effect on decoding; only inSampleSize below changes the
            // output.
            outWidth = fullSize.width
            outHeight = fullSize.height
        }
        // Double the sample size while both halved sides stay above the requested size
        var inSampleSize = 1
        if (fullSize.height > requestedSize.height || fullSize.width > requestedSize.width) {
            val halfHeight = fullSize.height / 2
            val halfWidth = fullSize.width / 2
            // With full size 4000x3000 and a requested 500x500, the halves are 2000x1500. The
            // factor grows 1, 2, 4 and stops at 4 because 1500/4 is 375, giving a 1000x750 decode
            // that is still at least the requested size.
            while (halfHeight / inSampleSize > requestedSize.height && halfWidth / inSampleSize > requestedSize.width) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        val inputStream = contentResolver.openInputStream(imageUri)
        // decodeStream returns null when inputStream is null, so an unopenable URI gives a null
        // bitmap.
        val bitmap = BitmapFactory.decodeStream(inputStream, null, options)

        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (_ : IOException) {
            }
        }
        return bitmap
    }

    /**
     * Builds an [EventStream] that loads the image at [imageUri].
     *
     * @param imageUri Asset to load.
     * @param requestedSize Target size of the loaded image.
     * @param contentResolver Opens streams for the image.
     */
    fun createLoader(imageUri: Uri, requestedSize: ImageSize, contentResolver: ContentResolver): EventStream<Bitmap> {
        // The final argument 10 is handed to PhotoMenuListener as given.
        @Suppress("UNCHECKED_CAST")
        return EventStream.create(PhotoMenuListener(imageUri, requestedSize, contentResolver, 10) as ObservableOnSubscribe<Bitmap>)
    }

    /**
     * Downloads and decodes a bitmap from an HTTP(S) URL string.
     *
     * @param urlString Full URL to open with [HttpURLConnection]; errors reported via [AppGlobals.reportException].
     * @return Decoded [Bitmap], or `null` if the request or decode fails.
     */
    fun fetchBitmap(urlString: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // A null urlString makes URL throw MalformedURLException, which is an IOException and
            // so gets caught here.
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val stream: InputStream = connection.inputStream
                // Non-success HTTP status codes throw from inputStream as IOException.
                bitmap = stream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            AppGlobals.reportException(e)
        }
        return bitmap
    }

    /**
     * Maps EXIF orientation at [uri] to clockwise rotation in degrees (0, 90, 180, or 270).
     *
     * Orientation values 3/4 → 180°, 5/8 → 270°, 6/7 → 90°.
     *
     * @param resolver Opens the image; results in 0 if the stream cannot be opened or read.
     * @param uri Image location.
     * @return Rotation degrees; [DEFAULT_ROTATION] (0) when unsupported or on parse error.
     */
    fun readExifRotation(resolver: ContentResolver?, uri: Uri): Float {
        var rotation = DEFAULT_ROTATION.toFloat()
        try {
            // A null resolver reaches the !! below, and that exception is caught and reported,
            // giving rotation 0.
            resolver?.openInputStream(uri).use { inputStream ->
                val exif = ExifReader(inputStream!!)
                val exifOrientation = exif.getAttributeInt("Orientation", 1)
                // Orientations 1, 2 and any unknown value fall through and keep DEFAULT_ROTATION.
                when (exifOrientation) {
                    3, 4 ->
                        rotation = 180f

                    5, 8 ->
                        rotation = 270f

                    6, 7 ->
                        rotation = 90f
                }
            }
        } catch (e: Exception) {
            AppGlobals.reportException(e)
        }

        return rotation
    }

    /**
     * Rotates and mirrors [bitmap] so the returned image matches its EXIF orientation.
     *
     * Uses [readExifRotation] for degrees. When there is no rotation and no mirroring, returns [bitmap] unchanged.
     *
     * @param contentResolver Resolves [sourceUri] to read EXIF.
     * @param bitmap Pixels to transform; recycled when a transformed copy is returned.
     * @param sourceUri Used to read EXIF.
     * @return New transformed bitmap, or the original if no transformation applies.
     */
    fun applyExifOrientation(contentResolver: ContentResolver, bitmap: Bitmap?, sourceUri: Uri): Bitmap? {
        val rotationDegrees = readExifRotation(contentResolver, sourceUri)
        var needMirror = false
        try {
            // A second stream is opened for the mirror flag, so EXIF is parsed twice per call.
            contentResolver.openInputStream(sourceUri)?.let { inputStream ->
                val exif = ExifReader(inputStream)
                val orientation = exif.getAttributeInt("Orientation", 1)
                // Orientations 2, 4, 5 and 7 are mirrored
                needMirror = orientation == 2
                        || orientation == 7
                        || orientation == 4
                        || orientation == 5
                // The stream is closed only on success; if the EXIF parse throws, it stays open.
                inputStream.close()
            }
        } catch (e: Exception) {
            AppGlobals.reportException(e)
        }

        // A null bitmap is returned as null.
        if (bitmap != null && (rotationDegrees != 0f || needMirror)) {
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees)
            if (needMirror) {
                // The mirror comes after the rotation because postScale applies after postRotate,
                // and swapping them would flip along the other axis for 90 and 270 degrees.
                matrix.postScale(-1f, 1f)
            }
            val rotated = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
            // The input is recycled, so callers must not use the bitmap they passed in once a new
            // one is returned.
            bitmap.recycle()
            return rotated
        }
        return bitmap
    }


}

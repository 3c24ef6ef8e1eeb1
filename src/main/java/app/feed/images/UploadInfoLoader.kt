/*
 * Builds one PhotoUploadInfo for an image URI whenever it is subscribed to. It reads the image
 * size and metadata and fills the given UploadInfoItemBuilder with title, description, keywords
 * and EXIF camera data. It then resolves a location through PhotoGeoHelper and emits the built
 * upload followed by completion. A failed location lookup is reported and the upload is still
 * emitted without a location, while an exception before that point goes to onError with no item.
 */
package app.feed.images

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.core.AppGlobals
import numbers.DoubleMath
import android.support.media.ExifInterface
import com.ixnoto.viewer.upload.PhotoUploadInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import app.upload.UploadInfoItemBuilder
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.drew.metadata.iptc.IptcDirectory
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import java.util.Date
import java.util.Locale

class UploadInfoLoader(
  val imageUri: Uri,
  val context: Context,
  val uploadInfoItemBuilder: UploadInfoItemBuilder
) : ObservableSource<PhotoUploadInfo> {

  override fun subscribe(onSubscribe: Observer<in PhotoUploadInfo>) {
    // The empty Disposable means disposing has no effect on the work below.
    onSubscribe.onSubscribe(Disposable.empty())
    try {
    val imageSize = ImageUtils.readImageSize(context.contentResolver, imageUri)
    val exifDataB = ExifData.builder()
    exifDataB.width(imageSize.width)
    exifDataB.height(imageSize.height)
    val country: String?
    val province: String?
    val city: String?

    var titleText: String?

    val inputStream = context.contentResolver.openInputStream(imageUri)
    // A single read yields every metadata directory used below, and the stream is closed right
    // after.
    val metadata = ImageMetadataReader.readMetadata(inputStream)
    inputStream?.close()

    val iptcDir = metadata.getFirstDirectoryOfType(IptcDirectory::class.java)
    // Only a present, non-empty IPTC block supplies the title, caption, keywords and place names;
    // otherwise the title and place names stay null.
    if (iptcDir != null && iptcDir.getTagCount() > 0) {
      titleText = iptcDir.getString(IptcDirectory.TAG_OBJECT_NAME)
      if (titleText == null) {
        titleText = null
      }

      // Caption becomes the description, with its first letter capitalized
      var description: String? = iptcDir.getString(IptcDirectory.TAG_CAPTION)
      if (description != null) {
        // For example, "sunset over bay" becomes "Sunset over bay"; an empty caption is kept as it
        // is.
        description = if (description.isNotEmpty()) {
          val first = description[0]
          ((if (first.isLowerCase()) first.titlecase(Locale.US) else first.toString())
            + description.substring(1))
        } else {
          description
        }
        uploadInfoItemBuilder.description = description
      }

      val keywords = iptcDir.keywords
      if (keywords != null) {
        uploadInfoItemBuilder.keywords = keywords
      }
      country = iptcDir.getString(IptcDirectory.TAG_COUNTRY_OR_PRIMARY_LOCATION_NAME)
      province = iptcDir.getString(IptcDirectory.TAG_PROVINCE_OR_STATE)
      city = iptcDir.getString(IptcDirectory.TAG_CITY)
    } else {
      titleText = null
      country = null
      province = null
      city = null
    }

    // Without an IPTC object name, the title falls back to the URI's display name.
    val title: String? = if (titleText != null) {
      titleText
    } else {
      FileNameResolver.getDisplayName(context, imageUri)
    }
    uploadInfoItemBuilder.title = title

    // cameraMake & cameraModel

    val exifDir = metadata.getFirstDirectoryOfType(ExifIFD0Directory::class.java)
    val cameraMake = exifDir?.getString(ExifIFD0Directory.TAG_MAKE)
    val cameraModel = exifDir?.getString(ExifIFD0Directory.TAG_MODEL)

    // If either camera tag is missing, a JPEG gets this device's make and model and the current
    // time written into its EXIF. This write does not change the cameraMake and cameraModel values
    // used below.
    if (cameraMake == null || cameraModel == null) {
      val cr = context.contentResolver
      // The MIME type comes from the URI's extension first, then from the ContentResolver; the
      // branch below also accepts bare extension strings.
      val ext = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString())
      var mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
      if (mime == null) {
        mime = cr.getType(imageUri)
      }
      when (mime) {
        "image/jpeg", "image/jpg", "jpg"
          , "jpeg" ->
          try {
            // Stamp the device as camera and the current time into the JPEG file itself
            val path = imageUri.getPath()
            // The URI's path is opened as a filesystem path. Any failure here is reported, and
            // loading continues.
            val exif = ExifInterface(path!!)
            exif.setAttribute("Make", Build.MANUFACTURER)
            exif.setAttribute("Model", Build.MODEL)
            val date = Date()
            val dateTime = DateFormats.exifDateFormat.get()
              .format(date)
            exif.setAttribute("DateTime", dateTime)
            exif.saveAttributes()
          } catch (e: Exception) {
            AppGlobals.reportException(e)
          }
      }
    }

    // all others

    val exifSubDir =
      metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)
    // Every EXIF field below is set only when a SubIFD directory exists; without one, exifData
    // holds just width and height.
    if (exifSubDir != null) {
      // Aperture is an APEX value: f-number = sqrt(2) ^ apex
      val apertureStr = exifSubDir.getString(ExifSubIFDDirectory.TAG_APERTURE)
      // Values are "n/d" rationals or plain numbers. For example, "4/1" gives APEX 4.0, and
      // sqrt(2)^4 = 4.0 is shown as "4.0". A zero divisor gives 1.0 and a missing tag gives 0.0. A
      // lone number is used directly as the f-number, with no APEX conversion.
      val apertureSplit = apertureStr?.split("/")
      var aperture = 0.0
      if (apertureSplit != null && !apertureSplit.isEmpty()) {
        if (apertureSplit.size == 1) {
          aperture = apertureSplit[0].toDouble()
        } else {
          val divisor = apertureSplit[apertureSplit.size - 1].toDouble()
          if (divisor == 0.0) {
            aperture = 1.0
          } else {
            aperture = Math.pow(
              Math.sqrt(2.0), apertureSplit[0].toDouble() / divisor
            )
          }
        }
      }

      // For example, "50/1" gives 50.0 and is written as "50.0"; a zero divisor or a missing tag
      // gives 0.0.
      val focalLengthStr =
        exifSubDir.getString(ExifSubIFDDirectory.TAG_FOCAL_LENGTH)
      val focalLengthSplit = focalLengthStr?.split("/")
      var focalLength = 0.0
      if (focalLengthSplit != null && !focalLengthSplit.isEmpty()) {
        if (focalLengthSplit.size == 1) {
          focalLength = focalLengthSplit[0].toDouble()
        } else {
          val divisor = focalLengthSplit[focalLengthSplit.size - 1].toDouble()
          focalLength = if (divisor != 0.0) {
            focalLengthSplit[0].toDouble() / divisor
          } else {
            0.0
          }
        }
      }

      // Kept as an APEX value here and converted when the shutter-speed field is set below.
      val shutterSpeedApex =
        exifSubDir.getString(ExifSubIFDDirectory.TAG_SHUTTER_SPEED)
      val shutterSpeedApexSplit = shutterSpeedApex?.split("/")

      var shutterSpeed = 0.0
      if (shutterSpeedApexSplit != null && !shutterSpeedApexSplit.isEmpty()) {
        if (shutterSpeedApexSplit.size == 1) {
          shutterSpeed = shutterSpeedApexSplit[0].toDouble()
        } else {
          val divisor =
            shutterSpeedApexSplit[shutterSpeedApexSplit.size - 1].toDouble()
          if (divisor != 0.0) {
            shutterSpeed = shutterSpeedApexSplit[0].toDouble() / divisor
          }
        }
      }

      val takenAt =
        exifSubDir.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL)

      // String.format uses the default locale, so the decimal separator may be a comma.
      exifDataB.aperture(String.format("%.1f", aperture))
      exifDataB.camera(
        String.format("%s %s", cameraMake, cameraModel)
      )
      exifDataB.focalLength(focalLength.toString())
      exifDataB.iso(exifSubDir.getString(ExifSubIFDDirectory.TAG_ISO_EQUIVALENT))
      exifDataB.lens(exifSubDir.getString(ExifSubIFDDirectory.TAG_LENS_MODEL))
      // Shutter speed is an APEX value: exposure time = 1 / 2 ^ apex
      val denominator = Math.pow(2.0, shutterSpeed)
      exifDataB.shutterSpeed(
        "1/"
          + DoubleMath.formatDouble(denominator)
      )
      // A missing original date is parsed as an empty string; if parsing yields null, takenAt is
      // set to null.
      val date = DateFormats.parseDate(takenAt ?: "")
      exifDataB.takenAt(if (date != null) DateFormats.takenAtFormat.get().format(date) else null)
    }

    uploadInfoItemBuilder.exifData = exifDataB.build()

    // readGpsLatLng opens the image again before the lookup starts, so its exceptions also reach
    // onError.
    PhotoGeoHelper.resolveLocation(
      context, country, province, city,
      PhotoGeoHelper.readGpsLatLng(context, imageUri)
    )
      .subscribe(
        { location: Location ->
          uploadInfoItemBuilder.location = location
          // Both the success and failure callbacks emit exactly one upload and then complete, so
          // subscribers never receive a location error.
          onSubscribe.onNext(uploadInfoItemBuilder.buildPhotoUpload())
          onSubscribe.onComplete()
        },
        { e: Throwable ->
          AppGlobals.reportException(e)
          onSubscribe.onNext(uploadInfoItemBuilder.buildPhotoUpload())
          onSubscribe.onComplete()
        }
      )
    } catch (e: Exception) {
      // Covers unreadable URIs, unparsable metadata and bad numbers raised before the location
      // lookup; these end the stream with no item.
      onSubscribe.onError(e)
    }
  }
}

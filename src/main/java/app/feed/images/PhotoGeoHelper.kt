/*
 * Turns a photo's location data into a Location. readGpsLatLng pulls GPS coordinates from the
 * image's EXIF, and resolveLocation combines them with country, province and city names. When both
 * are known, the result is built at once. When only one side is known, a geocoding or
 * reverse-geocoding Single fills in the other, and with neither the Single fails.
 */
package app.feed.images

import android.content.Context
import android.location.Address
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.ixnoto.core.models.Location
import com.google.android.gms.maps.model.LatLng
import android.support.media.ExifInterface
import io.reactivex.rxjava3.core.Single

object PhotoGeoHelper {

  fun readGpsLatLng(context: Context, uri_: Uri): LatLng? {
    var uri = uri_
    // On Android Q and later, the original is requested so that location tags are not left out of
    // the stream.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      uri = MediaStore.setRequireOriginal(uri)
    }
    val stream = context.contentResolver.openInputStream(uri)
    if (stream != null) {
      val exif = ExifInterface(stream)
      val latitude = exif.getAttribute("GPSLatitude")
      val latitudeRef = exif.getAttribute("GPSLatitudeRef")
      val longitude = exif.getAttribute("GPSLongitude")
      val longitudeRef = exif.getAttribute("GPSLongitudeRef")
      var location: DoubleArray? = null

      // All four GPS tags must exist before getLatLong is tried; a missing tag or a malformed
      // value leaves location null.
      if (latitude != null && latitudeRef != null
        && longitude != null && longitudeRef != null) {
        try {
          location = exif.getLatLong()
        } catch (e: IllegalArgumentException) {
          // Malformed coordinates count as no location
        }
      }
      stream.close()
      if (location != null) {
        // getLatLong returns latitude then longitude, already signed by their reference tags.
        return LatLng(location[0], location[1])
      }
    }
    return null
  }

  fun resolveLocation(
    context: Context?, country: String?, province: String?,
    city: String?, latLng: LatLng?): Single<Location> {

    val addressSb = StringBuilder()
    // mas joins the names with no separators and is used only to test whether any name is
    // non-empty, e.g. "France" plus "Paris" gives "FranceParis".
    var mas = if (country == null) "" else country
    mas = mas + if (province == null) "" else province
    mas = mas + if (city == null) "" else city
    addressSb.append(mas)

    val locationBuilder = Location.builder()

    // When names and coordinates are both known, no lookup is done. The address is "city,
    // province, country" with empty parts skipped, e.g. city "Lyon", province null, country
    // "France" gives "Lyon, France".
    if (addressSb.length > 0 && latLng != null) {
      val address = StringBuilder()
      if (city != null && city.length != 0) {
        address.append(city)
      }
      if (address.length > 0) {
        address.append(if (province == null || province.length == 0) "" else ", $province")
      } else {
        address.append(if (province == null) "" else province)
      }
      if (address.length > 0) {
        address.append(if (country == null || country.length == 0) "" else ", $country")
      } else {
        address.append(if (country == null) "" else country)
      }
      locationBuilder.latitude(latLng.latitude)
        .longitude(latLng.longitude)
        .address(address.toString())
      val location = locationBuilder.build()
      return Single.just(location)
    }
    // Only one of coordinates and place names is known: look up the other one
    val geocoded: Single<Address>
    if (mas.length == 0 && latLng != null) {
      geocoded = Single.create(
        ReverseGeocodeOnSubscribe(context, latLng.latitude, latLng.longitude, null))
    } else {
      // Names together with coordinates already returned above, so this error is raised only when
      // there are neither names nor coordinates.
      if (mas.length <= 0 || latLng != null) {
        return Single.error(Throwable("photo have no location"))
      }
      geocoded = Single.create(
        GeocodeOnSubscribe(context, if (country == null) "" else country,
          if (province == null) "" else province, if (city == null) "" else city))
    }
    // The geocoded address supplies the coordinates and its first address line.
    return geocoded.map { address: Address ->
      locationBuilder.latitude(address.latitude)
        .longitude(address.longitude)
        .address(address.getAddressLine(0))
        .build()
    }
  }
}

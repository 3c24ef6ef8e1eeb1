package app.feed.images

import android.content.Context
import android.location.Address
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.ixnoto.core.models.Location
import com.google.android.gms.maps.model.LatLng

object PhotoGeoHelper {

  fun readGpsLatLng(context: Context, uri_: Uri): LatLng? {
    var uri = uri_
    // On Android Q and later, MediaStore hides location tags unless the original file is
    // requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      uri = MediaStore.setRequireOriginal(uri)
    }
    val stream = context.contentResolver.openInputStream(uri)
    if (stream != null) {
      val exif = k0.h_2(stream)
      val latitude = exif.c("GPSLatitude")
      val latitudeRef = exif.c("GPSLatitudeRef")
      val longitude = exif.c("GPSLongitude")
      val longitudeRef = exif.c("GPSLongitudeRef")
      var location: DoubleArray? = null

      if (latitude != null && latitudeRef != null
        && longitude != null && longitudeRef != null) {
        try {
          // An IllegalArgumentException thrown by the conversion is swallowed, so bad coordinates
          // give null rather than an error.
          location = doubleArrayOf(k0.h_2.b(latitude, latitudeRef),
            k0.h_2.b(longitude, longitudeRef))
        } catch (e: IllegalArgumentException) {
          // Malformed coordinates count as no location
        }
      }
      stream.close()
      if (location != null) {
        return LatLng(location[0], location[1])
      }
    }
    return null
  }

  fun resolveLocation(
    context: Context?, country: String?, province: String?,
    city: String?, latLng: LatLng?): D8.y_2<Location> {

    val addressSb = StringBuilder()
    // This joined string only tests whether any place name is present; it is never shown.
    var mas = if (country == null) "" else country
    mas = mas + if (province == null) "" else province
    mas = mas + if (city == null) "" else city
    addressSb.append(mas)

    val locationBuilder = Location.builder()

    // When both coordinates and a place name are known, the result is built at once with no
    // geocoding.
    if (addressSb.length > 0 && latLng != null) {
      val address = StringBuilder()
      if (city != null && city.length != 0) {
        address.append(city)
      }
      if (address.length > 0) {
        // City "Paris", province empty, country "France" gives "Paris, France".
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
      J8.k_2.b(location, "item is null")
      return S1.i.s(Q8.b_2(1, location))
    }
    // Only one of coordinates and place names is known: look up the other one
    val geocoded: D8.y_2<Address>
    if (mas.length == 0 && latLng != null) {
      geocoded = S1.i.s(Q8.b_2(0,
        ReverseGeocodeOnSubscribe(context, latLng.latitude, latLng.longitude, null)))
    } else {
      // This also returns when neither part is known, and then emits the "no location" error.
      if (mas.length <= 0 || latLng != null) {
        return S1.i.s(Q8.e_2(I5.b_2(1, Throwable("photo have no location")), 0))
      }
      geocoded = S1.i.s(Q8.b_2(0,
        GeocodeOnSubscribe(context, if (country == null) "" else country,
          if (province == null) "" else province, if (city == null) "" else city)))
    }
    return S1.i.s(Q8.d_2(geocoded, { address: Address ->
      locationBuilder.latitude(address.latitude)
        .longitude(address.longitude)
        .address(address.getAddressLine(0))
        .build()
    }, 2))
  }
}

package utils

/** The reverse geocoding of a photo's place (context, latitude, longitude, place name) under the name that the photo callbacks import. */
internal typealias AddressResolver = app.feed.images.ReverseGeocodeOnSubscribe

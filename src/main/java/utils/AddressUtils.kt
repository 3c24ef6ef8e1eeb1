package utils

import android.location.Address

/** Addresses as the photo details show them. */
object AddressUtils {
    /** The first address line, as the photo location lookup stores it (PhotoGeoHelper). */
    @JvmStatic
    fun formatAddress(address: Address): String? = address.getAddressLine(0)
}

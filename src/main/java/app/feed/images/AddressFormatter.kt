package app.feed.images

import android.location.Address

class AddressFormatter {

    companion object {

        /**
         * Uses locality when it exists, and otherwise subAdminArea. For example,
         * locality "Paris", adminArea "Ile-de-France" and country "France" give "Paris,
         * Ile-de-France, France".
         */
        fun format(address: Address): String {
            val cityOrSubLocality: String? = if (address.locality != null){
                address.locality
            } else {
                address.subAdminArea
            }
            val stateName = address.adminArea
            val countryName = address.countryName

            val stringBuilder = StringBuilder()

            if (cityOrSubLocality != null && cityOrSubLocality.isNotEmpty()) {
                stringBuilder.append(cityOrSubLocality).append(", ")
            }

            // The state is skipped when it equals the city, avoiding output like "X, X, ".
            if (stateName != null && stateName.isNotEmpty() && stateName != cityOrSubLocality) {
                stringBuilder.append(stateName).append(", ")
            }

            // Always appended. A null countryName becomes the text "null".
            stringBuilder.append(countryName)

            return stringBuilder.toString()
        }
    }
}

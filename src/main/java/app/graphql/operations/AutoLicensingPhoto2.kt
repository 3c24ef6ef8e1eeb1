/*
 * Wraps one auto-licensing status; toString reports the class as AutoLicensingPhoto, without the 2
 * in its name.
 */
package app.graphql.operations

import com.ixnoto.core.graphql.type.AutoLicensingStatus

data class AutoLicensingPhoto2(
    val status: AutoLicensingStatus,
) {
    override fun toString(): String = "AutoLicensingPhoto(status=$status)"
}

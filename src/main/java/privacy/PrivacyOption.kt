/*
 * A picker entry whose id is its name, so options with equal names share an id; selected can
 * change in place.
 */
package privacy

import app.diskcache.Identifiable

/** One photo privacy of the privacy picker (SelectPhotoPrivacyFragment): its name and whether it is the chosen one. */
data class PrivacyOption(val name: String, var selected: Boolean) : Identifiable {
    override fun getId(): Any = name
}

/*
 * Converts between privacy values and their shown names through one insertion-ordered map. The
 * picker's order and both lookups therefore share a single table, and adding an entry to
 * privacyMap extends all three.
 */
package app.feed.images

import com.ixnoto.core.graphql.type.PhotoPrivacy

/**
 * The photo privacy settings by the names the upload screens show and pass around.
 */
object PhotoPrivacyMapper {

    /** Each shown name with its privacy, in the order the privacy picker lists them. */
    @JvmField
    val privacyMap: LinkedHashMap<String, PhotoPrivacy> = linkedMapOf(
        "Public" to PhotoPrivacy.PROFILE,
        "Unlisted" to PhotoPrivacy.UNLISTED,
        "Limited access" to PhotoPrivacy.LIMITED_ACCESS
    )

    /** The name of [privacy]; a privacy with no name shows as public. */
    @JvmStatic
    fun nameFromPrivacy(privacy: PhotoPrivacy?): String =
        privacyMap.entries.firstOrNull { it.value == privacy }?.key ?: privacyMap.keys.first()

    /**
     * toText is nameFromPrivacy under a second name and gives the same results, including "Public"
     * for null.
     */
    @JvmStatic
    fun toText(privacy: PhotoPrivacy?): String = nameFromPrivacy(privacy)

    /** The privacy named [text]; an unknown name gives PROFILE. */
    @JvmStatic
    fun fromText(text: String?): PhotoPrivacy = privacyMap[text] ?: PhotoPrivacy.PROFILE
}

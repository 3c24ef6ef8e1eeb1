/*
 * A serializable detail row whose first, second and third read its three fields, as a Triple
 * would.
 */
package detailitems

import java.io.Serializable

/** One row of a story's details: an icon, its text and an optional avatar URL. */
data class DetailItem(val resId: Int, val title: String, val avatar: String? = null) : Serializable {
    val first: Int get() = resId
    val second: String get() = title
    val third: String? get() = avatar
}

/*
 * Holds three values of any type as one serializable item, equal to another only when all three
 * components are equal in order.
 */
package app.support.core

import java.io.Serializable

public class DetailItem (
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val item = other as? DetailItem ?: return false
        if (this.first != item.first) return false
        if (this.second != item.second) return false
        if (this.third != item.third) return false
        return true
    }

    override fun hashCode(): Int {
        // A null component hashes as 0 through Kotlin's nullable hashCode, so nulls are allowed in
        // any position.
        return (this.first.hashCode() * 31 + this.second.hashCode()) * 31 + this.third.hashCode()
    }

    override fun toString(): String = "($first, $second, $third)"
}

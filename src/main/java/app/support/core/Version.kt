/*
 * Represents one fixed version whose code and string form are constants, so every instance equals
 * every other and hashes to the same code.
 */
package app.support.core

public class Version : Comparable<Version> {
    @JvmField
    val code = 131072

    companion object {
        /**
         * The current version.
         */
        @JvmField
        val CURRENT = Version()
    }

    /**
     * Subtracts the codes; every instance has the same code, so the result is always 0.
     */
    public override operator fun compareTo(other: Version): Int = code - other.code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? Version ?: return false
        if (this.code != otherVersion.code) return false
        return true
    }

    override fun hashCode(): Int {
        return this.code
    }

    override fun toString(): String = "2.0.0"
}

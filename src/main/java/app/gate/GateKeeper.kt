/*
 * Holds a named boolean flag with value equality, so instances with the same name and value
 * compare equal and hash alike.
 */
package app.gate

class GateKeeper(
    val name: String,
    val value: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val gateKeeper = other as? GateKeeper ?: return false
        if (this.name != gateKeeper.name) return false
        if (this.value != gateKeeper.value) return false
        return true
    }

    /**
     * Example: a name hashing to 10 with value true gives 10 * 31 + 1 = 311.
     */
    override fun hashCode(): Int = this.name.hashCode() * 31 + (if (this.value) 1 else 0)

    override fun toString(): String = "GateKeeper(name=$name, value=$value)"
}

/*
 * Holds a single nullable offline flag, with value equality over it.
 */
package app.graphql.operations

class UserSetting3(offline: Boolean?) {
    val offline: Boolean?
    init {
        this.offline = offline
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is UserSetting3) return false
        val tmp0 = offline != other.offline
        if(tmp0) return false
        return true
    }
    override fun hashCode(): Int {
        // Null hashes to 0, while true and false use Boolean.hashCode, which on the JVM gives 1231
        // and 1237, so all three states hash differently.
        val result = if(offline != null) offline.hashCode() else 0
        return result
    }
    override fun toString(): String {
        val tmp1 = StringBuilder().append("UserSetting(offline=").append(offline).append(')').toString()
        return tmp1
    }
}

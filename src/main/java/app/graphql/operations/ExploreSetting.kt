/*
 * Carries an optional numeric code and an optional name, with equality, hashing and text output
 * all derived from those two fields.
 */
package app.graphql.operations

class ExploreSetting(code: Int?, name: String?) {
    val code: Int?
    val name: String?
    init {
        this.code = code
        this.name = name
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ExploreSetting) return false
        val tmp0 = code != other.code
        if(tmp0) return false
        val tmp1 = name != other.name
        if(tmp1) return false
        return true
    }
    override fun hashCode(): Int {
        // A null field contributes 0, so for code 1 and name null the hash is 31 * 1 + 0 = 31.
        var result = if(code != null) code.hashCode() else 0
        result = 31 * result + (if(name != null) name.hashCode() else 0)
        return result
    }
    override fun toString(): String {
        val tmp2 = StringBuilder().append("GetExploreSetting(code=").append(code).append(", name=").append(name).append(')').toString()
        return tmp2
    }
}

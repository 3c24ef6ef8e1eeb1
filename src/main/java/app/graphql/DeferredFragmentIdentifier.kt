/*
 * Identifies a deferred fragment by path and optional label, with value equality over both.
 */
package app.graphql

class DeferredFragmentIdentifier(val path: List<Any>, val label: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeferredFragmentIdentifier) return false
        if (path != other.path) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // A null label adds 0, so the hash depends only on the path, and equal objects always hash
        // alike.
        return 31 * path.hashCode() + (label?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DeferredFragmentIdentifier(path=$path, label=$label)"
    }
}
